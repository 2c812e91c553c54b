/*
 * Stand-in for Realm (io.realm.Realm), whose Android native library cannot load here: a small
 * object store. A Realm's rows are the model objects themselves, kept per class in memory while an
 * instance of its configuration is open and written as one JSON file (Gson) in the app's files dir
 * on every commit, so they persist across restarts. Queries hand out the stored objects (changes to
 * them belong in a write transaction, and are saved by its commit); copyToRealmOrUpdate stores a
 * copy, replacing the row with the same @PrimaryKey, and stores the objects it links to likewise;
 * copyFromRealm gives detached copies.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final RealmStore store;
    private boolean closed;
    private boolean inTransaction;

    /** Runs inside executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
        defaultConfiguration = new RealmConfiguration.Builder().build();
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
        return new Realm(configuration, RealmStore.open(configuration));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        configuration.checkSchema(clazz);
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.lockWrite();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkWrite();
        try {
            store.save();
        } finally {
            inTransaction = false;
            store.unlockWrite();
        }
    }

    /** Drops the transaction's changes: the rows are read again from the last commit. */
    public void cancelTransaction() {
        checkWrite();
        try {
            store.load();
        } finally {
            inTransaction = false;
            store.unlockWrite();
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** Stores a copy of the object; a row with the same primary key already stored is an error. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkWrite();
        configuration.checkSchema(object.getClass());
        return store.copyIn(object, false, new IdentityHashMap<>());
    }

    /** Stores a copy of the object, replacing the row with the same primary key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite();
        configuration.checkSchema(object.getClass());
        if (RealmStore.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.copyIn(object, true, new IdentityHashMap<>());
    }

    /** A detached copy of a stored object and of the objects it links to. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        return store.copyOut(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> list = new ArrayList<>();
        for (E object : realmObjects) {
            list.add(store.copyOut(object, copies));
        }
        return list;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
        RealmStore.release(store);
    }

    RealmStore store() {
        return store;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
