package com.google.firebase.database.core.utilities;

import com.google.firebase.database.DatabaseException;

/**
 * Stand-in for the Firebase Realtime Database's Validation: validateRootPathString refuses the
 * characters a key can't hold.
 */
public final class Validation {
    private Validation() {
    }

    public static void validateRootPathString(String pathString) {
        for (int i = 0; i < pathString.length(); i++) {
            char c = pathString.charAt(i);
            if (".#$[]".indexOf(c) >= 0 || c < 0x20) {
                throw new DatabaseException("Invalid Firebase Database path: " + pathString
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
        }
    }
}
