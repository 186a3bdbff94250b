// Stand-in for the Firebase Realtime Database SDK, which is not served here: the database is the
// JSON file named by the system property firebase.database (see FirebaseDatabase).
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
