package app.analytics;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * These callbacks do nothing. Subclass it, give onRewardedVideoAdClosed and onRewarded, and
 * override only the other callbacks needed.
 */
public abstract class EmptyAdListener implements RewardedVideoAdListener {
    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }
}
