/*
 * Turns the stream of events into a stream of states by folding each event into the previous state
 * with ActionReducer. It holds the dependencies that ActionReducer reads through its parent field.
 */
package app.filter.presenter;

import androidx.annotation.NonNull;
import app.analytics.PrefsSource;
import app.filter.model.Catalog;
import com.jakewharton.rxrelay2.PublishRelay;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import kotlin.jvm.internal.Intrinsics;

public final class RecordActionTransformer<Upstream, Downstream>
    implements ObservableTransformer<Event, FilterState> {
  public final Catalog filterRepository;
  public final PublishRelay viewEffectRelay;
  public final PrefsSource prefs;
  public final PreviewToggleReducer reducer;
  public final FilterState.IdleState initialState;

  @Override public ObservableSource<FilterState> apply(Observable<Event> actions) {
    if (actions == null) {
      Intrinsics.checkNotNullParameter(actions, "actions");
    }

    // scan emits initialState before any event, then one state per event; an exception thrown by
    // the reducer ends the stream with an error.
    return actions.scan(initialState, new ActionReducer(this));
  }

  public RecordActionTransformer(@NonNull FilterState.IdleState initialState, @NonNull PrefsSource prefs,
      @NonNull Catalog filterRepository, PublishRelay viewEffectRelay,
      PreviewToggleReducer reducer) {
    super();
    this.initialState = initialState;
    this.prefs = prefs;
    this.filterRepository = filterRepository;
    this.viewEffectRelay = viewEffectRelay;
    this.reducer = reducer;
  }
}
