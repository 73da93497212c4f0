package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Play Services Ads' InterstitialAd. There is no ad to show: loadAd reports
 * onAdFailedToLoad (no fill) and isLoaded stays false. Only a test's own call to
 * {@link #setAdAvailableForTest} makes an ad available; show() then opens and closes it, calling
 * onAdOpened and onAdClosed, and the ad is used up.
 */
public final class InterstitialAd {
    /** AdRequest.ERROR_CODE_NO_FILL: the network had no ad to give. */
    private static final int NO_FILL = 3;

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
        if (adListener == null) {
            return;
        }
        if (loaded) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(NO_FILL);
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
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
