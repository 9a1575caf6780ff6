/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served. Collections are
 * held in memory in this process and start empty; queries sort them and listeners get one snapshot.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class QuerySnapshot {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    /** Every document of a first snapshot is an addition. */
    public List<DocumentChange> getDocumentChanges() {
        List<DocumentChange> changes = new ArrayList<>();
        for (int i = 0; i < documents.size(); i++) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, documents.get(i), -1, i));
        }
        return changes;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }
}
