package com.google.android.gms.ads;

/**
 * Stand-in for Play Services Ads' AdListener: the callbacks of an InterstitialAd. Each does
 * nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
