/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served. Collections are
 * held in memory in this process and start empty; queries sort them and listeners get one snapshot.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
