/*
 * Handles unlock events by deciding, from the clicked filter's lock type and the stored
 * preferences, whether to play or toggle its preview or to send the view to an unlock flow.
 * ActionReducer calls invoke for every Unlock event. For a known filter, invoke publishes exactly
 * one effect to the shared relay. It returns a changed state only when the preview effect is
 * chosen.
 */
package app.filter.presenter;

import androidx.annotation.NonNull;
import app.analytics.AppPrefs;
import app.analytics.PrefsSource;
import app.filter.model.Catalog;
import app.filter.model.FilterItem;
import app.filter.model.FilterRepository;
import app.filter.model.LockType;
import app.filter.presenter.FilterEffect.NoOp;
import app.filter.presenter.FilterEffect.PlayPreview;
import app.filter.presenter.FilterEffect.ShowIap;
import app.filter.presenter.FilterEffect.ShowInterstitialAd;
import app.filter.presenter.FilterEffect.ShowRewardedAd;
import app.filter.presenter.FilterEffect.ShowUnlock;
import app.filter.presenter.FilterState.IdleState;
import app.filter.presenter.FilterState.RecordingState;
import com.jakewharton.rxrelay2.PublishRelay;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Picks the effect for a clicked filter: plays its preview when it is unlocked, otherwise asks
 * the view to show the matching unlock flow.
 */
public final class PreviewToggleReducer extends Lambda<FilterState>
    implements Function2<String, FilterState, FilterState> {

  @NonNull public final Catalog filterRepository;
  @NonNull public final PrefsSource prefs;
  /**
   * The same relay that FilterStore exposes as viewEffects.
   */
  @NonNull public final PublishRelay viewEffectRelay;

  public PreviewToggleReducer(@NonNull Catalog filterRepository,
      @NonNull PrefsSource prefs,
      @NonNull PublishRelay viewEffectRelay) {
    super(2);
    this.filterRepository = filterRepository;
    this.prefs = prefs;
    this.viewEffectRelay = viewEffectRelay;
  }

  @Override public FilterState invoke(String id, FilterState previousResult) {
    if (id == null) {
      Intrinsics.checkNotNullParameter(id, "id");
    }

    if (previousResult == null) {
      Intrinsics.checkNotNullParameter(previousResult, "previousResult");
    }

    FilterEffect effect;
    FilterState state = previousResult;
    // An unknown id returns previousResult unchanged and publishes nothing.
    FilterItem item = ((FilterRepository) filterRepository).findFilter(id);
    boolean preview = Intrinsics.areEqual(FilterState.getPreviewingId(previousResult), id);
    if (item != null) {
      FilterEffect playPreview;
      // As in ActionReducer, clicking the filter already previewing gives NoOp, which later clears
      // the previewing id.
      if (preview) {
        playPreview = NoOp.INSTANCE;
      } else if (preview) {
        throw new NoWhenBranchMatchedException();
      } else {
        int sampleRes = item.sampleRes;
        playPreview = (FilterEffect) (new PlayPreview(id, sampleRes));
      }

      LockType filterLock = item.lockType;
      // Free always takes the preview path. Subscription shows ShowUnlock unless isSharedApp is
      // true. InAppPurchase shows ShowIap unless the sku is owned. Share and Ad show their ad
      // effect while isRewardExpired(id) is false and take the preview path once it is true. Any
      // other lock type throws.
      if (Intrinsics.areEqual(filterLock, LockType.Free.INSTANCE)) {
        effect = playPreview;
      } else if (Intrinsics.areEqual(filterLock, LockType.Subscription.INSTANCE)) {
        effect = !((AppPrefs) prefs).isSharedApp() ? (FilterEffect) (new ShowUnlock(id)) : playPreview;
      } else if (filterLock instanceof LockType.InAppPurchase) {
        String sku = ((LockType.InAppPurchase) item.lockType).sku;
        effect = !((AppPrefs) prefs).ownsFilter(sku) ? (FilterEffect) (new ShowIap(id, sku)) : playPreview;
      } else if (Intrinsics.areEqual(filterLock, LockType.Share.INSTANCE)) {
        effect = !((AppPrefs) prefs).isRewardExpired(id) ? (FilterEffect) (new ShowRewardedAd(id)) : playPreview;
      } else {
        if (!Intrinsics.areEqual(filterLock, LockType.Ad.INSTANCE)) {
          throw new NoWhenBranchMatchedException();
        }

        effect =
            !((AppPrefs) prefs).isRewardExpired(id) ? (FilterEffect) (new ShowInterstitialAd(id)) : playPreview;
      }

      // Published even when it is NoOp.
      viewEffectRelay.accept(effect);
      // True only when the preview path was taken, since the unlock effects are other classes. For
      // example, an unowned sku "x" yields ShowIap(id, "x") and the state stays as it was.
      if (Intrinsics.areEqual(effect, playPreview)) {
        String previewingId;
        if (effect instanceof PlayPreview) {
          previewingId = ((PlayPreview) effect).id;
        } else {
          previewingId = null;
        }

        String previewToggleId = previewingId;
        // showAds is copied from the previous state here, not re-read from preferences.
        if (previousResult instanceof IdleState) {
          state = (FilterState) (new IdleState(((IdleState) previousResult).filters,
              ((IdleState) previousResult).showAds,
              previewToggleId));
        } else {
          if (!(previousResult instanceof RecordingState)) {
            throw new NoWhenBranchMatchedException();
          }

          state = (FilterState) (new RecordingState(((RecordingState) previousResult).filters,
              ((RecordingState) previousResult).showAds,
              previewToggleId));
        }
      }
    }

    return state;
  }
}
