package com.google.firebase;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Firebase's FirebaseOptions. Field c_4 (short name kept as FeedbackSender reads it)
 * is the database URL: the stand-in Realtime Database lives in files/database of the app.
 */
public final class FirebaseOptions {
    public final String c_4;

    FirebaseOptions(Context context) {
        this.c_4 = new File(context.getFilesDir(), "database").toURI().toString();
    }
}
