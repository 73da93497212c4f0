/*
 * Handles rewarded video callbacks on the filter screen. When a reward is granted for the pending
 * filter name, it marks that filter rewarded and queues an item click for it. When the ad closes,
 * it starts loading the next rewarded ad.
 */
package app.filter;

import au.com.zalvora.squeak.ui.filter.FilterActivity;
import au.com.zalvora.squeak.ui.shared.ScreenHelpers;

import app.analytics.AppPrefs;
import app.analytics.EmptyAdListener;
import app.filter.presenter.FilterEvent;

import com.google.android.gms.ads.reward.RewardItem;

public final class FilterRewardListener extends EmptyAdListener {
    public final FilterActivity activity;

    public FilterRewardListener(FilterActivity filterActivity) {
        super();
        this.activity = filterActivity;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        ScreenHelpers.loadAd(FilterActivity.getRewardedVideoAd(this.activity));
    }

    @Override
    public void onRewarded(RewardItem reward) {
        String filterName = FilterActivity.getFilterName(this.activity);
        // The name is set when a rewarded-ad lock is tapped. If it is null, the reward marks and
        // queues nothing.
        if (filterName != null) {
            AppPrefs appPrefs = AppPrefs.INSTANCE;
            appPrefs.markRewardedFilter(filterName);
            FilterActivity.setPendingEffect(this.activity, new FilterEvent.ItemClick(filterName));
        }
    }
}
