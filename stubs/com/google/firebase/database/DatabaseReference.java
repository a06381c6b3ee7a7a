// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-process tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    /**
     * Segments are not checked here. The real child() throws DatabaseException for '.', '#', '$',
     * '[' or ']' in a path.
     */
    public DatabaseReference child(String path) {
        return new DatabaseReference(append(this.path, path));
    }

    public Task<Void> setValue(Object value) {
        FirebaseDatabase.getInstance().set(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        FirebaseDatabase.getInstance().update(path, update);
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(path, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(path, listener, false);
    }

    /** The segments of base followed by those of a '/'-separated path, empty segments skipped. */
    static List<String> append(List<String> base, String path) {
        List<String> segments = new ArrayList<>(base);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return segments;
    }
}
