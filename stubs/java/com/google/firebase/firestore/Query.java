/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served. Collections are
 * held in memory in this process and start empty; queries sort them and listeners get one snapshot.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    final List<DocumentSnapshot> documents;
    private final Comparator<DocumentSnapshot> order;

    Query(List<DocumentSnapshot> documents, Comparator<DocumentSnapshot> order) {
        this.documents = documents;
        this.order = order;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Query orderBy(String field, Direction direction) {
        Comparator<DocumentSnapshot> byField = (a, b) -> {
            Comparable x = (Comparable) a.get(field);
            Comparable y = (Comparable) b.get(field);
            if (x == null || y == null) {
                // Documents that lack the field sort first here, while Firestore leaves them out
                // of an orderBy query entirely.
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            return x.compareTo(y);
        };
        if (direction == Direction.DESCENDING) {
            byField = byField.reversed();
        }
        return new Query(documents, order == null ? byField : order.thenComparing(byField));
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        // The listener is called at once on the caller's thread, while Firestore delivers
        // snapshots later on the main thread.
        listener.onEvent(snapshot(), null);
        return () -> { };
    }

    private QuerySnapshot snapshot() {
        List<DocumentSnapshot> result;
        synchronized (documents) {
            result = new ArrayList<>(documents);
        }
        if (order != null) {
            result.sort(order);
        }
        return new QuerySnapshot(result);
    }
}
