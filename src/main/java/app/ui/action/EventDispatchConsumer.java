/*
 * Reacts to each filter effect from the filter store with a side effect on the record activity: a
 * share dialog, a rewarded or interstitial ad, an in-app purchase, or a preview sound. On both ad
 * paths the filter id is stored on the activity first, so AdsRewardCallback or RecordCloseAction
 * can grant that filter when the ad finishes. The share dialog instead gets a
 * PlaybackFinishedAction, which stores a pending preview event. Preview playback feeds its
 * completion back into the store's actions through PlaybackCompletionListener. Effects of any
 * other type are ignored.
 */
package app.ui.action;

import static app.analytics.AnalyticsKt.logEvent;

import android.media.MediaPlayer;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.ui.record.RecordActivity;
import au.com.zalvora.squeak.ui.shared.ScreenHelpers;

import app.analytics.AnalyticsEvent.FilterIAPLockClick;
import app.analytics.AnalyticsEvent.FilterInterstitialAdLockClick;
import app.analytics.AnalyticsEvent.FilterPreviewPlayed;
import app.analytics.AnalyticsEvent.FilterRewardedAdLockClick;
import app.analytics.AnalyticsEvent.FilterShareLockClick;
import app.analytics.AnalyticsEvent.Screen;
import app.analytics.AnalyticsEvent.ShareDialogShown;
import app.analytics.DialogFactory;
import app.billing.tasks.BillingManager;
import app.filter.presenter.FilterEffect;
import app.filter.presenter.FilterStore;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.functions.Consumer;

/**
 * Handles filter effects: unlock dialogs, ads, purchases and previews.
 */
public final class EventDispatchConsumer<T> implements Consumer<FilterEffect> {
    public final RecordActivity activity;
    /**
     * The store whose actions relay receives the PreviewClick sent when a preview finishes;
     * PlaybackCompletionListener reaches it through this field.
     */
    public final FilterStore stateStore;

    public EventDispatchConsumer(RecordActivity activity, FilterStore stateStore) {
        this.activity = activity;
        this.stateStore = stateStore;
    }

    @Override
    public void accept(FilterEffect uiEffect) {
        if (uiEffect instanceof FilterEffect.ShowUnlock) {
            FilterEffect.ShowUnlock showUnlock = (FilterEffect.ShowUnlock) uiEffect;
            logEvent(new FilterShareLockClick(showUnlock.id, Screen.RECORD));
            // The last argument is a PlaybackFinishedAction; when the dialog invokes it, it stores
            // a pending PreviewClick for this filter id on the activity.
            DialogFactory.INSTANCE.createShareDialog(activity, true, new ShareDialogShown(Screen.RECORD, showUnlock.id),
                    new PlaybackFinishedAction(this, uiEffect)).show();
        } else if (uiEffect instanceof FilterEffect.ShowRewardedAd) {
            FilterEffect.ShowRewardedAd showAd = (FilterEffect.ShowRewardedAd) uiEffect;
            logEvent(new FilterRewardedAdLockClick(showAd.id, Screen.RECORD));
            // Stored before the ad is shown, so that AdsRewardCallback.onRewarded can look up
            // which filter to grant.
            RecordActivity.setRecordName(activity, showAd.id);
            // If no ad is ready, another is loaded and a snackbar is shown; the stored id stays
            // set.
            if (RecordActivity.getRewardedVideoAd(activity).isLoaded()) {
                RecordActivity.getRewardedVideoAd(activity).show();
            } else {
                ScreenHelpers.loadAd(RecordActivity.getRewardedVideoAd(activity));
                Snackbar.make(RecordActivity.getRecordView(activity), R.string.no_ad_to_show, Snackbar.LENGTH_LONG).show();
            }
        } else if (uiEffect instanceof FilterEffect.ShowInterstitialAd) {
            FilterEffect.ShowInterstitialAd showAd = (FilterEffect.ShowInterstitialAd) uiEffect;
            logEvent(new FilterInterstitialAdLockClick(showAd.id, Screen.RECORD));
            RecordActivity.setRecordName(activity, showAd.id);
            // Same id handoff as the rewarded path; RecordCloseAction reads it when the
            // interstitial listener's onAdClosed() runs.
            if (RecordActivity.getInterstitialAd(activity).isLoaded()) {
                RecordActivity.getInterstitialAd(activity).show();
            } else {
                ScreenHelpers.loadAd(RecordActivity.getInterstitialAd(activity));
                Snackbar.make(RecordActivity.getRecordView(activity), R.string.no_ad_to_show, Snackbar.LENGTH_LONG).show();
            }
        } else if (uiEffect instanceof FilterEffect.ShowIap) {
            FilterEffect.ShowIap showIap = (FilterEffect.ShowIap) uiEffect;
            logEvent(new FilterIAPLockClick(showIap.id, Screen.RECORD));
            // readyBilling may return null; the click is then still logged, but no purchase
            // starts.
            BillingManager billing = activity.readyBilling();
            if (billing != null) {
                // The SKU comes from the effect, and the "inapp" type asks for a one-time product
                // rather than a subscription.
                billing.purchase(showIap.sku, "inapp");
            }
        } else if (uiEffect instanceof FilterEffect.PlayPreview) {
            // Any earlier preview player is released first, so a new preview does not overlap one
            // that is still running.
            if (RecordActivity.getMediaPlayer(activity) != null) {
                RecordActivity.releasePlayerFrom(activity);
            }
            FilterEffect.PlayPreview playPreview = (FilterEffect.PlayPreview) uiEffect;
            logEvent(new FilterPreviewPlayed(playPreview.id, Screen.RECORD));
            // MediaPlayer.create returns null when the resource cannot be prepared; then nothing
            // is started, no pending path is set and no listener is attached.
            RecordActivity.setMediaPlayer(activity, MediaPlayer.create(activity, playPreview.previewRes));
            MediaPlayer mediaPlayer = RecordActivity.getMediaPlayer(activity);
            if (mediaPlayer != null) {
                RecordActivity.setPendingPath(activity, playPreview.id);
                mediaPlayer.start();
                // The listener is set after start(). On completion it releases the player and
                // sends a PreviewClick for the same id back to the store.
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this, uiEffect));
            }
        } else if (uiEffect instanceof FilterEffect.NoOp) {
            // NoOp releases the activity's preview player.
            RecordActivity.releasePlayerFrom(activity);
        }
    }
}
