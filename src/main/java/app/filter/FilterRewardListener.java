package app.filter;

import au.com.zalvora.squeak.ui.filter.FilterActivity;

import app.analytics.AppPrefs;
import app.analytics.EmptyAdListener;
import app.presenter.FilterEvent;

import c.t.O;

import e.e.b.a.h.a.Ch;

/**
 * Ad callbacks for the rewarded video on the filter screen.
 */
public final class FilterRewardListener extends EmptyAdListener {
    public final FilterActivity activity;

    public FilterRewardListener(FilterActivity filterActivity) {
        super();
        this.activity = filterActivity;
    }

    @Override
    public void D() {
        O.a(FilterActivity.getRewardedVideoAd(this.activity));
    }

    @Override
    public void a(Ch reward) {
        // The name comes from the rewarded-ad branch of FilterActionConsumer. If it is null, the
        // reward grants nothing.
        String filterName = FilterActivity.getFilterName(this.activity);
        if (filterName != null) {
            AppPrefs appPrefs = AppPrefs.INSTANCE;
            appPrefs.markRewardedFilter(filterName);
            // Queues a click on the rewarded filter so that it is applied once unlocked.
            FilterActivity.setPendingEffect(this.activity, new FilterEvent.ItemClick(filterName));
        }
    }
}
