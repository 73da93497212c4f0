/*
 * Folds one FilterEvent into the previous PlaybackState as the accumulator ActionTransformer
 * passes to scan. It reads the store, relay, reducer and catalog through the transformer that
 * created it, hands item clicks and unlocks to SelectionReducer, and handles the rest itself. Any
 * effect is accepted on the relay before the new state is returned.
 */
package app.filter.presenter;

import app.filter.model.FilterItem;
import io.reactivex.functions.BiFunction;
import java.util.Objects;
import kotlin.NoWhenBranchMatchedException;

public final class StateReducer implements BiFunction<PlaybackState, FilterEvent, PlaybackState> {
  public final ActionTransformer transformer;

  public StateReducer(ActionTransformer transformer) {
    this.transformer = transformer;
  }

  @Override
  public PlaybackState apply(PlaybackState previousResult, FilterEvent action) {
    // Read once per event so each state built below reflects the store's current ad setting; the
    // ShowAfterShare branch returns the old state and ignores it.
    boolean showAds = transformer.store.shouldShowAds();

    if (action instanceof FilterEvent.FiltersUpdated) {
      if (previousResult instanceof PlaybackState.PlayingState) {
        PlaybackState.PlayingState playing = (PlaybackState.PlayingState) previousResult;
        return new PlaybackState.PlayingState(((FilterEvent.FiltersUpdated) action).filters,
            playing.selectedFilterId, playing.backgroundRes, playing.previewingId, showAds);
      }
      if (previousResult instanceof PlaybackState.PausedState) {
        PlaybackState.PausedState paused = (PlaybackState.PausedState) previousResult;
        return new PlaybackState.PausedState(((FilterEvent.FiltersUpdated) action).filters,
            paused.selectedFilterId, paused.backgroundRes, paused.previewingId, showAds);
      }
      throw new NoWhenBranchMatchedException();
    }

    // Dismissal sends NoEffect and pauses, dropping the preview but keeping the selection and
    // background.
    if (Objects.equals(action, FilterEvent.Dismissed.INSTANCE)) {
      transformer.actions.accept(Effect.NoEffect.INSTANCE);
      return new PlaybackState.PausedState(PlaybackState.getFilters(previousResult),
          PlaybackState.getSelectedFilterId(previousResult),
          PlaybackState.getBackgroundRes(previousResult), null, showAds);
    }

    if (action instanceof FilterEvent.ItemClick) {
      return transformer.reducer.invoke(((FilterEvent.ItemClick) action).itemId, previousResult);
    }

    if (action instanceof FilterEvent.Unlock) {
      // Unlock goes through the same reducer as a click, so an Unlock for the id already selected
      // clears the selection.
      return transformer.reducer.invoke(((FilterEvent.Unlock) action).itemId, previousResult);
    }

    if (action instanceof FilterEvent.PreviewClick) {
      FilterItem item = transformer.catalog.findFilter(((FilterEvent.PreviewClick) action).itemId);
      // Defaults stop any preview: a null item or a repeat click leaves previewId null and sends
      // NoEffect; e.g. previewing A then clicking A gives previewId null, while clicking B gives
      // PlayPreview(B, B's sampleRes) and previewId B.
      String previewId = null;
      Effect effect = Effect.NoEffect.INSTANCE;

      // Clicking the preview that is already playing stops it.
      if (item != null && !Objects.equals(PlaybackState.getPreviewingId(previousResult), item.filterId)) {
        effect = new Effect.PlayPreviewEffect(item.filterId, item.sampleRes);
        previewId = item.filterId;
      }

      transformer.actions.accept(effect);
      // Every preview click ends in PausedState, even from PlayingState.
      return new PlaybackState.PausedState(PlaybackState.getFilters(previousResult),
          PlaybackState.getSelectedFilterId(previousResult),
          PlaybackState.getBackgroundRes(previousResult), previewId, showAds);
    }

    // Started and Refresh keep the variant and all fields, refreshing only showAds.
    if (Objects.equals(action, FilterEvent.Started.INSTANCE) || Objects.equals(action, FilterEvent.Refresh.INSTANCE)) {
      if (previousResult instanceof PlaybackState.PlayingState) {
        PlaybackState.PlayingState playing = (PlaybackState.PlayingState) previousResult;
        return new PlaybackState.PlayingState(playing.filters, playing.selectedFilterId,
            playing.backgroundRes, playing.previewingId, showAds);
      }
      if (previousResult instanceof PlaybackState.PausedState) {
        PlaybackState.PausedState paused = (PlaybackState.PausedState) previousResult;
        return new PlaybackState.PausedState(paused.filters, paused.selectedFilterId,
            paused.backgroundRes, paused.previewingId, showAds);
      }
      throw new NoWhenBranchMatchedException();
    }

    if (Objects.equals(action, FilterEvent.Stopped.INSTANCE)) {
      String id = PlaybackState.getSelectedFilterId(previousResult);
      // Resumes the selected filter, which may be null, and clears the preview.
      transformer.actions.accept(new Effect.PlayEffect(id));
      return new PlaybackState.PlayingState(PlaybackState.getFilters(previousResult), id,
          PlaybackState.getBackgroundRes(previousResult), null, showAds);
    }

    if (action instanceof FilterEvent.ShowAfterShare) {
      transformer.actions.accept(
          new Effect.ShowAfterShareEffect(((FilterEvent.ShowAfterShare) action).clipShareCount));
      return previousResult;
    }

    // Any other event type throws, so a new FilterEvent variant needs its own branch here.
    throw new NoWhenBranchMatchedException();
  }
}
