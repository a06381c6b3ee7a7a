// Stand-in for Cloud Firestore's FirebaseFirestore: one in-process store of collections and documents, no server.
package com.google.firebase.firestore;

import com.google.firebase.database.ValueMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Documents by collection path ("name", or "name/documentId/name" for a nested one), each in id order. */
    private final Map<String, TreeMap<String, Object>> collections = new HashMap<>();
    /** Whether the security rules refuse every read, as they do a client they don't allow. */
    private boolean readsRefused;

    private FirebaseFirestore() {}

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    synchronized void put(String collectionPath, String id, Map<?, ?> data) {
        collections.computeIfAbsent(collectionPath, path -> new TreeMap<>()).put(id, ValueMapper.copy(data));
    }

    synchronized boolean readsRefused() {
        return readsRefused;
    }

    @SuppressWarnings("unchecked")
    synchronized List<QueryDocumentSnapshot> documents(String collectionPath) {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        TreeMap<String, Object> collection = collections.get(collectionPath);
        if (collection != null) {
            for (Map.Entry<String, Object> document : collection.entrySet()) {
                documents.add(new QueryDocumentSnapshot(document.getKey(),
                        (Map<String, Object>) ValueMapper.copy(document.getValue())));
            }
        }
        return documents;
    }
}
