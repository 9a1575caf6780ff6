/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served: a stored document's
 * reference, by its path under its collection (its subcollections live under it).
 */
package com.google.firebase.firestore;

public class DocumentReference {

    private final String id;

    DocumentReference(String id) {
        this.id = id;
    }

    public String getId() {
        return id.substring(id.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String name) {
        return FirebaseFirestore.getInstance().collection(id + "/" + name);
    }
}
