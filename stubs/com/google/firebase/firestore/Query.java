// Stand-in for Cloud Firestore's Query: the documents of one collection that pass its filters.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query {
    final String collectionPath;
    private final Predicate<Map<String, Object>> filter;

    Query(String collectionPath, Predicate<Map<String, Object>> filter) {
        this.collectionPath = collectionPath;
        this.filter = filter;
    }

    public Query whereArrayContains(String field, Object value) {
        return new Query(collectionPath, filter.and(data ->
                data.get(field) instanceof List && ((List<?>) data.get(field)).contains(value)));
    }

    public Task<QuerySnapshot> get() {
        // Refused reads fail with IllegalStateException; Firestore fails with
        // FirebaseFirestoreException, code PERMISSION_DENIED.
        if (FirebaseFirestore.getInstance().readsRefused()) {
            return Tasks.forException(new IllegalStateException("PERMISSION_DENIED: Missing or insufficient permissions."));
        }
        List<QueryDocumentSnapshot> matches = new ArrayList<>();
        for (QueryDocumentSnapshot document : FirebaseFirestore.getInstance().documents(collectionPath)) {
            if (filter.test(document.getData())) matches.add(document);
        }
        // The task is already finished here; Firestore's task finishes after the read.
        return Tasks.forResult(new QuerySnapshot(matches));
    }
}
