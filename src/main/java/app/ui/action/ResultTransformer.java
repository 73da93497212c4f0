/*
 * Turns a stream of filter states into view states by mapping each item through ResultMapper, so
 * order is kept and each input gives exactly one output.
 */
package app.ui.action;

import app.filter.presenter.FilterState;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class ResultTransformer<Upstream, Downstream> implements ObservableTransformer<FilterState, ViewState> {
    public static final ResultTransformer INSTANCE = new ResultTransformer();

    @Override
    public ObservableSource<ViewState> apply(Observable<FilterState> results) {
        return results.map(ResultMapper.INSTANCE);
    }
}
