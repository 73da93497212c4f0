package app.ui.action;

import au.com.zalvora.squeak.ui.record.RecordActivity;

import app.permission.RecordPermissionHandler;

import io.reactivex.functions.Consumer;

/**
 * Shows the "permission disabled" snackbar on the record view, with its Settings action.
 */
public final class PermissionRequestConsumer<T> implements Consumer<Boolean> {
    public final RecordActivity activity;

    public PermissionRequestConsumer(RecordActivity activity) {
    this.activity = activity;
    }

    @Override
    public void accept(Boolean showRationale) {
        // The emitted value is ignored; every emission shows the snackbar, whose Settings action
        // opens the app's settings from the activity.
        RecordPermissionHandler.Companion.showPermissionDeniedSnackbar(RecordActivity.getRecordView(activity), activity);
    }
}
