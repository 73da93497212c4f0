package app.analytics;

/**
 * What the filter reducers read about ads, sharing and owned or rewarded filters. AppPrefs
 * implements it.
 */
public interface PrefsSource {
    boolean shouldShowAds();

    boolean isSharedApp();

    boolean isRewardExpired(String id);

    boolean ownsFilter(String sku);
}
