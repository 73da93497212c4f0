/*
 * Starts the remove-ads purchase from the filter screen and logs the click for that screen, but
 * only while the show-ads preference is still true. When the preference is false, it only writes
 * an error log, treating the purchase as already owned.
 */
package app.filter;

import android.util.Log;

import au.com.zalvora.squeak.ui.filter.FilterActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsKt;
import app.analytics.AppPrefs;
import app.billing.tasks.BillingManager;

import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.functions.Consumer;

public final class FilterRemoveAdsConsumer<T> implements Consumer<FilterEvent.EmptyEvent> {
    public final FilterActivity activity;

    public FilterRemoveAdsConsumer(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    @Override
    public void accept(FilterEvent.EmptyEvent emptyEvent) {
        AppPrefs appPrefs = AppPrefs.INSTANCE;
        Preference<Boolean> showAds = appPrefs.getShowAds();
        Object showAdsValue = showAds.get();
        // The cast and unboxing assume the preference holds a non-null Boolean.
        if (((Boolean) showAdsValue).booleanValue()) {
            BillingManager readyBilling = this.activity.readyBilling();
            // No purchase starts while billing isn't ready, yet the click is still logged.
            if (readyBilling != null) {
                readyBilling.purchase("remove_ads", "inapp");
            }
            AnalyticsKt.logEvent(new AnalyticsEvent.RemoveAdsClick(AnalyticsEvent.Screen.FILTER));
            // Returning here keeps the error log below for the ads-off case only.
            return;
        }
        Log.e(FilterActivity.class.getSimpleName(), "Remove Ads is owned but we got a click on the " + "item");
    }
}
