/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served. Collections are
 * held in memory in this process and start empty; queries sort them and listeners get one snapshot.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CollectionReference extends Query {

    private final String path;

    CollectionReference(String path, List<DocumentSnapshot> documents) {
        super(documents, null);
        this.path = path;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(path + "/" + id);
    }

    /** Stores a new document under a generated id, as whoever writes the collection (the backend) does. */
    @SuppressWarnings("unchecked")
    public Task<DocumentReference> add(Object data) {
        Gson gson = new Gson();
        // Gson turns every number into a Double, while Firestore keeps whole numbers as Long, so
        // get() can return a different type.
        Map<String, Object> fields = data instanceof Map ? (Map<String, Object>) data : gson.fromJson(gson.toJsonTree(data), Map.class);
        String id = UUID.randomUUID().toString().replace("-", "");
        synchronized (documents) {
            documents.add(new DocumentSnapshot(id, fields));
        }
        return Tasks.forResult(document(id));
    }
}
