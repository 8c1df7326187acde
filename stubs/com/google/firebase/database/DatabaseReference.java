// Stand-in for the Firebase Realtime Database class DatabaseReference: a path in the JSON tree that
// FirebaseDatabase serves. addListenerForSingleValueEvent(listener) reads the file once and delivers
// the node at this path through the main Looper: onDataChange with its snapshot, or onCancelled when
// the property is unset or the file is missing or unreadable.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {
    /** Slash-separated path from the root; empty for the root. */
    public final String path;

    public DatabaseReference(String path) {
        this.path = path;
    }

    /** The reference to a child of this one. */
    public DatabaseReference child(String child) {
        // Firebase throws DatabaseException for a segment containing '.', '#', '$', '[' or ']';
        // this stub joins any string without checking.
        return new DatabaseReference(path.isEmpty() ? child : path + "/" + child);
    }

    /** Adds a listener for this node's value, told once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // Firebase reads the live database and keeps it in sync; this stub rereads the JSON file
        // on every call.
        new Handler(Looper.getMainLooper()).post(() -> {
            String fileName = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
            if (fileName == null || !new File(fileName).isFile()) {
                listener.onCancelled(new DatabaseError("No database file: set " + FirebaseDatabase.FILE_PROPERTY));
                return;
            }
            JsonElement node;
            try (Reader reader = new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8)) {
                node = JsonParser.parseReader(reader);
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage())));
                return;
            }
            String key = null;
            if (!path.isEmpty()) {
                for (String part : path.split("/")) {
                    node = node.isJsonObject() && node.getAsJsonObject().has(part)
                            ? node.getAsJsonObject().get(part) : JsonNull.INSTANCE;
                    key = part;
                }
            }
            listener.onDataChange(new DataSnapshot(key, node));
        });
    }
}
