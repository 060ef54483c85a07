/*
 * Describes the User entity to ObjectBox: store name, the Property objects used in queries such as
 * the firebaseid match in User, and the cursor factory and id getter the box calls. Each Property
 * gives its position in __ALL_PROPERTIES and its model property id. UserCursor copies the ids into
 * its own constants. The EntityInfo getters return these static values, shared through __INSTANCE.
 */
package com.midania.articleviewer.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity [User]. Can be used for QueryBuilder and for referencing DB names.
 */
public final class User_ implements EntityInfo<User> {

    public static final String __DB_NAME = "User";

    /**
     * Entity id 8 is what getEntityId returns and must match the stored model.
     */
    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "User";

    public static final Class<User> __ENTITY_CLASS = User.class;

    public static final CursorFactory<User>
            __CURSOR_FACTORY = new UserCursor.Factory();
    static final UserIdGetter __ID_GETTER = new UserIdGetter();
    /**
     * Must be assigned before the Property fields, because Java runs static initializers in source
     * order and each Property is given __INSTANCE; placed after them, they would all hold null.
     */
    public final static User_ __INSTANCE = new User_();

    /**
     * The only property flagged as the id; __ID_PROPERTY refers to it, and getIdProperty returns
     * it.
     */
    public final static Property<User>
            id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<User>
            firebaseid = new Property<>(__INSTANCE, 1, 2, String.class, "firebaseid");

    public final static Property<User>
            lang = new Property<>(__INSTANCE, 2, 3, String.class, "lang");

    public final static Property<User>
            name = new Property<>(__INSTANCE, 3, 4, String.class, "name");

    public final static Property<User>
            email = new Property<>(__INSTANCE, 4, 5, String.class, "email");

    public final static Property<User>
            account = new Property<>(__INSTANCE, 5, 6, String.class, "account");

    public final static Property<User>
            interests = new Property<>(__INSTANCE, 6, 7, String.class, "interests");

    public final static Property<User>
            avathar = new Property<>(__INSTANCE, 7, 8, String.class, "avathar");

    public final static Property<User>
            location = new Property<>(__INSTANCE, 8, 9, String.class, "location");

    public final static Property<User>
            token = new Property<>(__INSTANCE, 9, 10, String.class, "token");

    /**
     * From here on, the ids stop following the positions: serverid at 10 has id 12, coun at 11 has
     * id 14, isfavoritesFeched at 12 has id 13, and synced at 13 has id 11. UserCursor writes
     * under these ids, so editing one changes where a value is written.
     */
    public final static Property<User>
            serverid = new Property<>(__INSTANCE, 10, 12, long.class, "serverid");

    public final static Property<User>
            coun = new Property<>(__INSTANCE, 11, 14, String.class, "coun");

    /**
     * Declared boolean here, while UserCursor sends it as 1L or 0L in a long slot.
     */
    public final static Property<User>
            isfavoritesFeched = new Property<>(__INSTANCE, 12, 13, boolean.class, "isfavoritesFeched");

    public final static Property<User>
            synced = new Property<>(__INSTANCE, 13, 11, boolean.class, "synced");

    /**
     * Listed in position order, 0 to 13, matching the second argument of each Property above.
     */
    public final static Property<User>[] __ALL_PROPERTIES = new Property[]{
            id,
            firebaseid,
            lang,
            name,
            email,
            account,
            interests,
            avathar,
            location,
            token,
            serverid,
            coun,
            isfavoritesFeched,
            synced
    };

    public final static Property<User> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<User>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<User> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<User> getEntityClass() {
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

    /**
     * UserCursor.getId delegates here, so the key always comes from User.getId.
     */
    static final class UserIdGetter implements IdGetter<User> {

        @Override
        public long getId(User object) {
            return object.getId();
        }
    }
}
