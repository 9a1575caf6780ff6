/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served: a stored document's
 * reference, by its id.
 */
package com.google.firebase.firestore;

public class DocumentReference {

    private final String id;

    DocumentReference(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
