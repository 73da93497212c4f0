package app.ui.action;

import au.com.zalvora.squeak.ui.record.RecordActivity;

import app.analytics.AppPrefs;

import c.t.O;

/**
 * Interstitial ad listener that marks the pending filter as rewarded.
 */
public final class RecordCloseAction extends e.e.b.a.a.b_2 {
    public final RecordActivity activity;

    public RecordCloseAction(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // The filter is granted only if a name was stored before the ad was shown; the ad goes to
        // O.a either way.
        String adName = RecordActivity.getRecordName(activity);
        if (adName != null) {
            AppPrefs.INSTANCE.markRewardedFilter(adName);
        }
        O.a(RecordActivity.getInterstitialAd(activity));
    }
}
