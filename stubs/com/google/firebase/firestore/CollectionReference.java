// Stand-in for Cloud Firestore's CollectionReference: all documents of one collection.
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(String collectionPath) {
        super(collectionPath, data -> true);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(collectionPath, id);
    }
}
