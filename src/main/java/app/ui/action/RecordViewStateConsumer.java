/*
 * Passes each view state straight to the record view's showState, which does the rendering; the
 * view is looked up from the activity on every call.
 */
package app.ui.action;

import au.com.zalvora.squeak.ui.record.RecordActivity;

import io.reactivex.functions.Consumer;

/**
 * Renders each view state on the record view.
 */
public final class RecordViewStateConsumer<T> implements Consumer<ViewState> {
    public final RecordActivity activity;

    public RecordViewStateConsumer(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ViewState state) {
        RecordActivity.getRecordView(activity).showState(state);
    }
}
