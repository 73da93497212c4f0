package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database's DatabaseException.
 */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
