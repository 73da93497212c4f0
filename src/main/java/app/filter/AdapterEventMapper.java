/*
 * Converts each event from the list adapter's own FilterEvent type into the feature-level
 * FilterEvent that the merged stream in FilterObservables emits. Item, preview and unlock events
 * keep their id.
 */
package app.filter;

import app.filter.adapter.FilterEvent;
import io.reactivex.functions.Function;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both event types share a simple name, so the feature-level type is written with its full package
 * name throughout.
 */
public final class AdapterEventMapper<T, R> implements Function<FilterEvent, app.filter.FilterEvent> {

  public static final AdapterEventMapper INSTANCE = new AdapterEventMapper();

  @Override
  public final app.filter.FilterEvent apply(FilterEvent event) {
    app.filter.FilterEvent result;
    // ShowPayment is matched against its shared instance. It carries no id and becomes EmptyEvent.
    if (Intrinsics.areEqual(event, FilterEvent.ShowPayment.INSTANCE)) {
      result = app.filter.FilterEvent.EmptyEvent.INSTANCE;
    } else if (event instanceof FilterEvent.ItemClick) {
      result = new app.filter.FilterEvent.ItemClickEvent(((FilterEvent.ItemClick)event).getId());
    } else if (event instanceof FilterEvent.PreviewClick) {
      result = new app.filter.FilterEvent.PreviewClickEvent(((FilterEvent.PreviewClick)event).getId());
    } else if (event instanceof FilterEvent.Unlock) {
      result = new app.filter.FilterEvent.UnlockEvent(((FilterEvent.Unlock)event).getId());
    } else {
      // An adapter subtype with no branch throws here. Inside Observable.map, this ends the
      // adapter events stream with an error.
      throw new NoWhenBranchMatchedException();
    }
    return result;
  }
}
