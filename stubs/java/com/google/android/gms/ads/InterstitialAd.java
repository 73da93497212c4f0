package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Play Services Ads' InterstitialAd. There is no ad to show: loadAd gets none and
 * isLoaded stays false. Only a test's own call to {@link #setAdAvailableForTest} makes an ad
 * available; show() then closes it at once, calling onAdClosed, and the ad is used up.
 */
public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // No ad network: nothing is loaded.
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
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
