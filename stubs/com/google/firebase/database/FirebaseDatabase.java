// Stand-in for the Firebase Realtime Database class FirebaseDatabase: one database, served from the
// JSON file named by the system property doubletap.database.file.
package com.google.firebase.database;

public final class FirebaseDatabase {
    public static final String FILE_PROPERTY = "doubletap.database.file";
    public static final FirebaseDatabase instance = new FirebaseDatabase();

    /** The database. */
    public static FirebaseDatabase getInstance() {
        // Unlike Firebase, no initialized FirebaseApp is needed here.
        return instance;
    }

    /** The root reference. */
    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
