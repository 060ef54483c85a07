// Stand-in for ObjectBox's io.objectbox.Box (objectbox-java 2.9.1): puts go through the entity's own
// cursor (its CursorFactory), reads and removals through the in-memory BoxStore stand-in.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.Collection;
import java.util.List;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public long put(T entity) {
        synchronized (store) {
            return info.getCursorFactory().createCursor(new Transaction(), 0, store).put(entity);
        }
    }

    public void put(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) return;
        store.runInTx(() -> {
            for (T entity : entities) put(entity);
        });
    }

    public List<T> getAll() {
        return query().build().find();
    }

    public boolean remove(T entity) {
        return store.table(info).remove(info.getIdGetter().getId(entity)) != null;
    }

    public void removeAll() {
        store.table(info).clear();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(store, info);
    }
}
