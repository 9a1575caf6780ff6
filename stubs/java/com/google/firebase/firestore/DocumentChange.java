/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served. Collections are
 * held in memory in this process and start empty; queries sort them and listeners get one snapshot.
 */
package com.google.firebase.firestore;

public class DocumentChange {

    public enum Type { ADDED, MODIFIED, REMOVED }

    private final Type type;
    private final DocumentSnapshot document;
    private final int oldIndex;
    private final int newIndex;

    DocumentChange(Type type, DocumentSnapshot document, int oldIndex, int newIndex) {
        this.type = type;
        this.document = document;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    public Type getType() {
        return type;
    }

    public DocumentSnapshot getDocument() {
        return document;
    }

    public int getOldIndex() {
        return oldIndex;
    }

    public int getNewIndex() {
        return newIndex;
    }
}
