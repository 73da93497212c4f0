/*
 * Maps each click on the send button to a SendEvent. Its id is FilterView.accessShareText, read at
 * click time, and fromMenu is false to set it apart from the menu send.
 */
package app.filter;

import au.com.zalvora.squeak.ui.filter.FilterView;

import io.reactivex.functions.Function;
import kotlin.Unit;

public final class SendMapper<T, R> implements Function<Unit, FilterEvent> {

  public final FilterObservables bindings;

  @Override
  public final FilterEvent apply(Unit t) {
    return new FilterEvent.SendEvent(FilterView.accessShareText(this.bindings.filterView), false);
  }

  public SendMapper(FilterObservables bindings) {
    this.bindings = bindings;
  }
}
