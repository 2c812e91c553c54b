/*
 * Stand-in for Realm's io.realm.RealmResults: the rows a query found, as a list.
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
    private final transient Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    /** Deletes the found rows from the Realm (and the links to them); the list is left empty. */
    public boolean deleteAllFromRealm() {
        realm.checkWrite();
        boolean any = !isEmpty();
        realm.store().deleteAll(new ArrayList<Object>(this));
        clear();
        return any;
    }
}
