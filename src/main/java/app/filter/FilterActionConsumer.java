/*
 * Carries out the side effects the filter presenter emits: playing the recording with or without a
 * filter, preview clips, unlock prompts, ads, purchases and opening the after-share screen. It
 * reads and writes the activity's shared playback state through static helpers: the current title,
 * the foreground flag, the media player and the pending filter name. Because each branch depends
 * on what earlier branches left in that state, the order of updates within a branch matters.
 * Events that must go back to the presenter, such as Dismissed, are sent through its action relay.
 */
package app.filter;

import android.content.Intent;
import android.media.MediaPlayer;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.ui.aftershare.AfterShareActivity;
import au.com.zalvora.squeak.ui.filter.FilterActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsKt;
import app.analytics.DialogFactory;
import app.billing.tasks.BillingManager;
import app.filter.presenter.Effect;
import app.filter.presenter.FilterEvent;
import app.filter.presenter.FilterPresenter;

import com.google.android.material.snackbar.Snackbar;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import io.reactivex.functions.Consumer;

public final class FilterActionConsumer<T> implements Consumer<Effect> {
    public final FilterActivity activity;
    /**
     * Its actionRelay takes the events that this consumer and its completion listener send back to
     * the presenter.
     */
    public final FilterPresenter presenter;

    public FilterActionConsumer(FilterActivity filterActivity, FilterPresenter filterPresenter) {
        this.presenter = filterPresenter;
        this.activity = filterActivity;
    }

