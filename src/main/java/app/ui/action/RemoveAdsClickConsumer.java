/*
 * Handles the RemoveAds navigation action by reading the show-ads preference. While ads are on, it
 * asks the billing manager to buy the remove_ads in-app product and logs the click. Once ads are
 * off, the click only writes an error to the log.
 */
package app.ui.action;

import static app.analytics.AnalyticsKt.logEvent;

import android.util.Log;

import au.com.zalvora.squeak.ui.record.RecordActivity;

import app.analytics.AnalyticsEvent.RemoveAdsClick;
import app.analytics.AnalyticsEvent.Screen;
import app.analytics.AppPrefs;
import app.billing.tasks.BillingManager;

import io.reactivex.functions.Consumer;

/**
 * If ads are still shown, starts the remove-ads purchase; otherwise logs an error.
 */
public final class RemoveAdsClickConsumer<T> implements Consumer<Action.RemoveAds> {
            public final RecordActivity activity;
        
            public RemoveAdsClickConsumer(RecordActivity activity) {
                this.activity = activity;
            }

    @Override
    public void accept(Action.RemoveAds action) {
                // The preference gives back an Object, which is cast to Boolean and unboxed; a
                // null value would throw at this check.
                Object obj = AppPrefs.INSTANCE.getShowAds().get();
                if ((Boolean) obj) {
                    BillingManager billing = activity.readyBilling();
                    // With no ready billing manager the purchase is skipped, but the click is
                    // still logged.
                    if (billing != null) {
                        billing.purchase("remove_ads", "inapp");
                    }
                    logEvent(new RemoveAdsClick(Screen.RECORD));
                } else {
                    Log.e(RecordActivity.class.getSimpleName(), "Remove Ads is owned but we got a click on the nav item");
                }
            }
        }
