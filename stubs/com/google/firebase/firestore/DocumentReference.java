// Stand-in for Cloud Firestore's DocumentReference: one document of a collection in the in-process store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
    private final String collectionPath;
    private final String id;

    DocumentReference(String collectionPath, String id) {
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(collectionPath + "/" + id + "/" + name);
    }

    public Task<Void> set(Object data) {
        // Only a Map is accepted here, while Firestore's set() also takes a plain object and maps
        // its properties.
        if (!(data instanceof Map)) throw new IllegalArgumentException("set() takes a Map of fields");
        FirebaseFirestore.getInstance().put(collectionPath, id, (Map<?, ?>) data);
        return Tasks.forResult(null);
    }
}
