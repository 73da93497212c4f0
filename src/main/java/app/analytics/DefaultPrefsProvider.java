package app.analytics;

import android.preference.PreferenceManager;

import au.com.zalvora.squeak.SqueakApp;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Wraps the default SharedPreferences. It runs on the first rxPreferences read, so
 * SqueakApp.getInstance() must be ready by then.
 */
public final class DefaultPrefsProvider extends Lambda implements Function0
{
    public static final DefaultPrefsProvider INSTANCE;

    @Override
    public final Object invoke()
    {
        return RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(SqueakApp.getInstance()));
    }

    public DefaultPrefsProvider()
    {
        super(0);
    }

    static
    {
        INSTANCE = new DefaultPrefsProvider();
    }
}
