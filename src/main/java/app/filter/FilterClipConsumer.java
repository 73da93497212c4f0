/*
 * Receives a view event paired with whether storage permission is granted. It shares the recording
 * when the flag is true, and otherwise requests the permission and drops the event.
 */
package app.filter;

import au.com.zalvora.squeak.ui.filter.FilterActivity;

import app.permission.StoragePermissionHandler;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

public final class FilterClipConsumer<T> implements Consumer<Pair<? extends FilterEvent, ? extends Boolean>> {
    public final FilterActivity activity;

    public FilterClipConsumer(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    @Override
    public void accept(Pair<? extends FilterEvent, ? extends Boolean> pair) {
        FilterEvent filterEvent = pair.getFirst();
        // Unboxing throws on a null flag. After a denial the event is not retried, so the user
        // must share again.
        if (!pair.getSecond().booleanValue()) {
            StoragePermissionHandler.requestPermission(this.activity);
            return;
        }
        FilterActivity filterActivity = this.activity;
        FilterActivity.invokeShareRecording(filterActivity, filterEvent);
    }
}
