/*
 * Shows the storage permission rationale on the filter view for each emitted value. The Boolean
 * itself is ignored, so the upstream filter decides when this fires.
 */
package app.filter;

import au.com.zalvora.squeak.ui.filter.FilterActivity;

import app.permission.StoragePermissionHandler;

import io.reactivex.functions.Consumer;

public final class FilterRationaleConsumer<T> implements Consumer<Boolean> {
    public final FilterActivity activity;

    public FilterRationaleConsumer(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    @Override
    public void accept(Boolean bool) {
        StoragePermissionHandler.showRationale(FilterActivity.getViewOf(this.activity), this.activity);
    }
}
