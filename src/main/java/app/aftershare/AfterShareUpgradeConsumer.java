/*
 * Handles the upgrade event by opening the share-app dialog. It logs the click for the after-share
 * screen, then builds and shows the dialog.
 */
package app.aftershare;

import au.com.zalvora.squeak.ui.aftershare.AfterShareActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsKt;
import app.analytics.DialogFactory;

import io.reactivex.functions.Consumer;

public final class AfterShareUpgradeConsumer<T> implements Consumer<AfterShareEvent.AfterShareEventUpgrade> {
    public final AfterShareActivity activity;

    public AfterShareUpgradeConsumer(AfterShareActivity afterShareActivity) {
        this.activity = afterShareActivity;
    }

    @Override
    public void accept(AfterShareEvent.AfterShareEventUpgrade afterShareEventUpgrade) {
        // Unlike the filter screen's unlock dialog, which passes true, the locked item's id and a
        // callback, this call passes false and a null id.
        AnalyticsKt.logEvent(new AnalyticsEvent.ShareAppClick(AnalyticsEvent.Screen.AFTER_SHARE));
        // mask 8: the last argument takes its default value
        DialogFactory.createShareDialog$default(DialogFactory.INSTANCE, this.activity, false,
                new AnalyticsEvent.ShareDialogShown(AnalyticsEvent.Screen.AFTER_SHARE, null), null, 8).show();
    }
}
