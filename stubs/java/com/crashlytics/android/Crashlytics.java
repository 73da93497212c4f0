package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics: logException writes the exception to Logcat (tag "Crashlytics")
 * instead of sending it.
 */
public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Logged exception", throwable);
    }
}
