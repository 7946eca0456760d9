// Stand-in for Realm-Java 3.x-5.x (10.x is native-only): conditions on the model's fields, by field name. findAll
// gives live results that run the conditions again whenever the store has changed.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This stub has only equalTo for String, Integer, Long and Boolean, plus between for integral
 * fields, and every condition must match, so conditions are always joined by AND. Realm's
 * RealmQuery also offers notEqualTo, greaterThan, lessThan, contains, beginsWith, or() and not(),
 * among others.
 */
public class RealmQuery<E extends RealmObject> {

    interface Condition {
        boolean matches(Object row);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<Condition>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = RealmStore.field(clazz, fieldName);
        checkType(field, field.getType() == String.class, "String");
        return addEqual(field, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        Field field = RealmStore.field(clazz, fieldName);
        checkType(field, RealmStore.isIntegral(field.getType()), "Integer");
        return addEqual(field, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        Field field = RealmStore.field(clazz, fieldName);
        checkType(field, RealmStore.isIntegral(field.getType()), "Long");
        return addEqual(field, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field field = RealmStore.field(clazz, fieldName);
        checkType(field, field.getType() == boolean.class || field.getType() == Boolean.class, "Boolean");
        return addEqual(field, value);
    }

    /** Both ends included; rows whose value is null never match. */
    public RealmQuery<E> between(String fieldName, final long from, final long to) {
        final Field field = RealmStore.field(clazz, fieldName);
        checkType(field, RealmStore.isIntegral(field.getType()), "long");
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object row) {
                Object v = RealmStore.get(field, row);
                if (v == null) {
                    return false;
                }
                long value = ((Number) v).longValue();
                return value >= from && value <= to;
            }
        });
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<E>(realm, clazz, new ArrayList<Condition>(conditions), null, null);
    }

    /** The first matching row in insertion order, or null. */
    public E findFirst() {
        realm.checkIfValid();
        List<E> rows = evaluate(realm.store, clazz, conditions, null, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> addEqual(final Field field, final Object value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object row) {
                Object v = RealmStore.get(field, row);
                if (value == null || v == null) {
                    return value == v;
                }
                if (value instanceof Number) {
                    return ((Number) v).longValue() == ((Number) value).longValue();
                }
                return value.equals(v);
            }
        });
        return this;
    }

    private void checkType(Field field, boolean ok, String argumentType) {
        if (!ok) {
            throw new IllegalArgumentException("Field '" + field.getName() + "' of type "
                    + field.getType().getSimpleName() + " cannot be compared with a " + argumentType + ".");
        }
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> evaluate(RealmStore store, Class<E> clazz, List<Condition> conditions,
                                final Field sortField, final Sort sortOrder) {
        List<E> result = new ArrayList<E>();
        for (Object row : store.rows(clazz)) {
            boolean match = true;
            for (Condition c : conditions) {
                if (!c.matches(row)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                result.add((E) row);
            }
        }
        if (sortField != null) {
            Collections.sort(result, new Comparator<E>() {
                @Override
                @SuppressWarnings({"rawtypes"})
                public int compare(E a, E b) {
                    Comparable va = (Comparable) RealmStore.get(sortField, a);
                    Comparable vb = (Comparable) RealmStore.get(sortField, b);
                    int c;
                    if (va == null || vb == null) {
                        c = va == vb ? 0 : (va == null ? -1 : 1);
                    } else {
                        c = compareValues(va, vb);
                    }
                    return sortOrder == Sort.DESCENDING ? -c : c;
                }
            });
        }
        return result;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static int compareValues(Comparable a, Comparable b) {
        return a.compareTo(b);
    }
}
