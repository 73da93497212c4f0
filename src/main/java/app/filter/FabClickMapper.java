/*
 * Maps each fab click to a FabClickEvent that carries the view's playing flag.
 */
package app.filter;

import au.com.zalvora.squeak.ui.filter.FilterView;

import io.reactivex.functions.Function;
import kotlin.Unit;

public final class FabClickMapper<T, R> implements Function<Unit, FilterEvent> {

  public final FilterObservables bindings;

  @Override
  public final FilterEvent apply(Unit t) {
    // The flag is read on each click, not when the mapper is built.
    return new FilterEvent.FabClickEvent(FilterView.accessPlaying(this.bindings.filterView));
  }

  public FabClickMapper(FilterObservables bindings) {
    this.bindings = bindings;
  }
}
