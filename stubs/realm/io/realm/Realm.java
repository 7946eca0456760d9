// Stand-in for Realm-Java 3.x-5.x (10.x is native-only): a Realm instance over an in-memory RealmStore. As in Realm,
// one instance per thread and configuration is handed out and counted: getDefaultInstance() again on the same thread
// returns it with one more reference, and close() makes it unusable when the last reference goes.
package io.realm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final ThreadLocal<Map<String, Realm>> THREAD_REALMS = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<String, Realm>();
        }
    };
    private static volatile Context applicationContext;
    private static volatile RealmConfiguration defaultConfiguration;
    private static ExecutorService asyncExecutor;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private final Thread thread;
    private int referenceCount = 1;
    private boolean closed;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
        this.thread = Thread.currentThread();
    }

    /** The first call sets the default configuration to the default name and schema version 0. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static boolean isInitialized() {
        return applicationContext != null;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    private static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> realms = THREAD_REALMS.get();
        Realm realm = realms.get(configuration.getRealmFileName());
        if (realm != null) {
            realm.referenceCount++;
            return realm;
        }
        realm = new Realm(configuration, RealmStore.open(configuration));
        realms.put(configuration.getRealmFileName(), realm);
        return realm;
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkIfValid();
        if (store.isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + store.getName());
        }
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        if (!store.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        store.commit();
    }

    /** Runs the transaction on this thread and commits it; if it throws, the transaction is cancelled. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (store.isInTransaction()) {
                store.cancel();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on a background thread with that thread's own Realm and returns at once; a read straight
     * after may not see the write yet.
     */
    public void executeTransactionAsync(final Transaction transaction) {
        // This stub returns nothing, so a queued write cannot be cancelled. Realm returns a
        // RealmAsyncTask that lets the caller cancel the pending transaction.
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        final RealmConfiguration config = configuration;
        asyncExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Realm bgRealm = Realm.getInstance(config);
                try {
                    bgRealm.executeTransaction(transaction);
                } finally {
                    bgRealm.close();
                }
            }
        });
    }

    private static synchronized ExecutorService asyncExecutor() {
        if (asyncExecutor == null) {
            asyncExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "RealmAsyncTransaction");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return asyncExecutor;
    }

    // ---- objects ----

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.copyOrUpdate(object);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    /** Removes every object of every class (inside a transaction). */
    public void deleteAll() {
        checkIfValid();
        store.deleteAll();
    }

    // ---- lifetime ----

    public void close() {
        if (closed) {
            return;
        }
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        referenceCount--;
        if (referenceCount == 0) {
            if (store.isInTransaction()) {
                store.cancel();
            }
            closed = true;
            Map<String, Realm> realms = THREAD_REALMS.get();
            if (realms.get(configuration.getRealmFileName()) == this) {
                realms.remove(configuration.getRealmFileName());
            }
        }
    }

    /**
     * This is package-private here. Realm makes isClosed public, so code outside the package can
     * call it there but not against this stub.
     */
    boolean isClosed() {
        return closed;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }
}
