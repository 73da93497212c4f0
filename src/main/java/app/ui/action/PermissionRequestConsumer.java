package app.ui.action;

import au.com.zalvora.squeak.ui.record.RecordActivity;

import app.permission.RecordPermissionHandler;

import io.reactivex.functions.Consumer;

/**
 * Requests the record permission from the record view.
 */
public final class PermissionRequestConsumer<T> implements Consumer<Boolean> {
    public final RecordActivity activity;

    public PermissionRequestConsumer(RecordActivity activity) {
    this.activity = activity;
    }

    @Override
    public void accept(Boolean sqLogEvent) {
        // The emitted value is ignored; every emission starts a request with both the record view
        // and the activity.
        RecordPermissionHandler.Companion.showPermissionDeniedSnackbar(RecordActivity.getRecordView(activity), activity);
    }
}
