// Stand-in for ObjectBox's io.objectbox.query.QueryBuilder (objectbox-java 2.9.1): conditions on a
// property's stored value (strings compare ignoring case, as 2.9.1's equal(Property, String) does; booleans
// are stored as 1 or 0) and orders, for the in-memory BoxStore stand-in.
package io.objectbox.query;

import io.objectbox.BoxStore;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final List<Predicate<Map<Integer, Object>>> conditions = new ArrayList<>();
    private Comparator<Map<Integer, Object>> order = (a, b) -> 0;

    public QueryBuilder(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        conditions.add(row -> row.get(property.id) instanceof String && ((String) row.get(property.id)).equalsIgnoreCase(value));
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        conditions.add(row -> row.get(property.id) instanceof Number && ((Number) row.get(property.id)).longValue() == value);
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return equal(property, value ? 1 : 0);
    }

    public QueryBuilder<T> less(Property<T> property, long value) {
        conditions.add(row -> row.get(property.id) instanceof Number && ((Number) row.get(property.id)).longValue() < value);
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        order = order.thenComparing(row -> row.get(property.id), QueryBuilder::compare);
        return this;
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        order = order.thenComparing(row -> row.get(property.id), (a, b) -> compare(b, a));
        return this;
    }

    public Query<T> build() {
        return new Query<>(store, info, conditions, order);
    }

    /** Nulls first, numbers by value, strings ignoring case. */
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((String) a).compareToIgnoreCase((String) b);
    }
}
