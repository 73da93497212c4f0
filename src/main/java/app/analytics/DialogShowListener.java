/*
 * Logs the stored share-dialog shown event through AnalyticsKt each time the dialog is shown, so
 * reshowing the same dialog logs it again.
 */
package app.analytics;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
        public final AnalyticsEvent.ShareDialogShown shownEvent;

        @Override
        public final void onShow(DialogInterface it) {
                AnalyticsKt.logEvent(this.shownEvent);
        }

        public DialogShowListener(AnalyticsEvent.ShareDialogShown event) {
                this.shownEvent = event;
        }
}
