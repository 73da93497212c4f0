package com.google.android.gms.ads;

/**
 * Stand-in for Play Services Ads' AdListener: the callback of an InterstitialAd that the app
 * overrides. It does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
