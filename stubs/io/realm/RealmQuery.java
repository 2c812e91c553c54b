/*
 * Stand-in for Realm's io.realm.RealmQuery: conditions on the stored rows of one class, in the
 * order they were stored unless sorted.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    /**
     * The value is not checked against the field's type, so a mismatch simply matches no row;
     * Realm rejects such a query with an IllegalArgumentException.
     */
    private RealmQuery<E> condition(String fieldName, Object value) {
        fields.add(RealmStore.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1).sort(fieldName2, sortOrder2);
    }

    /** Nulls come first in ascending order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = RealmStore.field(clazz, fieldName);
        Comparator<Object> byField = Comparator.comparing(row -> (Comparable) RealmStore.get(field, row),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        if (sortOrder == Sort.DESCENDING) {
            byField = byField.reversed();
        }
        order = order == null ? byField : order.thenComparing(byField);
        return this;
    }

    /**
     * Matching rows are collected once, at this call, into a plain list, whereas Realm's own
     * results stay live and follow later changes to the rows.
     */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        RealmResults<E> results = new RealmResults<>(realm);
        RealmStore store = realm.store();
        synchronized (store) {
            for (Object row : store.rows(clazz)) {
                if (matches(row)) {
                    results.add(clazz.cast(row));
                }
            }
        }
        if (order != null) {
            Collections.sort(results, order);
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private boolean matches(Object row) {
        for (int i = 0; i < fields.size(); i++) {
            if (!same(RealmStore.get(fields.get(i), row), values.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
        }
        return Objects.equals(stored, value);
    }
}
