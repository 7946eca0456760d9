// Stand-in for Realm-Java 3.x-5.x (10.x is native-only): the in-memory data behind one configuration name, shared
// by every Realm instance of the process that opens that name. Rows are the model instances themselves, so an object
// read back is the stored one and setters called on it change the store. One write transaction at a time (a lock);
// a transaction that throws is cancelled: the rows and the values copyToRealmOrUpdate overwrote are restored, not
// setters called on managed objects. Columns are the model's own instance fields, found by reflection.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

/**
 * copyOrUpdate, remove and deleteAll edit the shared tables and bump the version before commit, so
 * live results on any thread see a transaction's changes at once. Realm shows other threads only
 * committed data. A cancel bumps the version again, so those results then drop the undone rows.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<String, RealmStore>();
    private static final Map<Class<?>, Field[]> FIELDS = new HashMap<Class<?>, Field[]>();

    private final String name;
    private long schemaVersion;
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new HashMap<Class<?>, List<Object>>();
    /** Bumped on every change and commit, so live results know when to run their query again. */
    private final AtomicLong version = new AtomicLong();
    private Map<Class<?>, List<Object>> tablesAtBegin;
    private IdentityHashMap<Object, Object[]> valuesAtBegin;

    private RealmStore(String name, long schemaVersion) {
        this.name = name;
        this.schemaVersion = schemaVersion;
    }

    static RealmStore open(RealmConfiguration configuration) {
        String name = configuration.getRealmFileName();
        long newVersion = configuration.getSchemaVersion();
        synchronized (STORES) {
            RealmStore store = STORES.get(name);
            if (store == null) {
                store = new RealmStore(name, newVersion);
                STORES.put(name, store);
                return store;
            }
            if (newVersion < store.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + newVersion
                        + " is less than last set version " + store.schemaVersion + ".");
            }
            // When a migration is needed and none is set, this stub throws IllegalStateException,
            // whereas Realm throws its RealmMigrationNeededException. The migration here receives
            // a DynamicRealm built with no arguments rather than one opened on this store.
            if (newVersion > store.schemaVersion) {
                if (configuration.getMigration() != null) {
                    configuration.getMigration().migrate(new DynamicRealm(), store.schemaVersion, newVersion);
                } else {
                    throw new IllegalStateException("Migration is required due to schema version change from "
                            + store.schemaVersion + " to " + newVersion + " in " + name);
                }
                store.schemaVersion = newVersion;
            }
            return store;
        }
    }

    String getName() {
        return name;
    }

    long version() {
        return version.get();
    }

    // ---- transactions ----

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin() {
        writeLock.lock();
        synchronized (this) {
            tablesAtBegin = copyTables();
            valuesAtBegin = new IdentityHashMap<Object, Object[]>();
        }
    }

    void commit() {
        synchronized (this) {
            tablesAtBegin = null;
            valuesAtBegin = null;
        }
        version.incrementAndGet();
        writeLock.unlock();
    }

    void cancel() {
        synchronized (this) {
            tables.clear();
            tables.putAll(tablesAtBegin);
            for (Map.Entry<Object, Object[]> e : valuesAtBegin.entrySet()) {
                writeValues(e.getKey(), e.getValue());
            }
            tablesAtBegin = null;
            valuesAtBegin = null;
        }
        version.incrementAndGet();
        writeLock.unlock();
    }

    private Map<Class<?>, List<Object>> copyTables() {
        Map<Class<?>, List<Object>> copy = new HashMap<Class<?>, List<Object>>();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            copy.put(e.getKey(), new ArrayList<Object>(e.getValue()));
        }
        return copy;
    }

    // ---- rows ----

    /** A copy of the rows of one class, in insertion order. */
    synchronized List<Object> rows(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        return table == null ? new ArrayList<Object>() : new ArrayList<Object>(table);
    }

    private List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<Object>();
            tables.put(clazz, table);
        }
        return table;
    }

    private synchronized boolean holds(Object object) {
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            for (Object row : table) {
                if (row == object) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Upsert by primary key: a stored row with the same key takes the object's values (so every holder of that row
     * sees them); otherwise a new instance with the object's values is stored. The caller's object stays unmanaged.
     */
    @SuppressWarnings("unchecked")
    <E> E copyOrUpdate(E object) {
        checkInTransaction();
        Class<?> clazz = object.getClass();
        Field primaryKey = primaryKey(clazz);
        if (primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        Object key = get(primaryKey, object);
        synchronized (this) {
            List<Object> table = table(clazz);
            for (Object row : table) {
                if (row == object) {
                    return object;
                }
            }
            Object[] values = readValues(object);
            for (Object row : table) {
                Object rowKey = get(primaryKey, row);
                if (key == null ? rowKey == null : key.equals(rowKey)) {
                    if (!valuesAtBegin.containsKey(row)) {
                        valuesAtBegin.put(row, readValues(row));
                    }
                    // Field values are copied by reference, so a field that holds another model or
                    // a list still points at the caller's objects. Realm's copyToRealmOrUpdate
                    // copies the referenced objects into the store as well.
                    writeValues(row, values);
                    version.incrementAndGet();
                    return (E) row;
                }
            }
            Object managed = newInstance(clazz);
            writeValues(managed, values);
            table.add(managed);
            version.incrementAndGet();
            return (E) managed;
        }
    }

    /** Removes these rows (by identity) from their tables. */
    void remove(Collection<?> rows) {
        checkInTransaction();
        if (rows.isEmpty()) {
            return;
        }
        IdentityHashMap<Object, Boolean> doomed = new IdentityHashMap<Object, Boolean>();
        for (Object row : rows) {
            doomed.put(row, Boolean.TRUE);
        }
        synchronized (this) {
            for (List<Object> table : tables.values()) {
                for (Iterator<Object> it = table.iterator(); it.hasNext(); ) {
                    if (doomed.containsKey(it.next())) {
                        it.remove();
                    }
                }
            }
        }
        version.incrementAndGet();
    }

    void deleteAll() {
        checkInTransaction();
        synchronized (this) {
            tables.clear();
        }
        version.incrementAndGet();
    }

    static void deleteManaged(Object object) {
        RealmStore owner = null;
        synchronized (STORES) {
            for (RealmStore store : STORES.values()) {
                if (store.holds(object)) {
                    owner = store;
                    break;
                }
            }
        }
        if (owner == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        List<Object> one = new ArrayList<Object>();
        one.add(object);
        owner.remove(one);
    }

    // ---- columns ----

    static Field[] fields(Class<?> clazz) {
        synchronized (FIELDS) {
            Field[] fields = FIELDS.get(clazz);
            if (fields == null) {
                List<Field> list = new ArrayList<Field>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                            continue;
                        }
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
                fields = list.toArray(new Field[0]);
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(fieldName)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static boolean isIntegral(Class<?> t) {
        return t == int.class || t == long.class || t == short.class || t == byte.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class;
    }

    static boolean isFloating(Class<?> t) {
        return t == float.class || t == double.class || t == Float.class || t == Double.class;
    }

    static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object[] readValues(Object object) {
        Field[] fields = fields(object.getClass());
        Object[] values = new Object[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = get(fields[i], object);
        }
        return values;
    }

    private static void writeValues(Object object, Object[] values) {
        Field[] fields = fields(object.getClass());
        try {
            for (int i = 0; i < fields.length; i++) {
                fields[i].set(object, values[i]);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Realm model " + clazz.getName() + " needs a no-argument constructor", e);
        }
    }
}
