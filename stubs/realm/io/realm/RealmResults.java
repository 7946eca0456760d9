// Stand-in for Realm-Java 3.x-5.x (10.x is native-only): the live, read-only list a query gives. Each access runs the
// query again if the store changed since the last one, so a deleted row, or one whose fields no longer match after a
// committed change, leaves every list that holds it. Aggregates as in Realm: max/min are null when empty, sum is 0,
// average is 0; integer fields give Long, float fields Float (max/min) and Double (sum).
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

/**
 * This stub has no change listeners, where(), asFlowable or the other members of Realm's
 * RealmResults. Only reading by index and size, sort, the four aggregates and deleteAllFromRealm
 * are here.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<RealmQuery.Condition> conditions;
    private final Field sortField;
    private final Sort sortOrder;
    private List<E> rows = Collections.emptyList();
    private long seenVersion = -1;

    RealmResults(Realm realm, Class<E> clazz, List<RealmQuery.Condition> conditions, Field sortField, Sort sortOrder) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = conditions;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    private synchronized List<E> rows() {
        if (realm.isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        long version = realm.store.version();
        if (version != seenVersion) {
            rows = RealmQuery.evaluate(realm.store, clazz, conditions, sortField, sortOrder);
            seenVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Field field = RealmStore.field(clazz, fieldName);
        if (!Comparable.class.isAssignableFrom(field.getType()) && !field.getType().isPrimitive()) {
            throw new IllegalArgumentException("Field '" + fieldName + "' cannot be sorted on.");
        }
        return new RealmResults<E>(realm, clazz, conditions, field, sortOrder);
    }

    /** Deletes every row of these results from the store (inside a transaction). */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        List<E> current = rows();
        if (current.isEmpty()) {
            return false;
        }
        realm.store.remove(current);
        return true;
    }

    public Number max(String fieldName) {
        return extreme(fieldName, 1);
    }

    public Number min(String fieldName) {
        return extreme(fieldName, -1);
    }

    public Number sum(String fieldName) {
        Field field = numericField(fieldName);
        boolean integral = RealmStore.isIntegral(field.getType());
        long longSum = 0;
        double doubleSum = 0;
        for (E row : rows()) {
            Number v = (Number) RealmStore.get(field, row);
            if (v != null) {
                longSum += v.longValue();
                doubleSum += v.doubleValue();
            }
        }
        return integral ? (Number) Long.valueOf(longSum) : (Number) Double.valueOf(doubleSum);
    }

    public double average(String fieldName) {
        Field field = numericField(fieldName);
        double total = 0;
        int count = 0;
        for (E row : rows()) {
            Number v = (Number) RealmStore.get(field, row);
            if (v != null) {
                total += v.doubleValue();
                count++;
            }
        }
        return count == 0 ? 0 : total / count;
    }

    private Number extreme(String fieldName, int sign) {
        Field field = numericField(fieldName);
        boolean integral = RealmStore.isIntegral(field.getType());
        Number best = null;
        for (E row : rows()) {
            Number v = (Number) RealmStore.get(field, row);
            if (v == null) {
                continue;
            }
            int c = best == null ? sign
                    : integral ? Long.compare(v.longValue(), best.longValue())
                    : Double.compare(v.doubleValue(), best.doubleValue());
            if (c * sign > 0) {
                best = v;
            }
        }
        if (best == null) {
            return null;
        }
        if (integral) {
            return best.longValue();
        }
        Class<?> t = field.getType();
        return (t == float.class || t == Float.class) ? (Number) best.floatValue() : (Number) best.doubleValue();
    }

    private Field numericField(String fieldName) {
        Field field = RealmStore.field(clazz, fieldName);
        if (!RealmStore.isIntegral(field.getType()) && !RealmStore.isFloating(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
        }
        return field;
    }
}
