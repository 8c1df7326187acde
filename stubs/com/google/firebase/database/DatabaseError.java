// Stand-in for the Firebase Realtime Database class DatabaseError: why a read could not be served.
package com.google.firebase.database;

public class DatabaseError {
    public final String message;

    /**
     * Firebase's DatabaseError has no public constructor; this stub has one.
     */
    public DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