    @Override
    public void accept(Effect effect) {
        // Branches are tested in order. An effect of any other type matches none of them and does
        // nothing.
        if (effect instanceof Effect.PlayEffect) {
            Effect.PlayEffect playEffect = (Effect.PlayEffect) effect;
            if (playEffect.id != null) {
                // FilterApplied is logged only when the id differs from the current title, so
                // replaying the same filter is not counted again.
                if (!playEffect.id.equals(FilterActivity.getRecordingTitle(this.activity))) {
                    AnalyticsKt.logEvent(new AnalyticsEvent.FilterApplied(playEffect.id));
                }
                // The recording title holds the id of the applied filter; the null-id branch below
                // clears it.
                FilterActivity.setRecordingTitle(this.activity, playEffect.id);
                FilterActivity.applyFilter(this.activity, playEffect.id);
            } else {
                // A null id means play without a filter. The old title, if there is one, is logged
                // as unapplied before it is cleared.
                String recordingTitle = FilterActivity.getRecordingTitle(this.activity);
                if (recordingTitle != null) {
                    AnalyticsKt.logEvent(new AnalyticsEvent.FilterUnapplied(recordingTitle));
                }
                FilterActivity.setRecordingTitle(this.activity, null);
                FilterActivity.invokeDisableFilter(this.activity);
            }
            // Releases the player that the preview branch creates, then starts the recording's
            // audio.
            FilterActivity.invokeReleaseMediaPlayer(this.activity);
            FilterActivity.invokeStartAudio(this.activity);
            // Played is logged only when moving out of the background. Switching filters during
            // playback therefore logs FilterApplied but no second Played.
            if (!FilterActivity.isForegroundOf(this.activity)) {
                AnalyticsKt.logEvent(new AnalyticsEvent.Played(playEffect.id));
            }
            FilterActivity.setForeground(this.activity, true);
        } else if (effect instanceof Effect.NoEffect) {
            FilterActivity.invokeReleaseMediaPlayer(this.activity);
            FilterActivity.invokeStopAudio(this.activity);
            // Paused is logged only if playback was in the foreground, so two stop effects in a
            // row log it once.
            if (FilterActivity.isForegroundOf(this.activity)) {
                AnalyticsKt.logEvent(new AnalyticsEvent.Paused(FilterActivity.getRecordingTitle(this.activity)));
            }
            FilterActivity.setForeground(this.activity, false);
        } else if (effect instanceof Effect.PlayPreviewEffect) {
            // Stopping main audio and clearing the foreground flag means the next PlayEffect logs
            // Played again.
            FilterActivity.invokeStopAudio(this.activity);
            FilterActivity.setForeground(this.activity, false);
            // An earlier preview player is released before a new one is created.
            if (FilterActivity.getMediaPlayer(this.activity) != null) {
                FilterActivity.invokeReleaseMediaPlayer(this.activity);
            }
            Effect.PlayPreviewEffect playPreviewEffect = (Effect.PlayPreviewEffect) effect;
            AnalyticsKt.logEvent(new AnalyticsEvent.FilterPreviewPlayed(playPreviewEffect.id, AnalyticsEvent.Screen.FILTER));
            FilterActivity filterActivity = this.activity;
            // MediaPlayer.create returns null if the resource can't be prepared, and the null
            // check below then skips playback.
            FilterActivity.setMediaPlayer(filterActivity, MediaPlayer.create(filterActivity, playPreviewEffect.previewRes));
            MediaPlayer mediaPlayer = FilterActivity.getMediaPlayer(this.activity);
            if (mediaPlayer != null) {
                mediaPlayer.start();
                // When the clip ends, the listener releases the player and sends Dismissed to the
                // presenter.
                mediaPlayer.setOnCompletionListener(new FilterPlaybackCompletionListener(this));
            }
        } else if (effect instanceof Effect.ShowUnlockEffect) {
            Effect.ShowUnlockEffect unlockEffect = (Effect.ShowUnlockEffect) effect;
            AnalyticsKt.logEvent(new AnalyticsEvent.FilterShareLockClick(unlockEffect.id, AnalyticsEvent.Screen.FILTER));
            // The last argument, when the dialog invokes it, queues an ItemClick for the locked
            // id.
            DialogFactory.INSTANCE.createShareDialog(this.activity, true,
                    new AnalyticsEvent.ShareDialogShown(AnalyticsEvent.Screen.FILTER, unlockEffect.id),
                    new FilterShowFilterAction(this, effect)).show();
        } else if (effect instanceof Effect.ShowRewardedAdEffect) {
            Effect.ShowRewardedAdEffect rewardedAdEffect = (Effect.ShowRewardedAdEffect) effect;
            AnalyticsKt.logEvent(new AnalyticsEvent.FilterRewardedAdLockClick(rewardedAdEffect.id, AnalyticsEvent.Screen.FILTER));
            // The name is stored before the ad shows, so the reward listener can later mark it and
            // queue it. It stays stored even when no ad is loaded.
            FilterActivity.setFilterName(this.activity, rewardedAdEffect.id);
            if (((RewardedVideoAd) FilterActivity.getRewardedVideoAd(this.activity)).isLoaded()) {
                // Dismissed is sent before show() is called, so that current playback is dismissed
                // first.
                this.presenter.actionRelay.accept(FilterEvent.Dismissed.INSTANCE);
                ((RewardedVideoAd) FilterActivity.getRewardedVideoAd(this.activity)).show();
            } else {
                Snackbar.make(FilterActivity.getViewOf(this.activity), R.string.no_ad_to_show, Snackbar.LENGTH_LONG).show();
            }
        } else if (effect instanceof Effect.ShowInterstitialAdEffect) {
            Effect.ShowInterstitialAdEffect interstitialAdEffect = (Effect.ShowInterstitialAdEffect) effect;
            AnalyticsKt.logEvent(new AnalyticsEvent.FilterInterstitialAdLockClick(interstitialAdEffect.id, AnalyticsEvent.Screen.FILTER));
            // A false result from invokeShowInterstitialAd shows the same no-ad snackbar as the
            // rewarded branch.
            if (!FilterActivity.invokeShowInterstitialAd(this.activity, interstitialAdEffect.id)) {
                Snackbar.make(FilterActivity.getViewOf(this.activity), R.string.no_ad_to_show, Snackbar.LENGTH_LONG).show();
            }
        } else if (effect instanceof Effect.ShowIapEffect) {
            Effect.ShowIapEffect iapEffect = (Effect.ShowIapEffect) effect;
            AnalyticsKt.logEvent(new AnalyticsEvent.FilterIAPLockClick(iapEffect.id, AnalyticsEvent.Screen.FILTER));
            // The purchase uses the effect's sku, not its id. If billing isn't ready, only the
            // click is logged.
            BillingManager readyBilling = this.activity.readyBilling();
            if (readyBilling != null) {
                readyBilling.purchase(iapEffect.sku, "inapp");
            }
        } else if (effect instanceof Effect.ShowAfterShareEffect) {
            // The effect's share count is passed into the intent that opens the after-share
            // screen.
            Intent newIntent = AfterShareActivity.companion.createIntent(this.activity, ((Effect.ShowAfterShareEffect) effect).clipShareCount);
            this.activity.startActivity(newIntent);
        }
    }
}
