// Stand-in for the Firebase Realtime Database SDK, which is not served here: the database is the
// JSON file named by the system property firebase.database (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.ArrayList;

/** The database is the JSON file named by the system property firebase.database; a missing file is empty. */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }
}
