/*
 * Starts the remove-ads purchase from the after-share screen and logs the click, but only while
 * the stored preference says ads are still shown. When that preference is false, it only writes an
 * error log, treating the purchase as already owned.
 */
package app.aftershare;

import android.util.Log;

import au.com.zalvora.squeak.ui.aftershare.AfterShareActivity;
import au.com.zalvora.squeak.ui.record.RecordActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsKt;
import app.analytics.AppPrefs;
import app.billing.tasks.BillingManager;

import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.functions.Consumer;

public final class AfterShareRemoveAdsConsumer<T> implements Consumer<AfterShareEvent.AfterShareEventRemoveAds> {
    public final AfterShareActivity activity;

    public AfterShareRemoveAdsConsumer(AfterShareActivity afterShareActivity) {
        this.activity = afterShareActivity;
    }

    @Override
    public void accept(AfterShareEvent.AfterShareEventRemoveAds afterShareEventRemoveAds) {
        AppPrefs appPrefs = AppPrefs.INSTANCE;
        Preference<Boolean> showAds = appPrefs.getShowAds();
        // The cast and unboxing assume the preference holds a non-null Boolean.
        Object showAdsValue = showAds.get();
        if (((Boolean) showAdsValue).booleanValue()) {
            BillingManager readyBilling = this.activity.readyBilling();
            // readyBilling may return null. No purchase flow starts then, but the click is still
            // logged.
            if (readyBilling != null) {
                readyBilling.purchase("remove_ads", "inapp");
            }
            AnalyticsKt.logEvent(new AnalyticsEvent.RemoveAdsClick(AnalyticsEvent.Screen.AFTER_SHARE));
            // Returning here keeps the error log below for the ads-off case only.
            return;
        }
        String simpleName = RecordActivity.class.getSimpleName();
        Log.e(simpleName, "Remove Ads is owned but we got a click on the " + "nav item");
    }
}
