/*
 * Logs a rate-app-dialog-shown analytics event each time the dialog appears, tagged with the share
 * count captured at construction.
 */
package app.aftershare;

import android.content.DialogInterface;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsKt;

public final class AfterShareDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Copied unchanged into every logged event and fixed for the listener's lifetime.
     */
    public final long shareCount;

    public AfterShareDialogShowListener(long shareCount) {
        this.shareCount = shareCount;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AnalyticsKt.logEvent(new AnalyticsEvent.RateAppDialogShown(this.shareCount));
    }
}
