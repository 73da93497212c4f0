/*
 * Applies ResultMapper to a stream of PlaybackState results, so callers can use it with compose to
 * get FilterStates.
 */
package app.filter;

import app.filter.presenter.PlaybackState;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class ResultsTransformer<Upstream, Downstream> implements ObservableTransformer<PlaybackState, FilterState> {

  public static final ResultsTransformer INSTANCE = new ResultsTransformer();

  @Override
  public ObservableSource apply(Observable results) {
    return results.map(ResultMapper.INSTANCE);
  }
}
