package app.ui.action;

import au.com.zalvora.squeak.ui.record.RecordActivity;
import au.com.zalvora.squeak.ui.shared.ScreenHelpers;

import app.analytics.AppPrefs;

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
        // The filter is granted only if a name was stored before the ad was shown; the next ad is
        // loaded either way.
        String adName = RecordActivity.getRecordName(activity);
        if (adName != null) {
            AppPrefs.INSTANCE.markRewardedFilter(adName);
        }
        ScreenHelpers.loadAd(RecordActivity.getInterstitialAd(activity));
    }
}
