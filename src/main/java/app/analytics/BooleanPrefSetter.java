package app.analytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each shared instance builds one lazy boolean preference: HAS_RATED_APP and SHARED_APP default to
 * false, while SHOW_ADS defaults to true.
 */
public final class BooleanPrefSetter extends Lambda<Object> implements Function0<Object> {
    public static final BooleanPrefSetter hasRatedApp = new BooleanPrefSetter(0);
    public static final BooleanPrefSetter sharedApp = new BooleanPrefSetter(1);
    public static final BooleanPrefSetter showAds = new BooleanPrefSetter(2);
    public final int variant;

    public BooleanPrefSetter(int i) {
        super(0);
        this.variant = i;
    }

    /**
     * Returns the preference from getBoolean unchanged, and a variant outside 0 to 2 throws
     * NullPointerException.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        if (i == 0) {
            return AppPrefs.rxPreferencesOf(AppPrefs.INSTANCE).getBoolean(AppPrefs.PrefKey.HAS_RATED_APP.name(), Boolean.FALSE);
        }
        if (i == 1) {
            return AppPrefs.rxPreferencesOf(AppPrefs.INSTANCE).getBoolean(AppPrefs.PrefKey.SHARED_APP.name(), Boolean.FALSE);
        }
        if (i == 2) {
            return AppPrefs.rxPreferencesOf(AppPrefs.INSTANCE).getBoolean(AppPrefs.PrefKey.SHOW_ADS.name(), Boolean.TRUE);
        }
        throw null;
    }
}
