/*
 * Logs a share-app click and shows the record screen's share dialog each time a ShareApp action
 * arrives.
 */
package app.ui.action;

import static app.analytics.AnalyticsKt.logEvent;

import au.com.zalvora.squeak.ui.record.RecordActivity;

import app.analytics.AnalyticsEvent.Screen;
import app.analytics.AnalyticsEvent.ShareAppClick;
import app.analytics.AnalyticsEvent.ShareDialogShown;
import app.analytics.DialogFactory;

import io.reactivex.functions.Consumer;

/**
 * Displays the share dialog when the share item is clicked.
 */
public final class PremiumDialogConsumer<T> implements Consumer<Action.ShareApp> {
    public final RecordActivity activity;

    public PremiumDialogConsumer(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Action.ShareApp action) {
        logEvent(new ShareAppClick(Screen.RECORD));
        // The bit mask 8 marks the fourth parameter, the dialog callback, as defaulted, so the
        // null passed there is replaced by its default. The false flag and the null id in
        // ShareDialogShown tie this dialog to no locked filter.
        DialogFactory.createShareDialog$default(DialogFactory.INSTANCE, activity, false,
                new ShareDialogShown(Screen.RECORD, null), null, 8)
                .show();
    }
}
