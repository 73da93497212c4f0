/*
 * Exposes the shared ResultTransformer singleton, typed as a transformer from filter states to
 * view states.
 */
package app.ui.action;

import app.filter.presenter.FilterState;

import io.reactivex.ObservableTransformer;

public final class ResultTransformerHolder {
    public static final ObservableTransformer<FilterState, ViewState> INSTANCE = ResultTransformer.INSTANCE;
}
