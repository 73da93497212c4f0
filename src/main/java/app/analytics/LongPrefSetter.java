package app.analytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each shared instance builds one lazy long preference: the share count defaults to 0 and both
 * last-shown times to -1.
 */
public final class LongPrefSetter extends Lambda<Object> implements Function0<Object> {
    public static final LongPrefSetter clipShareCounter = new LongPrefSetter(0);
    public static final LongPrefSetter ratingDialogLastShown = new LongPrefSetter(1);
    public static final LongPrefSetter sendAdLastShown = new LongPrefSetter(2);
    public final int variant;

    public LongPrefSetter(int i) {
        super(0);
        this.variant = i;
    }

    /**
     * Returns the preference from getLong unchanged, and a variant outside 0 to 2 throws
     * NullPointerException.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        if (i == 0) {
            return AppPrefs.rxPreferencesOf(AppPrefs.INSTANCE).getLong(AppPrefs.PrefKey.CLIP_SHARE_COUNT.name(), Long.valueOf(0));
        }
        if (i == 1) {
            return AppPrefs.rxPreferencesOf(AppPrefs.INSTANCE).getLong(AppPrefs.PrefKey.RATING_DIALOG_LAST_SHOWN.name(), Long.valueOf(-1L));
        }
        if (i == 2) {
            return AppPrefs.rxPreferencesOf(AppPrefs.INSTANCE).getLong(AppPrefs.PrefKey.SEND_AD_LAST_SHOWN.name(), Long.valueOf(-1L));
        }
        throw null;
    }
}
