/*
 * Describes the Notification entity to ObjectBox: its store name, entity id, the Property objects
 * that queries reference, and the cursor factory and id getter the box uses to write and identify
 * objects. Each Property pairs a position in __ALL_PROPERTIES (second argument) with a model
 * property id (third argument). Positions run 0 to 14 in array order while the ids do not; for
 * example, timestamp sits at position 0 with id 14. The EntityInfo getters only hand back these
 * static values, so every caller sees the same __INSTANCE and the same set of properties.
 */
package com.midania.articleviewer.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity [Notification]. Can be used for QueryBuilder and for referencing DB names.
 */
public final class Notification_ implements EntityInfo<Notification> {

    /**
     * The getters below return these name strings and entity id 10.
     */
    public static final String __DB_NAME = "Notification";

    public static final int __ENTITY_ID = 10;

    public static final String __ENTITY_NAME = "Notification";

    public static final Class<Notification> __ENTITY_CLASS = Notification.class;

    public static final CursorFactory<Notification>
            __CURSOR_FACTORY = new NotificationCursor.Factory();
    static final NotificationIdGetter __ID_GETTER = new NotificationIdGetter();
    /**
     * __INSTANCE must be assigned before the Property fields below, because Java runs static
     * initializers in source order and each Property is built with it; placed after them, every
     * Property would be given null as its entity.
     */
    public final static Notification_ __INSTANCE = new Notification_();

    public final static Property<Notification>
            timestamp = new Property<>(__INSTANCE, 0, 14, long.class, "timestamp");

    /**
     * Only this property passes true for the id flag, and __ID_PROPERTY points to it; here
     * position and model id happen to both be 1.
     */
    public final static Property<Notification>
            id = new Property<>(__INSTANCE, 1, 1, long.class, "id", true, "id");

    public final static Property<Notification>
            title = new Property<>(__INSTANCE, 2, 2, String.class, "title");

    public final static Property<Notification>
            type = new Property<>(__INSTANCE, 3, 3, String.class, "type");

    public final static Property<Notification>
            link = new Property<>(__INSTANCE, 4, 4, String.class, "link");

    public final static Property<Notification>
            amp = new Property<>(__INSTANCE, 5, 5, String.class, "amp");

    public final static Property<Notification>
            thumbnail = new Property<>(__INSTANCE, 6, 6, String.class, "thumbnail");

    public final static Property<Notification>
            icon = new Property<>(__INSTANCE, 7, 7, String.class, "icon");

    public final static Property<Notification>
            tag = new Property<>(__INSTANCE, 8, 8, String.class, "tag");

    public final static Property<Notification>
            author = new Property<>(__INSTANCE, 9, 9, String.class, "author");

    /**
     * reaablity is at position 10 but has model id 15, and date at position 14 has id 10, so code
     * that looks properties up by id must not assume the id equals the position.
     */
    public final static Property<Notification>
            reaablity = new Property<>(__INSTANCE, 10, 15, String.class, "reaablity");

    public final static Property<Notification>
            content = new Property<>(__INSTANCE, 11, 11, String.class, "content");

    public final static Property<Notification>
            duration = new Property<>(__INSTANCE, 12, 12, String.class, "duration");

    public final static Property<Notification>
            lang = new Property<>(__INSTANCE, 13, 13, String.class, "lang");

    public final static Property<Notification>
            date = new Property<>(__INSTANCE, 14, 10, String.class, "date");

    /**
     * The order here matches the position numbers, 0 to 14, given to each Property above, with
     * timestamp first and date last.
     */
    public final static Property<Notification>[] __ALL_PROPERTIES = new Property[]{
            timestamp,
            id,
            title,
            type,
            link,
            amp,
            thumbnail,
            icon,
            tag,
            author,
            reaablity,
            content,
            duration,
            lang,
            date
    };

    public final static Property<Notification> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<Notification>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Notification> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Notification> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Notification> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Notification> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    static final class NotificationIdGetter implements IdGetter<Notification> {

        @Override
        public long getId(Notification object) {
            // Lets the box read an entity's key by calling Notification.getId, the same value
            // getIdProperty describes.
            return object.getId();
        }
    }
}
