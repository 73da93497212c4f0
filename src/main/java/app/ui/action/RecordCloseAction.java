package app.ui.action;

import au.com.zalvora.squeak.ui.record.RecordActivity;

import app.analytics.AppPrefs;

import c.t.O;

import com.google.android.gms.ads.AdListener;

/**
 * Interstitial ad listener that marks the pending filter as rewarded.
 */
public final class RecordCloseAction extends AdListener {
    public final RecordActivity activity;

    public RecordCloseAction(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // The filter is granted only if a name was stored before the ad was shown; the ad goes to
        // O.a either way.
        String adName = RecordActivity.getRecordName(activity);
        if (adName != null) {
            AppPrefs.INSTANCE.markRewardedFilter(adName);
        }
        O.a(RecordActivity.getInterstitialAd(activity));
    }
}
