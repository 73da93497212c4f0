/*
 * Maps toolbar menu clicks to save or send events, using FilterView.accessShareText, read at click
 * time, as the event id.
 */
package app.filter;

import android.view.MenuItem;

import au.com.zalvora.squeak.R;
import au.com.zalvora.squeak.ui.filter.FilterView;

import io.reactivex.functions.Function;

public final class MenuItemMapper<T, R> implements Function<MenuItem, FilterEvent> {

  public final FilterObservables bindings;

  @Override
  public final FilterEvent apply(MenuItem item) {
    FilterEvent result;
    int id = item.getItemId();
    switch (id) {
      case au.com.zalvora.squeak.R.id.filter_menu_save:
        result = new FilterEvent.SaveEvent(FilterView.accessShareText(this.bindings.filterView));
        break;
      case au.com.zalvora.squeak.R.id.filter_menu_send:
        // fromMenu true marks this send as coming from the menu, unlike the button path in
        // SendMapper.
        result = new FilterEvent.SendEvent(FilterView.accessShareText(this.bindings.filterView), true);
        break;
      default:
        // Any other menu id throws. Within the map in FilterObservables, this errors the merged
        // event stream.
        throw new IllegalArgumentException("Unhandled menu item");
    }
    return result;
  }

  public MenuItemMapper(FilterObservables bindings) {
    this.bindings = bindings;
  }
}
