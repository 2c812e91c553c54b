/*
 * Stand-in for Realm's io.realm.RealmList: the list of linked objects a model holds. Here an
 * ArrayList; a stored object's list holds the stored rows it links to.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    transient RealmStore realmStore;

    public RealmList() {
    }

    /** Deletes the listed rows from the Realm (and the links to them); inside a write transaction. */
    public boolean deleteAllFromRealm() {
        if (realmStore == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        realmStore.checkWrite();
        boolean any = !isEmpty();
        realmStore.deleteAll(new ArrayList<Object>(this));
        return any;
    }
}
