/*
 * Turns a stream of FilterEvents into a stream of PlaybackStates by folding each event into the
 * previous state with a StateReducer built on this object. That reducer reads the store, actions
 * relay, reducer and catalog held here, so effects leave through the relay while states flow
 * downstream.
 */
package app.filter.presenter;

import app.analytics.PrefsSource;
import app.filter.model.Catalog;
import com.jakewharton.rxrelay2.Relay;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class ActionTransformer implements ObservableTransformer<FilterEvent, PlaybackState> {
  public final PlaybackState.PausedState initialState;
  public final PrefsSource store;
  public final Relay<Effect> actions;
  public final SelectionReducer reducer;
  public final Catalog catalog;

  public ActionTransformer(PlaybackState.PausedState initialState, PrefsSource store,
      Relay<Effect> actions, SelectionReducer reducer, Catalog catalog) {
    this.initialState = initialState;
    this.store = store;
    this.actions = actions;
    this.reducer = reducer;
    this.catalog = catalog;
  }

  @Override
  public ObservableSource<PlaybackState> apply(Observable<FilterEvent> events) {
    // scan emits initialState first, so subscribers see a paused state before any event arrives.
    return events.scan(initialState, new StateReducer(this));
  }
}
