/*
 * Reads the stored clip share count and queues a ShowAfterShare event carrying it on the filter
 * activity. Each run reads the preference's value at that moment.
 */
package app.filter;

import au.com.zalvora.squeak.ui.filter.FilterActivity;

import app.analytics.AppPrefs;
import app.filter.presenter.FilterEvent;

import com.f2prateek.rx.preferences2.Preference;

public final class FilterLoadShareCountRunnable implements Runnable {

    public final FilterActivity activity;

    @Override
    public final void run() {
        FilterActivity filterActivity = this.activity;
        AppPrefs appPrefs = AppPrefs.INSTANCE;
        Preference<Long> clipShareCount = appPrefs.getClipShareCount();
        Object count = clipShareCount.get();
        // The stored value is cast to Number and widened to long, so a null value would throw
        // here.
        long longValue = ((Number) count).longValue();
        FilterActivity.setPendingEffect(filterActivity, new FilterEvent.ShowAfterShare(longValue));
    }

    public FilterLoadShareCountRunnable(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }
}
