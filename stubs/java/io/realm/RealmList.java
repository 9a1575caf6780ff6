/*
 * Stand-in for Realm Java (io.realm:realm-android-library): a list field of a model. Here a plain list; copying
 * into or out of a Realm copies the models it holds. A stored list keeps its identity when its object is
 * updated, and turns invalid (and empty) when that object is deleted. Its change listeners hear of every commit, on the
 * Looper of the thread that added them.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    private static final Map<RealmList<?>, Boolean> OBSERVED = new IdentityHashMap<>();
    private final Map<OrderedRealmCollectionChangeListener<RealmList<E>>, Handler> listeners = new LinkedHashMap<>();

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    private volatile boolean valid = true;

    /** False once the object holding the list was deleted; its listeners then hear nothing more. */
    @Override
    public boolean isValid() {
        return valid;
    }

    void invalidate() {
        synchronized (OBSERVED) {
            valid = false;
            OBSERVED.remove(this);
            clear();
        }
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        // On a thread without a Looper, the listener is stored with no Handler, whereas Realm
        // refuses it with an IllegalStateException.
        Looper looper = Looper.myLooper();
        synchronized (OBSERVED) {
            listeners.put(listener, looper == null ? null : new Handler(looper));
            OBSERVED.put(this, Boolean.TRUE);
        }
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        synchronized (OBSERVED) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                OBSERVED.remove(this);
            }
        }
    }

    static void changed() {
        synchronized (OBSERVED) {
            for (RealmList<?> list : OBSERVED.keySet()) {
                list.notifyListeners();
            }
        }
    }

    private void notifyListeners() {
        listeners.forEach((listener, handler) -> RealmStore.post(handler, () -> listener.onChange(this, null)));
    }

}
