/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served. Collections are
 * held in memory in this process and start empty; queries sort them and listeners get one snapshot.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private final Map<String, List<DocumentSnapshot>> collections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    /**
     * Any path string is accepted here, while Firestore throws for a collection path with an even
     * number of segments.
     */
    public synchronized CollectionReference collection(String path) {
        List<DocumentSnapshot> documents = collections.get(path);
        if (documents == null) {
            documents = new ArrayList<>();
            collections.put(path, documents);
        }
        return new CollectionReference(path, documents);
    }
}
