/*
 * Stand-in for Realm Java's storage engine (native in io.realm:realm-android-library): one in-memory store per
 * Realm name, holding the managed objects of each model class. Managed objects are plain instances of the model
 * class (no generated proxies); copyToRealm* copies fields in, copyFromRealm copies them out, links to other
 * models are followed. Every table and the managed-object index are guarded by one lock.
 */
package io.realm;

import android.os.Handler;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    /** Value of a field path that runs through an empty link: no condition matches it. */
    static final Object NO_LINK = new Object();

    private static final Object LOCK = new Object();
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Object, RealmStore> MANAGED = new IdentityHashMap<>();
    private static final Set<Object> DELETED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private final List<Realm> openRealms = new CopyOnWriteArrayList<>();

    static RealmStore get(String name) {
        synchronized (LOCK) {
            return STORES.computeIfAbsent(name, n -> new RealmStore());
        }
    }

    void opened(Realm realm) {
        openRealms.add(realm);
    }

    void closed(Realm realm) {
        openRealms.remove(realm);
    }

    boolean isOpen() {
        return !openRealms.isEmpty();
    }

    /** After a commit: every open Realm of this store tells its listeners. */
    void changed() {
        // Each open Realm of this store is notified right away, inside the call that committed,
        // whereas Realm delivers change notifications later, through the Looper of each thread
        // that registered a listener.
        for (Realm realm : openRealms) {
            realm.notifyChanged();
        }
        RealmList.changed();
    }

    /**
     * Without a handler the runnable runs at once on the calling thread, whereas Realm always
     * hands change notifications to the registering thread's Looper and never calls listeners from
     * inside the commit.
     */
    static void post(Handler handler, Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    // region tables

    private List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    List<Object> rows(Class<?> clazz) {
        synchronized (LOCK) {
            return new ArrayList<>(table(clazz));
        }
    }

    Map<Class<?>, List<Object>> snapshot() {
        synchronized (LOCK) {
            Map<Class<?>, List<Object>> copy = new HashMap<>();
            tables.forEach((clazz, rows) -> copy.put(clazz, new ArrayList<>(rows)));
            return copy;
        }
    }

    /** Undoes which objects a cancelled transaction added or deleted (not edits made to managed fields). */
    void restore(Map<Class<?>, List<Object>> snapshot) {
        synchronized (LOCK) {
            for (List<Object> rows : tables.values()) {
                for (Object row : rows) {
                    MANAGED.remove(row);
                    DELETED.add(row);
                }
            }
            tables.clear();
            snapshot.forEach((clazz, rows) -> {
                tables.put(clazz, new ArrayList<>(rows));
                for (Object row : rows) {
                    MANAGED.put(row, this);
                    DELETED.remove(row);
                }
            });
        }
    }

    void deleteAll(Class<?> clazz) {
        synchronized (LOCK) {
            for (Object row : table(clazz)) {
                MANAGED.remove(row);
                DELETED.add(row);
                invalidateLists(row);
            }
            table(clazz).clear();
        }
    }

    /**
     * Other stored rows that link to this object, or hold it in a RealmList, keep that reference
     * in this stub, whereas Realm sets such links to null and removes the deleted object from such
     * lists.
     */
    void delete(Object row) {
        synchronized (LOCK) {
            if (MANAGED.remove(row) != null) {
                table(row.getClass()).remove(row);
                DELETED.add(row);
                invalidateLists(row);
            }
        }
    }

    private static void invalidateLists(Object row) {
        for (Field field : fields(row.getClass())) {
            if (read(field, row) instanceof RealmList) {
                ((RealmList<?>) read(field, row)).invalidate();
            }
        }
    }

    static boolean isValid(Object object) {
        synchronized (LOCK) {
            return !DELETED.contains(object);
        }
    }

    static void deleteObject(Object object) {
        RealmStore store;
        synchronized (LOCK) {
            store = MANAGED.get(object);
        }
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        store.delete(object);
    }

    static boolean isManaged(Object object) {
        synchronized (LOCK) {
            return MANAGED.containsKey(object);
        }
    }

    // endregion

    // region copying

    /**
     * Stores a copy of object, or, when its class has a primary key and a stored object has the same key,
     * writes its fields over that one. Linked models are stored the same way.
     */
    @SuppressWarnings("unchecked")
    <E> E manage(E object, boolean requirePrimaryKey) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (requirePrimaryKey && primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        synchronized (LOCK) {
            return (E) manage(object, new IdentityHashMap<>());
        }
    }

    private Object manage(Object object, Map<Object, Object> done) {
        if (MANAGED.get(object) == this) {
            return object;
        }
        Object target = done.get(object);
        if (target != null) {
            return target;
        }
        Class<?> clazz = object.getClass();
        Field key = primaryKey(clazz);
        // A stored row with the same key is overwritten whatever requirePrimaryKey says, whereas
        // Realm's copyToRealm throws RealmPrimaryKeyConstraintException on a duplicate key and
        // only copyToRealmOrUpdate overwrites.
        if (key != null) {
            Object id = read(key, object);
            for (Object row : table(clazz)) {
                if (same(read(key, row), id)) {
                    target = row;
                    break;
                }
            }
        }
        boolean added = target == null;
        if (added) {
            target = newInstance(clazz);
        }
        done.put(object, target);
        for (Field field : fields(clazz)) {
            Object value = copyValue(read(field, object), field, done, this);
            Object old = added ? null : read(field, target);
            if (old instanceof RealmList && value instanceof RealmList && old != value) {
                // a stored list keeps its identity (and its listeners), as a managed RealmList does
                ((RealmList) old).clear();
                ((RealmList) old).addAll((RealmList) value);
            } else {
                write(field, target, value);
            }
        }
        if (added) {
            table(clazz).add(target);
            MANAGED.put(target, this);
        }
        return target;
    }

    /** A detached copy of a managed object and of the models it links to. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E object) {
        synchronized (LOCK) {
            if (object == null || !MANAGED.containsKey(object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            return (E) detach(object, new IdentityHashMap<>());
        }
    }

    private static Object detach(Object object, Map<Object, Object> done) {
        Object copy = done.get(object);
        if (copy != null) {
            return copy;
        }
        copy = newInstance(object.getClass());
        done.put(object, copy);
        for (Field field : fields(object.getClass())) {
            write(field, copy, copyValue(read(field, object), field, done, null));
        }
        return copy;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copyValue(Object value, Field field, Map<Object, Object> done, RealmStore into) {
        if (value instanceof RealmModel) {
            return into != null ? into.manage(value, done) : detach(value, done);
        }
        List copy = value instanceof RealmList ? new RealmList() : new ArrayList();
        if (value instanceof List && field.getType().isInstance(copy)) {
            for (Object item : (List) value) {
                copy.add(item instanceof RealmModel ? (into != null ? into.manage(item, done) : detach(item, done)) : item);
            }
            return copy;
        }
        return value;
    }

    // endregion

    // region reflection

    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> result = new ArrayList<>();
            for (Class<?> k = c; k != null && k != Object.class && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                            && !field.isAnnotationPresent(io.realm.annotations.Ignore.class)) {
                        field.setAccessible(true);
                        result.add(field);
                    }
                }
            }
            return result;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The values at a path that runs through a list of models: a condition holds when it holds for one. */
    static final class Values extends ArrayList<Object> {
    }

    /** Checks a field path ("userProfile.name", "languages.val") against the model classes it runs through. */
    static void checkPath(Class<?> clazz, String path) {
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length; i++) {
            Field f = field(clazz, parts[i]);
            Class<?> type = f.getType();
            if (List.class.isAssignableFrom(type) && f.getGenericType() instanceof java.lang.reflect.ParameterizedType) {
                type = (Class<?>) ((java.lang.reflect.ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
            }
            if (i < parts.length - 1 && !RealmModel.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException("Invalid query: field '" + parts[i] + "' in class '" + clazz.getSimpleName() + "' is not a link.");
            }
            clazz = type;
        }
    }

    /** The value at a field path, or NO_LINK when a link on the way is empty. */
    static Object value(Object row, String path) {
        Object current = row;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length; i++) {
            if (current == null) {
                return NO_LINK;
            }
            current = read(field(current.getClass(), parts[i]), current);
            if (current instanceof List && i < parts.length - 1) {
                String rest = String.join(".", java.util.Arrays.copyOfRange(parts, i + 1, parts.length));
                Values values = new Values();
                for (Object item : (List<?>) current) {
                    Object v = item == null ? NO_LINK : value(item, rest);
                    if (v instanceof Values) {
                        values.addAll((Values) v);
                    } else if (v != NO_LINK) {
                        values.add(v);
                    }
                }
                return values;
            }
        }
        return current;
    }

    private static Object read(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + clazz.getName() + " needs a public constructor with no arguments", e);
        }
    }

    // endregion

    // region values

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return Objects.equals(a, b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == NO_LINK) {
            a = null;
        }
        if (b == NO_LINK) {
            b = null;
        }
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    // endregion
}
