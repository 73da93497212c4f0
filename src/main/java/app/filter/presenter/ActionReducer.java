/*
 * Reduces each incoming Event against the previous FilterState, producing the next state for the
 * scan set up in RecordActionTransformer. It holds no state of its own. It reads the ads
 * preference, the filter repository, the effect relay and the unlock reducer through the parent
 * transformer. Click events also push a one-shot FilterEffect to the parent's relay before the new
 * state is built. Unlock events are handed whole to PreviewToggleReducer.
 */
package app.filter.presenter;

import app.analytics.AppPrefs;
import app.filter.model.FilterItem;
import app.filter.model.FilterRepository;
import app.filter.presenter.FilterEffect.NoOp;
import app.filter.presenter.FilterEffect.PlayPreview;
import app.filter.presenter.FilterState.IdleState;
import app.filter.presenter.FilterState.RecordingState;
import io.reactivex.functions.BiFunction;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ActionReducer<T1, T2, R> implements BiFunction<FilterState, Event, FilterState> {
  public final RecordActionTransformer parent;

  public ActionReducer(RecordActionTransformer parent) {
    this.parent = parent;
  }

  @Override public FilterState apply(FilterState previousResult, Event action) {
    if (previousResult == null) {
      Intrinsics.checkNotNullParameter(previousResult, "previousResult");
    }

    if (action == null) {
      Intrinsics.checkNotNullParameter(action, "action");
    }

    // Read afresh on every event, so each branch that builds a new state here picks up the current
    // ads preference rather than the value stored in the previous state.
    boolean showAds = ((AppPrefs) parent.prefs).shouldShowAds();
    FilterState state = previousResult;

    // Replaces the filter sections while keeping the state's kind and its previewing id.
    if (action instanceof Event.FiltersUpdated) {
      if (previousResult instanceof IdleState) {
        state = new IdleState(((Event.FiltersUpdated) action).filters, showAds,
            ((IdleState) previousResult).previewingId);
      } else {
        if (!(previousResult instanceof RecordingState)) {
          throw new NoWhenBranchMatchedException();
        }
        state = new RecordingState(((Event.FiltersUpdated) action).filters, showAds,
            ((RecordingState) previousResult).previewingId);
      }

    } else if (Intrinsics.areEqual(action, Event.Stopped.INSTANCE)) {
      // Moves to RecordingState from either kind and clears any running preview.
      state = new RecordingState(FilterState.getFilters(previousResult), showAds, null);
    } else if (Intrinsics.areEqual(action, Event.Dismissed.INSTANCE)) {
      state = new IdleState(FilterState.getFilters(previousResult), showAds,
          FilterState.getPreviewingId(previousResult));
    } else if (action instanceof Event.ItemClick || action instanceof Event.PreviewClick) {
      String id;
      if (action instanceof Event.ItemClick) {
        id = ((Event.ItemClick) action).itemId;
      } else {
        if (!(action instanceof Event.PreviewClick)) {
          throw new IllegalArgumentException("Unhandled action '" + action.getClass()
              .getSimpleName() + '\'');
        }
        id = ((Event.PreviewClick) action).itemId;
      }
      // An id not found in the repository returns the previous state untouched and pushes no
      // effect.
      FilterItem item = ((FilterRepository) parent.filterRepository).findFilter(id);
      if (item != null) {
        // Clicking the filter already previewing toggles it off. For example, with previewingId
        // "a", a click on "a" gives NoOp and a null previewingId, while a click on "b" gives
        // PlayPreview("b", sampleRes) and previewingId "b".
        boolean preview = Intrinsics.areEqual(FilterState.getPreviewingId(previousResult), id);
        FilterEffect effect;

        if (preview) {
          effect = NoOp.INSTANCE;
        } else if (preview) {
          throw new NoWhenBranchMatchedException();
        } else {
          effect = new PlayPreview(id, item.sampleRes);
        }

        // Pushed during reduction, separately from the returned state; a NoOp is pushed too.
        parent.viewEffectRelay.accept(effect);

        String previewingId = effect instanceof PlayPreview ? ((PlayPreview) effect).id : null;
        if (previousResult instanceof IdleState) {
          state = new IdleState(((IdleState) previousResult).filters, showAds, previewingId);
        } else {
          if (!(previousResult instanceof RecordingState)) {
            throw new NoWhenBranchMatchedException();
          }
          state =
              new RecordingState(((RecordingState) previousResult).filters, showAds, previewingId);
        }
      }
    } else if (action instanceof Event.Unlock) {
      // Unlock events go through the lock checks in PreviewToggleReducer, which keeps the previous
      // showAds value instead of the one read above.
      state = parent.reducer.invoke(((Event.Unlock) action).itemId, previousResult);
    } else {
      // Started only refreshes showAds; any Event subtype not handled above throws.
      if (!(action instanceof Event.Started)) {
        throw new NoWhenBranchMatchedException();
      }

      if (previousResult instanceof IdleState) {
        state = new IdleState((((IdleState) previousResult).filters), showAds,
            ((IdleState) previousResult).previewingId);
      } else {
        if (!(previousResult instanceof RecordingState)) {
          throw new NoWhenBranchMatchedException();
        }
        state = new RecordingState(((RecordingState) previousResult).filters, showAds,
            ((RecordingState) previousResult).previewingId);
      }
    }

    return state;
  }
}
