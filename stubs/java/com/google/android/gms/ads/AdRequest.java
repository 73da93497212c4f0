package com.google.android.gms.ads;

/**
 * Stand-in for Play Services Ads' AdRequest: an ad request built with AdRequest.Builder. The
 * stand-in ads have no ad network to send it to.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
