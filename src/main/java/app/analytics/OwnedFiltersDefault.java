/*
 * Builds the owned-filters string-set preference on first access to AppPrefs' ownedFilters
 * delegate, keyed by the OWNED_FILTERS enum name and defaulting to an empty LinkedHashSet when
 * nothing is stored.
 */
package app.analytics;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnedFiltersDefault extends Lambda implements Function0
{
    public static final OwnedFiltersDefault INSTANCE;

    @Override
    public final Object invoke()
    {
        return AppPrefs.rxPreferencesOf(AppPrefs.INSTANCE).getStringSet(AppPrefs.PrefKey.OWNED_FILTERS.name(), new LinkedHashSet<String>());
    }

    public OwnedFiltersDefault()
    {
        super(0);
    }

    static
    {
        INSTANCE = new OwnedFiltersDefault();
    }
}
