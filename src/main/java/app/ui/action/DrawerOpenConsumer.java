/*
 * Opens the record view's navigation drawer from its start edge on each emission, ignoring the
 * Unit value. START is the left edge in left-to-right layouts and the right edge in right-to-left
 * ones.
 */
package app.ui.action;

import androidx.core.view.GravityCompat;

import au.com.zalvora.squeak.ui.record.RecordView;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public final class DrawerOpenConsumer<T> implements Consumer<Unit> {
    public final RecordView recordView;

    public DrawerOpenConsumer(RecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void accept(Unit it) {
        recordView.openDrawer(GravityCompat.START);
    }
}
