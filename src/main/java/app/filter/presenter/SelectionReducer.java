/*
 * Decides what choosing a filter id does to the state, for both item clicks and unlocks: choosing
 * the selected id clears the selection, an unknown id changes nothing, and a known id applies only
 * if its lock is satisfied. Effects are pushed into the shared Relay before the new state is
 * returned, so relay observers see a Play or unlock request before scan emits the resulting state.
 */
package app.filter.presenter;

import app.analytics.PrefsSource;
import app.filter.model.Catalog;
import app.filter.model.FilterItem;
import app.filter.model.LockType;
import com.jakewharton.rxrelay2.Relay;
import java.util.Objects;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SelectionReducer extends Lambda<PlaybackState>
    implements Function2<String, PlaybackState, PlaybackState> {
  public final Relay<Effect> actions;
  public final PrefsSource store;
  public final Catalog catalog;

  public SelectionReducer(Relay<Effect> actions, PrefsSource store, Catalog catalog) {
    // super(2) gives Kotlin's Lambda base the arity of the two-argument invoke.
    super(2);
    this.actions = actions;
    this.store = store;
    this.catalog = catalog;
  }

  @Override
  public PlaybackState invoke(String id, PlaybackState previousResult) {
    // Selecting the filter that is already selected clears the selection.
    if (Objects.equals(id, PlaybackState.getSelectedFilterId(previousResult))) {
      // Play(null) pairs with the null selection, background and preview (playing releases the
      // preview player) in the state below, so playback and state clear together.
      actions.accept(new Effect.PlayEffect(null));
      return new PlaybackState.PlayingState(
          PlaybackState.getFilters(previousResult), null, null,
          null, store.shouldShowAds());
    }

    FilterItem item = catalog.findFilter(id);
    if (item == null) {
      // An id the catalog cannot find returns the same state instance and sends no effect.
      return previousResult;
    }
    // Built before the lock check so each satisfied branch can share it; its preview is cleared
    // and its background is the item's headerRes.
    PlaybackState.PlayingState state = new PlaybackState.PlayingState(
        PlaybackState.getFilters(previousResult), id, item.headerRes,
        null, store.shouldShowAds());

    // A locked filter is only applied once it is unlocked; otherwise the matching unlock flow is shown.
    PlaybackState newState = previousResult;
    LockType lockType = item.lockType;
    if (Objects.equals(lockType, LockType.Free.INSTANCE)) {
      newState = state;
    } else if (Objects.equals(lockType, LockType.Subscription.INSTANCE)) {
      if (store.isSharedApp()) {
        newState = state;
      } else {
        actions.accept(new Effect.ShowUnlockEffect(id));
      }
    } else if (Objects.equals(lockType, LockType.Share.INSTANCE)) {
      if (store.isRewardExpired(id)) {
        newState = state;
      } else {
        actions.accept(new Effect.ShowRewardedAdEffect(id));
      }
    } else if (Objects.equals(lockType, LockType.Ad.INSTANCE)) {
      if (store.isRewardExpired(id)) {
        newState = state;
      } else {
        actions.accept(new Effect.ShowInterstitialAdEffect(id));
      }
    } else {
      if (!(lockType instanceof LockType.InAppPurchase)) {
        // Any lock type besides the five handled ones fails loudly instead of leaving the state as
        // it was.
        throw new NoWhenBranchMatchedException();
      }
      String sku = ((LockType.InAppPurchase) item.lockType).sku;
      if (store.ownsFilter(sku)) {
        newState = state;
      } else {
        actions.accept(new Effect.ShowIapEffect(id, sku));
      }
    }

    // This matches only when a branch assigned state: previousResult cannot equal it, since its
    // selected id differs from id or the first branch would have returned. So a still-locked
    // filter gets its unlock effect and no Play.
    if (Objects.equals(newState, state)) {
      actions.accept(new Effect.PlayEffect(id));
    }
    return newState;
  }
}
