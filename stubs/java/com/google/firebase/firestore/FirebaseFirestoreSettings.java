/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served: the client's
 * settings. The in-memory store keeps everything for the life of the process, so persistence changes nothing.
 */
package com.google.firebase.firestore;

public class FirebaseFirestoreSettings {

    public static class Builder {
        public Builder setPersistenceEnabled(boolean enabled) {
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings();
        }
    }
}
