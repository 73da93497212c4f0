/*
 * Saves the recording for a save event when the paired permission flag is true. Otherwise it
 * requests storage permission and drops the event, so the user must save again.
 */
package app.filter;

import au.com.zalvora.squeak.ui.filter.FilterActivity;

import app.permission.StoragePermissionHandler;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

public final class FilterPermissionConsumer<T> implements Consumer<Pair<? extends FilterEvent.SaveEvent, ? extends Boolean>> {
    public final FilterActivity activity;

    public FilterPermissionConsumer(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    @Override
    public void accept(Pair<? extends FilterEvent.SaveEvent, ? extends Boolean> pair) {
        FilterEvent.SaveEvent saveEvent = pair.getFirst();
        if (!pair.getSecond().booleanValue()) {
            StoragePermissionHandler.requestPermission(this.activity);
            return;
        }
        // The original save event is passed on, so the save uses its details.
        FilterActivity.invokeSaveRecording(this.activity, saveEvent);
    }
}
