package com.google.firebase.database.core;

/**
 * Stand-in for the Firebase Realtime Database's Path: a path of keys, written with '/' and no
 * empty keys.
 */
public final class Path {
    private final String path;

    public Path(String pathString) {
        StringBuilder keys = new StringBuilder();
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                keys.append(keys.length() == 0 ? "" : "/").append(key);
            }
        }
        this.path = keys.toString();
    }

    @Override
    public String toString() {
        return path;
    }
}
