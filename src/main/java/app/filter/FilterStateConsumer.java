/*
 * Renders each filter state the presenter emits onto the activity's filter view, looking the view
 * up again for every state.
 */
package app.filter;

import au.com.zalvora.squeak.ui.filter.FilterActivity;
import au.com.zalvora.squeak.ui.filter.FilterView;

import io.reactivex.functions.Consumer;

public final class FilterStateConsumer<T> implements Consumer<FilterState> {
    public final FilterActivity activity;

    public FilterStateConsumer(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }

    @Override
    public void accept(FilterState filterState) {
        FilterView viewOf = FilterActivity.getViewOf(this.activity);
        viewOf.render(filterState);
    }
}
