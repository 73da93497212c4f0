/*
 * Builds the single stream of FilterEvents for the filter screen by merging six UI sources, each
 * mapped to an event. The sources are toolbar navigation clicks, menu clicks, fab clicks, adapter
 * events and the two send buttons. Mappers that read view state receive this object so they can
 * reach filterView.
 */
package app.filter;

import au.com.zalvora.squeak.ui.filter.FilterView;

import com.jakewharton.rxbinding3.appcompat.RxToolbar;
import com.jakewharton.rxbinding3.view.RxView;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FilterObservables extends Lambda implements Function0 {

  public final FilterView filterView;

  public FilterObservables(FilterView view) {
    super(0);
    this.filterView = view;
  }

  @Override
  public Object invoke() {
    ObservableSource[] sources = new ObservableSource[]{
        RxToolbar.navigationClicks(FilterView.accessSharedLayout(this.filterView).getToolbar()).map(CancelMapper.INSTANCE),
        RxToolbar.itemClicks(FilterView.accessSharedLayout(this.filterView).getToolbar()).map(new MenuItemMapper(this)),
        RxView.clicks(FilterView.accessSharedLayout(this.filterView).getFab()).map(new FabClickMapper(this)),
        FilterView.accessSharedLayout(this.filterView).getAdapter().getEvents().map(AdapterEventMapper.INSTANCE),
        RxView.clicks(FilterView.accessSend(this.filterView)).map(new SendMapper(this)),
        RxView.clicks(FilterView.accessSendWhatsApp(this.filterView)).map(new SendWhatsAppMapper(this))
    };
    // mergeArray subscribes to all six sources and passes on their events interleaved in arrival
    // order. An error from any source, such as an unhandled menu item, ends the merged stream.
    return Observable.mergeArray(sources);
  }
}
