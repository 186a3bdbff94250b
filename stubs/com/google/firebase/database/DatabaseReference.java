// Stand-in for the Firebase Realtime Database SDK, which is not served here: the database is the
// JSON file named by the system property firebase.database (see FirebaseDatabase).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(childPath);
    }

    /** Reads the file now, and answers once on the main looper. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        File file = new File(System.getProperty("firebase.database", ""));
        try {
            DataSnapshot snapshot = new DataSnapshot(null, file.isFile()
                    ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null);
            for (String key : path) {
                snapshot = snapshot.child(key);
            }
            final DataSnapshot found = snapshot;
            main.post(() -> listener.onDataChange(found));
        } catch (IOException | JSONException e) {
            final DatabaseError error = new DatabaseError(file + ": " + e.getMessage());
            main.post(() -> listener.onCancelled(error));
        }
    }
}
