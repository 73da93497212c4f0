/*
 * Maps each click on the view from FilterView.accessSendWhatsApp to a SendWhatsAppEvent. The id
 * comes from FilterView.accessShareText at click time, and fromMenu is false.
 */
package app.filter;

import au.com.zalvora.squeak.ui.filter.FilterView;

import io.reactivex.functions.Function;
import kotlin.Unit;

public final class SendWhatsAppMapper<T, R> implements Function<Unit, FilterEvent> {

  public final FilterObservables bindings;

  @Override
  public final FilterEvent apply(Unit t) {
    return new FilterEvent.SendWhatsAppEvent(FilterView.accessShareText(this.bindings.filterView), false);
  }

  public SendWhatsAppMapper(FilterObservables bindings) {
    this.bindings = bindings;
  }
}
