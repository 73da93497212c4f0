/*
 * Handles the record event by logging that the share sheet was closed and then returning to the
 * recording screen.
 */
package app.aftershare;

import android.content.Intent;

import au.com.zalvora.squeak.ui.aftershare.AfterShareActivity;
import au.com.zalvora.squeak.ui.record.RecordActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsKt;

import io.reactivex.functions.Consumer;

public final class AfterShareRecordConsumer<T> implements Consumer<AfterShareEvent.AfterShareEventRecord> {
    public final AfterShareActivity activity;

    public AfterShareRecordConsumer(AfterShareActivity afterShareActivity) {
        this.activity = afterShareActivity;
    }

    @Override
    public void accept(AfterShareEvent.AfterShareEventRecord afterShareEventRecord) {
        AnalyticsKt.logEvent(AnalyticsEvent.ShareSheetClosed.INSTANCE);
        Intent intent = new Intent(this.activity, RecordActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing RecordActivity in the
        // task, including this screen, instead of stacking a new copy on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
