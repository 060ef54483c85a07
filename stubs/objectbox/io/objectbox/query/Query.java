// Stand-in for ObjectBox's io.objectbox.query.Query (objectbox-java 2.9.1): the rows of the in-memory
// BoxStore stand-in that meet every condition, in id order unless the builder set an order.
package io.objectbox.query;

import io.objectbox.BoxStore;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final List<Predicate<Map<Integer, Object>>> conditions;
    private final Comparator<Map<Integer, Object>> order;

    Query(BoxStore store, EntityInfo<T> info, List<Predicate<Map<Integer, Object>>> conditions, Comparator<Map<Integer, Object>> order) {
        this.store = store;
        this.info = info;
        this.conditions = conditions;
        this.order = order;
    }

    List<Map<Integer, Object>> rows() {
        synchronized (store) {
            List<Map<Integer, Object>> rows = new ArrayList<>();
            for (Map<Integer, Object> row : store.table(info).values())
                if (conditions.stream().allMatch(c -> c.test(row))) rows.add(row);
            rows.sort(order);
            return rows;
        }
    }

    public List<T> find() {
        List<T> entities = new ArrayList<>();
        for (Map<Integer, Object> row : rows()) entities.add(store.read(info, row));
        return entities;
    }

    public T findFirst() {
        List<Map<Integer, Object>> rows = rows();
        return rows.isEmpty() ? null : store.read(info, rows.get(0));
    }

    public long count() {
        return rows().size();
    }

    public long remove() {
        synchronized (store) {
            List<Map<Integer, Object>> rows = rows();
            for (Map<Integer, Object> row : rows) store.table(info).remove(((Number) row.get(info.getIdProperty().id)).longValue());
            return rows.size();
        }
    }

    public PropertyQuery property(Property<T> property) {
        return new PropertyQuery(this, property);
    }
}
