package com.google.firebase;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Firebase's FirebaseOptions. The database URL points at files/database of the app,
 * where the stand-in Realtime Database lives.
 */
public final class FirebaseOptions {
    private final String databaseUrl;

    FirebaseOptions(Context context) {
        this.databaseUrl = new File(context.getFilesDir(), "database").toURI().toString();
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }
}
