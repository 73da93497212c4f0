/*
 * Ad listener for the filter screen's ad close. If a filter name is pending, it marks that name
 * rewarded and queues an item click for it. It then saves the last-shown time if an event is
 * pending, and starts loading the next interstitial ad.
 */
package app.filter;

import au.com.zalvora.squeak.ui.filter.FilterActivity;
import au.com.zalvora.squeak.ui.shared.ScreenHelpers;

import app.analytics.AppPrefs;
import app.filter.presenter.FilterEvent;

import com.f2prateek.rx.preferences2.Preference;

public final class FilterApplyQueryAction extends com.google.android.gms.ads.AdListener {
    public final FilterActivity activity;

    public FilterApplyQueryAction(FilterActivity filterActivity) {
        super();
        this.activity = filterActivity;
    }

    @Override
    public void onAdClosed() {
        String filterName = FilterActivity.getFilterName(this.activity);
        if (filterName != null) {
            AppPrefs appPrefs = AppPrefs.INSTANCE;
            appPrefs.markRewardedFilter(filterName);
            FilterActivity.setPendingEffect(this.activity, new FilterEvent.ItemClick(filterName));
        }
        // The time is stored as epoch milliseconds from System.currentTimeMillis.
        if (FilterActivity.getPendingEvent(this.activity) != null) {
            AppPrefs appPrefs2 = AppPrefs.INSTANCE;
            Preference<Long> sendAdLastShown = appPrefs2.getSendAdLastShown();
            Long valueOf = Long.valueOf(System.currentTimeMillis());
            sendAdLastShown.set(valueOf);
        }
        // A new load starts on every close, whichever branches above ran.
        ScreenHelpers.loadAd(FilterActivity.getInterstitialAd(this.activity));
    }
}
