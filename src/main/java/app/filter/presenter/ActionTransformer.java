package app.filter.presenter;

import app.analytics.PrefsSource;
import app.filter.model.Catalog;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Maps an event stream onto a stream of playback states.
 */
public final class ActionTransformer implements ObservableTransformer<FilterEvent, PlaybackState> {
  public final PlaybackState.PausedState initialState;
  public final PrefsSource store;
  public final e.f.b.c_2 actions;
  public final SelectionReducer reducer;
  public final Catalog catalog;

  public ActionTransformer(PlaybackState.PausedState initialState, PrefsSource store,
      e.f.b.c_2 actions, SelectionReducer reducer, Catalog catalog) {
    this.initialState = initialState;
    this.store = store;
    this.actions = actions;
    this.reducer = reducer;
    this.catalog = catalog;
  }

  @Override
  public ObservableSource<PlaybackState> apply(Observable<FilterEvent> events) {
    // scan emits initialState before any event, then one state per event, in order.
    return events.scan(initialState, new StateReducer(this));
  }
}
