package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.net.URI;

/**
 * Stand-in for the Firebase Realtime Database's FirebaseDatabase. It stores the data on the
 * device, under the directory that the database URL names (see FirebaseOptions). ensureRepo sets
 * up the store, whose directory is then in repo.
 */
public final class FirebaseDatabase {
    private final String url;
    public File repo;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance(FirebaseApp app, String url) {
        return new FirebaseDatabase(url);
    }

    public void ensureRepo() {
        if (repo == null) {
            repo = new File(URI.create(url));
        }
    }
}
