// Stand-in for ObjectBox's io.objectbox.BoxStore (objectbox-java 2.9.1) on machines without its JVM native
// library (arm64): an in-memory store. Each entity's rows are kept as property id -> value, written through
// the app's own XCursor classes (Cursor's collect calls) and read back into entities by field name.
package io.objectbox;

import io.objectbox.converter.PropertyConverter;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BoxStore implements Closeable {
    private final Map<Class<?>, EntityInfo<?>> infos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    /** "Entity property" of each property the model flags UNIQUE (32). */
    private final Set<String> unique = new HashSet<>();
    private Map<Class<?>, TreeMap<Long, Map<Integer, Object>>> tables = new HashMap<>();
    private long nextId = 1;

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo<?> info : builder.entities) {
            infos.put(info.getEntityClass(), info);
            tables.put(info.getEntityClass(), new TreeMap<>());
        }
        for (String line : new String(builder.model, StandardCharsets.UTF_8).split("\n")) {
            int space = line.lastIndexOf(' ');
            if (space > 0 && (Integer.parseInt(line.substring(space + 1)) & 32) != 0) unique.add(line.substring(0, space));
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) infos.get(entityClass);
            if (info == null) throw new IllegalArgumentException(entityClass + " is not a known entity");
            boxes.put(entityClass, box = new Box<>(this, info));
        }
        return box;
    }

    /** Runs alone against the store; when it throws, its writes are undone. */
    public synchronized void runInTx(Runnable runnable) {
        Map<Class<?>, TreeMap<Long, Map<Integer, Object>>> before = new HashMap<>();
        for (Map.Entry<Class<?>, TreeMap<Long, Map<Integer, Object>>> e : tables.entrySet()) before.put(e.getKey(), new TreeMap<>(e.getValue()));
        try {
            runnable.run();
        } catch (RuntimeException | Error e) {
            tables = before;
            throw e;
        }
    }

    /** Runs the transaction on a background thread, then tells the callback (error null on success). */
    public void runInTxAsync(Runnable runnable, TxCallback<Void> callback) {
        new Thread(() -> {
            Throwable error = null;
            try {
                runInTx(runnable);
            } catch (Throwable e) {
                error = e;
            }
            if (callback != null) callback.txFinished(null, error);
        }, "ObjectBox-Async").start();
    }

    /** The rows live only in memory: closing drops them. */
    public synchronized void close() {
        // ObjectBox refuses a closed store, but this one stays usable with no rows.
        for (TreeMap<Long, Map<Integer, Object>> table : tables.values()) table.clear();
    }

    /** The stand-in's own (for its query package): an entity's rows by id. */
    public synchronized TreeMap<Long, Map<Integer, Object>> table(EntityInfo<?> info) {
        return tables.get(info.getEntityClass());
    }

    /** Stores a complete row: id 0 takes the next id; the id is kept in the row under the id property. */
    synchronized long write(EntityInfo<?> info, long id, Map<Integer, Object> row) {
        TreeMap<Long, Map<Integer, Object>> table = table(info);
        for (Property<?> p : info.getAllProperties()) {
            Object value = row.get(p.id);
            if (value == null || !unique.contains(info.getDbName() + " " + p.dbName)) continue;
            // A clash throws IllegalStateException here, where ObjectBox throws
            // UniqueViolationException.
            for (Map.Entry<Long, Map<Integer, Object>> other : table.entrySet())
                if (other.getKey() != id && value.equals(other.getValue().get(p.id)))
                    throw new IllegalStateException("Unique constraint for " + info.getDbName() + "." + p.dbName
                            + " would be violated by putting value '" + value + "'");
        }
        if (id == 0) id = nextId;
        nextId = Math.max(nextId, id + 1);
        row.put(info.getIdProperty().id, id);
        table.put(id, row);
        return id;
    }

    /** The stand-in's own: a new entity with each stored value set on the field of the property's name. */
    @SuppressWarnings("unchecked")
    public <T> T read(EntityInfo<T> info, Map<Integer, Object> row) {
        try {
            T entity = info.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property<T> p : info.getAllProperties()) {
                Object value = row.get(p.id);
                if (value == null) continue;
                Field field = info.getEntityClass().getDeclaredField(p.name);
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (p.converterClass != null)
                    value = ((PropertyConverter<Object, Object>) p.converterClass.getDeclaredConstructor().newInstance()).convertToEntityProperty(value);
                else if (type == boolean.class) value = ((Number) value).longValue() != 0;
                else if (type == int.class) value = ((Number) value).intValue();
                else if (type == long.class) value = ((Number) value).longValue();
                else if (type == Date.class) value = new Date(((Number) value).longValue());
                field.set(entity, value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
