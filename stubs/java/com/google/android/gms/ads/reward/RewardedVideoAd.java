package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Play Services Ads' RewardedVideoAd. There is no ad to show: loadAd reports
 * onRewardedVideoAdFailedToLoad (no fill) and isLoaded stays false. Only a test's own call to
 * {@link #setAdAvailableForTest} makes an ad available; show() then plays it through, calling
 * onRewardedVideoAdOpened, onRewardedVideoStarted, onRewardedVideoCompleted, onRewarded and
 * onRewardedVideoAdClosed, and the ad is used up.
 */
public final class RewardedVideoAd {
    /** AdRequest.ERROR_CODE_NO_FILL: the network had no ad to give. */
    private static final int NO_FILL = 3;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd() {
    }

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return listener;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onRewardedVideoAdLoaded();
        } else {
            listener.onRewardedVideoAdFailedToLoad(NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Test only: makes an ad available (or takes it away), as if a load had got one. */
    public void setAdAvailableForTest(boolean available) {
        this.loaded = available;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem());
            listener.onRewardedVideoAdClosed();
        }
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }
}
