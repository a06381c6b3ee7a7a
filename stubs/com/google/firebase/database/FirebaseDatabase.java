// Stand-in for Firebase Realtime Database's FirebaseDatabase: one in-process tree of values, no server.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private Object root;
    private final List<Watch> watches = new ArrayList<>();
    /** Whether the security rules refuse every read: listeners are then cancelled instead of told values. */
    private boolean readsRefused;

    private FirebaseDatabase() {}

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(new ArrayList<>()).child(path);
    }

    synchronized void set(List<String> path, Object value) {
        store(path, value);
        notifyWatches(path);
    }

    synchronized void update(List<String> path, Map<String, Object> children) {
        for (Map.Entry<String, Object> child : children.entrySet()) {
            store(DatabaseReference.append(path, child.getKey()), child.getValue());
        }
        notifyWatches(path);
    }

    synchronized void listen(List<String> path, ValueEventListener listener, boolean keepListening) {
        if (readsRefused) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onCancelled(new DatabaseError()));
            return;
        }
        if (keepListening) watches.add(new Watch(path, listener));
        deliver(path, listener);
    }

    private void store(List<String> path, Object value) {
        root = put(root, path, 0, ValueMapper.copy(value));
    }

    /** Returns the node after writing value at path[depth..] below it; empty maps count as absent. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) return value instanceof Map && ((Map<?, ?>) value).isEmpty() ? null : value;
        TreeMap<String, Object> map = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>();
        String key = path.get(depth);
        Object child = put(map.get(key), path, depth + 1, value);
        if (child == null) map.remove(key); else map.put(key, child);
        return map.isEmpty() ? null : map;
    }

    private void notifyWatches(List<String> written) {
        for (Watch watch : watches) {
            // Every write at, above or below a watched path is delivered, even one that leaves its
            // value unchanged; Firebase raises value events only on a change.
            if (startsWith(written, watch.path) || startsWith(watch.path, written)) deliver(watch.path, watch.listener);
        }
    }

    private void deliver(List<String> path, ValueEventListener listener) {
        Object node = root;
        for (String key : path) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        DataSnapshot snapshot = new DataSnapshot(ValueMapper.copy(node));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static final class Watch {
        final List<String> path;
        final ValueEventListener listener;

        Watch(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
