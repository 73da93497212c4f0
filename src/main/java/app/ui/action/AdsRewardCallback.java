package app.ui.action;

import au.com.zalvora.squeak.ui.record.RecordActivity;
import au.com.zalvora.squeak.ui.shared.ScreenHelpers;

import app.analytics.AppPrefs;
import app.analytics.EmptyAdListener;

import com.google.android.gms.ads.reward.RewardItem;

/**
 * Rewarded video listener: marks the pending filter as rewarded when a reward arrives.
 */
public final class AdsRewardCallback extends EmptyAdListener {
    public final RecordActivity activity;

    public AdsRewardCallback(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next ad, as the no-ad-ready path in EventDispatchConsumer does.
        ScreenHelpers.loadAd(RecordActivity.getRewardedVideoAd(activity));
    }

    @Override
    public void onRewarded(RewardItem reward) {
        String adName = RecordActivity.getRecordName(activity);
        // Without a stored filter id there is nothing to mark, and the reward is dropped.
        if (adName != null) {
            AppPrefs.INSTANCE.markRewardedFilter(adName);
        }
    }
}
