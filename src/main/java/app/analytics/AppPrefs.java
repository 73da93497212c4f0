/*
 * Central preferences singleton, reached through INSTANCE. Each typed Preference sits behind a
 * Kotlin Lazy that builds it on the first getter call, while rewarded-filter timestamps and cached
 * sku prices live in their own named SharedPreferences files and are read directly.
 * markRewardedFilter writes a timestamp and then signals filterEvents, so a subscriber that reacts
 * by calling isRewardExpired sees the new value. The Lazy fields use LazyThreadSafetyMode.NONE, so
 * each first access must happen on one thread at a time or a Preference may be built twice.
 */
package app.analytics;

import android.content.SharedPreferences;

import au.com.zalvora.squeak.SqueakApp;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/** All preferences used in the app. */
public final class AppPrefs implements PrefsSource {
    /**
     * One KProperty per lazy-backed property, listed in the same order as the $delegate fields
     * below; each reference names the getter that reads it.
     */
    public static final KProperty[] delegates = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "rxPreferences",
                    "getRxPreferences()Lcom/f2prateek/rx/preferences2/RxSharedPreferences;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "sharedApp",
                    "getSharedApp()Lcom/f2prateek/rx/preferences2/Preference;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "clipShareCount",
                    "getClipShareCount()Lcom/f2prateek/rx/preferences2/Preference;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "ratingDialogLastShown",
                    "getRatingDialogLastShown()Lcom/f2prateek/rx/preferences2/Preference;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "hasRatedApp",
                    "getHasRatedApp()Lcom/f2prateek/rx/preferences2/Preference;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "showAds",
                    "getShowAds()Lcom/f2prateek/rx/preferences2/Preference;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "sendAdLastShown",
                    "getSendAdLastShown()Lcom/f2prateek/rx/preferences2/Preference;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "ownedFilters",
                    "getOwnedFilters()Lcom/f2prateek/rx/preferences2/Preference;"))
    };

    public static final AppPrefs INSTANCE = new AppPrefs();

    /**
     * OwnedFiltersDefault builds its Preference through this wrapper, so the first ownedFilters
     * read also runs DefaultPrefsProvider.
     */
    public static final Lazy rxPreferences$delegate =
            LazyKt.lazy(LazyThreadSafetyMode.NONE, DefaultPrefsProvider.INSTANCE);

    // Has the user shared the app?
    public static final Lazy sharedApp$delegate =
            LazyKt.lazy(LazyThreadSafetyMode.NONE, BooleanPrefSetter.sharedApp);

    // How many times has the user shared a clip?
    public static final Lazy clipShareCount$delegate =
            LazyKt.lazy(LazyThreadSafetyMode.NONE, LongPrefSetter.clipShareCounter);

    // When was the rating dialog last shown?
    public static final Lazy ratingDialogLastShown$delegate =
            LazyKt.lazy(LazyThreadSafetyMode.NONE, LongPrefSetter.ratingDialogLastShown);

    // Has the user rated the app?
    public static final Lazy hasRatedApp$delegate =
            LazyKt.lazy(LazyThreadSafetyMode.NONE, BooleanPrefSetter.hasRatedApp);

    // Should ads be shown?
    public static final Lazy showAds$delegate =
            LazyKt.lazy(LazyThreadSafetyMode.NONE, BooleanPrefSetter.showAds);

    // When was an ad last shown in the Send tab?
    public static final Lazy sendAdLastShown$delegate =
            LazyKt.lazy(LazyThreadSafetyMode.NONE, LongPrefSetter.sendAdLastShown);

    // Which filters has the user purchased?
    public static final Lazy ownedFilters$delegate =
            LazyKt.lazy(LazyThreadSafetyMode.NONE, OwnedFiltersDefault.INSTANCE);

    /**
     * PublishRelay replays nothing and never terminates, so only subscribers attached before a
     * markRewardedFilter call receive that call's Unit.
     */
    public static final PublishRelay<Unit> filterRelay = PublishRelay.create();

    public static final Observable<Unit> filterEvents
            = filterRelay;

    /**
     * Static route to the preferences wrapper, used by OwnedFiltersDefault when its Lazy first
     * runs.
     */
    public static final RxSharedPreferences rxPreferencesOf(AppPrefs prefs) {
        return prefs.getRxPreferences();
    }

    public final RxSharedPreferences getRxPreferences() {
        return (RxSharedPreferences) rxPreferences$delegate.getValue();
    }

    public final boolean isTestMode() {
        return false;
    }

    public boolean isSharedApp() {
        return getSharedApp().get();
    }

    @SuppressWarnings("unchecked")
    public final Preference<Boolean> getSharedApp() {
        return (Preference<Boolean>) sharedApp$delegate.getValue();
    }

    @SuppressWarnings("unchecked")
    public final Preference<Long> getClipShareCount() {
        return (Preference<Long>) clipShareCount$delegate.getValue();
    }

    @SuppressWarnings("unchecked")
    public final Preference<Long> getRatingDialogLastShown() {
        return (Preference<Long>) ratingDialogLastShown$delegate.getValue();
    }

    @SuppressWarnings("unchecked")
    public final Preference<Boolean> getHasRatedApp() {
        return (Preference<Boolean>) hasRatedApp$delegate.getValue();
    }

    public boolean shouldShowAds() {
        return getShowAds().get();
    }

    @SuppressWarnings("unchecked")
    public final Preference<Boolean> getShowAds() {
        return (Preference<Boolean>) showAds$delegate.getValue();
    }

    /**
     * Removes the stored value instead of writing one, so the next getSendAdLastShown().get()
     * falls back to that Preference's default.
     */
    public final void resetSendAdLastShown() {
        getSendAdLastShown().delete();
    }

    // True while ads are off, or while the filter was rewarded less than a day ago.
    public boolean isRewardExpired(String id) {

        // With ads off, the rewarded-filter file is never read, so every id reports true.
        if(!getShowAds().get()) return true;

        // An id that was never marked reads as -1, and -1 + 86,400,000 is far below any current
        // clock, so it reports false.
        long prefTime = SqueakApp.getInstance().getSharedPreferences("rewardedFilterPrefs", 0).getLong(id, -1L);

        // The window is 24*60*60*1000 = 86,400,000 ms: a filter marked at time T reports true
        // until the clock passes T + 86,400,000, and the boundary itself still counts.
        return prefTime + (long)(24*60*60*1000) >= System.currentTimeMillis();
    }

    /**
     * Calling it again for the same id overwrites the timestamp and restarts the one-day window.
     * apply() updates the in-memory map before returning and writes to disk later, so a
     * filterEvents subscriber that calls isRewardExpired straight away already sees the new time.
     */
    public final void markRewardedFilter(String id) {
        SharedPreferences prefs
                = SqueakApp.getInstance().getSharedPreferences("rewardedFilterPrefs", 0);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(id, System.currentTimeMillis());
        edit.apply();
        filterRelay.accept(Unit.INSTANCE);
    }

    @SuppressWarnings("unchecked")
    public final Preference<Long> getSendAdLastShown() {
        return (Preference<Long>) sendAdLastShown$delegate.getValue();
    }

    @SuppressWarnings("unchecked")
    public final Preference<Set<String>> getOwnedFilters() {
        return (Preference<Set<String>>) ownedFilters$delegate.getValue();
    }

    /**
     * Looks the sku up by exact match in the stored set; any sku absent from it, including every
     * sku before a purchase is saved, gives false.
     */
    public boolean ownsFilter(String sku) {
        return getOwnedFilters().get().contains(sku);
    }

    public final Observable<Unit> getFilterEvents() {
        return filterEvents;
    }

    /**
     * Returns null for any sku not cached by the last cacheSkuPrices call.
     */
    public final String getCachedSkuPrice(String sku) {

        // Reads the same cachedSkyPrices file that cacheSkuPrices rewrites.
        SharedPreferences prefs
                = SqueakApp.getInstance().getSharedPreferences("cachedSkyPrices", 0);
        return prefs.getString(sku, null);

    }

    public final void cacheSkuPrices(List<Pair<String, String>> skuPrices) {
        SharedPreferences prefs
                = SqueakApp.getInstance().getSharedPreferences("cachedSkyPrices", 0);

        SharedPreferences.Editor edit = prefs.edit();
        // SharedPreferences applies clear() before the puts of the same editor, whatever the call
        // order, so the file ends up holding exactly the given pairs and an empty list wipes every
        // cached price. With a repeated sku the later pair wins, so [(a,1), (a,2)] stores a=2.
        edit.clear();

        for(Pair<String, String> pair : skuPrices) {
            edit.putString(pair.getFirst(), pair.getSecond());
        }

        edit.apply();
    }

    /**
     * Drops every rewarded timestamp, so while ads are on isRewardExpired returns false for all
     * ids until they are marked again; unlike markRewardedFilter, it emits nothing on filterRelay.
     */
    public final void clearRewardedFilters() {
        SqueakApp.getInstance().getSharedPreferences("rewardedFilterPrefs", 0).edit().clear().apply();
    }

    /**
     * OwnedFiltersDefault stores under OWNED_FILTERS.name(), so renaming that constant moves the
     * key and saved purchases are no longer found.
     */
    public enum PrefKey
    {
        SHARED_APP,
        CLIP_SHARE_COUNT,
        RATING_DIALOG_LAST_SHOWN,
        HAS_RATED_APP,
        SHOW_ADS,
        OWNED_FILTERS,
        SEND_AD_LAST_SHOWN;

        private PrefKey() {}
    }

}
