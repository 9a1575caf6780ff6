/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose storage engine is native. Realms live in
 * memory (RealmStore). As in Realm, an instance is cached per thread and counted: getInstance on the same
 * thread returns it again, close() releases one reference. Writes need a write transaction; one thread writes
 * at a time. Listeners run on the Looper of the thread that opened the Realm (at once where it has none).
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm implements Closeable {

    private static final String TAG = "Realm";
    private static final ThreadLocal<Map<String, Realm>> CACHE = ThreadLocal.withInitial(HashMap::new);
    private static final ExecutorService ASYNC_WRITES = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RealmAsyncTransactions");
        thread.setDaemon(true);
        return thread;
    });
    private static RealmConfiguration defaultConfiguration;
    private static Context applicationContext;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private final Handler handler;
    private final Thread thread = Thread.currentThread();
    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();
    private final List<RealmResults<?>> observedResults = new CopyOnWriteArrayList<>();
    private int references;
    private boolean closed;
    private Map<Class<?>, List<Object>> rollback;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.get(configuration.getRealmFileName());
        Looper looper = Looper.myLooper();
        this.handler = looper != null ? new Handler(looper) : null;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext();
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    /** The application context init was given, or null before init. */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> cache = CACHE.get();
        Realm realm = cache.get(configuration.getRealmFileName());
        if (realm == null) {
            realm = new Realm(configuration);
            cache.put(configuration.getRealmFileName(), realm);
            realm.store.opened(realm);
        }
        realm.references++;
        return realm;
    }

    @Override
    public void close() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (closed || --references > 0) {
            return;
        }
        if (isInTransaction()) {
            cancelTransaction();
        }
        closed = true;
        CACHE.get().remove(configuration.getRealmFileName(), this);
        store.closed(this);
        listeners.clear();
        observedResults.clear();
    }

    public boolean isClosed() {
        return closed;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // region transactions

    public void beginTransaction() {
        checkOpen();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        rollback = store.snapshot();
    }

    public void commitTransaction() {
        checkInTransaction();
        rollback = null;
        store.writeLock.unlock();
        store.changed();
    }

    public void cancelTransaction() {
        checkInTransaction();
        store.restore(rollback);
        rollback = null;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return rollback != null;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null);
    }

    /** Runs the transaction on Realm's worker thread; onSuccess comes back to this thread's Looper. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        checkOpen();
        ASYNC_WRITES.execute(() -> {
            Realm backgroundRealm = Realm.getInstance(configuration);
            try {
                backgroundRealm.executeTransaction(transaction);
            } catch (Throwable e) {
                Log.e(TAG, "Async transaction failed", e);
                return;
            } finally {
                backgroundRealm.close();
            }
            if (onSuccess != null) {
                RealmStore.post(handler, onSuccess::onSuccess);
            }
        });
    }

    // endregion

    // region objects

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return store.manage(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        return store.manage(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealm(object));
        }
        return managed;
    }

    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        store.manage(object, false);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    public void deleteAll() {
        checkInTransaction();
        for (Class<?> clazz : store.snapshot().keySet()) {
            store.deleteAll(clazz);
        }
    }

    /** Empties the Realm's store; as in Realm, only while no instance of it is open. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        RealmStore store = RealmStore.get(configuration.getRealmFileName());
        if (store.isOpen()) {
            throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm.");
        }
        for (Class<?> clazz : store.snapshot().keySet()) {
            store.deleteAll(clazz);
        }
        return true;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.deleteAll(clazz);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        return RealmStore.detach(realmObject);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(RealmStore.detach(object));
        }
        return copies;
    }

    // endregion

    // region listeners

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        // Realm refuses change listeners on a thread without a Looper. This stub accepts them and
        // runs them at once after each commit.
        checkListener(listener);
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        checkListener(listener);
        listeners.remove(listener);
    }

    private void checkListener(Object listener) {
        checkOpen();
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
    }

    void observe(RealmResults<?> results) {
        checkOpen();
        if (!observedResults.contains(results)) {
            observedResults.add(results);
        }
    }

    /** Called after any commit to this Realm's store, from the committing thread. */
    void notifyChanged() {
        RealmStore.post(handler, () -> {
            if (closed) {
                return;
            }
            for (RealmResults<?> results : observedResults) {
                results.refresh();
            }
            for (RealmChangeListener<Realm> listener : listeners) {
                listener.onChange(this);
            }
        });
    }

    // endregion

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }
}
