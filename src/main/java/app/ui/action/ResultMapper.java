/*
 * Converts each filter state into the matching view state for rendering. An IdleState becomes
 * ViewState.Idle and a RecordingState becomes ViewState.Recording, each keeping the filters, the
 * show-ads flag and the previewing id unchanged. Any other state throws
 * NoWhenBranchMatchedException.
 */
package app.ui.action;

import app.filter.presenter.FilterState;

import io.reactivex.functions.Function;

import kotlin.NoWhenBranchMatchedException;

public final class ResultMapper<T, R> implements Function<FilterState, ViewState> {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public ViewState apply(FilterState result) {
                ViewState obj;
                if ((result instanceof FilterState.IdleState) != false) {
                    FilterState.IdleState idleState = (FilterState.IdleState)result;
                    obj = (ViewState) new ViewState.Idle(idleState.filters , idleState.getShowAds() , idleState.previewingId);
                } else if ((result instanceof FilterState.RecordingState) != false) {
                    FilterState.RecordingState recordingState = (FilterState.RecordingState)result;
                    obj = (ViewState) new ViewState.Recording(recordingState.filters,recordingState.getShowAds() , recordingState.previewingId);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return obj;
        }
}
