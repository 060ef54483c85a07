/*
 * Describes the AppPrefs entity to ObjectBox: its database and entity names, entity id, property
 * list, id property, cursor factory and id getter. The static Property constants are used by
 * queries and by AppPrefsCursor, which reads each constant's id to tag the value it writes. The
 * instance getters return these same static values, so every instance answers alike.
 */
package com.midania.articleviewer.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AppPrefs_ implements EntityInfo<AppPrefs> {

    public static final String __DB_NAME = "AppPrefs";

    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "AppPrefs";

    public static final Class<AppPrefs> __ENTITY_CLASS = AppPrefs.class;

    public static final CursorFactory<AppPrefs> __CURSOR_FACTORY = new AppPrefsCursor.Factory();

    static final AppPrefsIdGetter __ID_GETTER = new AppPrefsIdGetter();

    @SuppressWarnings("unchecked")
    public final static AppPrefs_ __INSTANCE = new AppPrefs_();

    /**
     * In each Property, the second number is the ordinal and matches its position in
     * __ALL_PROPERTIES, while the third is the property id that AppPrefsCursor sends with each
     * value. The two differ: for example, token is ordinal 5 but id 3. The id property also passes
     * true to mark it as the id.
     */
    public static final Property<AppPrefs> id = new Property<>(__INSTANCE, 0, 1,
            long.class, "id", true, "id");

    public static final Property<AppPrefs> categoriesUpdate = new Property<>(__INSTANCE, 1, 2, boolean.class, "categoriesUpdate");

    public static final Property<AppPrefs> configsUpdated = new Property<>(__INSTANCE, 2, 7, boolean.class, "configsUpdated");

    public static final Property<AppPrefs> host = new Property<>(__INSTANCE, 3, 4, String.class, "host");

    public static final Property<AppPrefs> firestore = new Property<>(__INSTANCE, 4, 5, boolean.class, "firestore");

    public static final Property<AppPrefs> token = new Property<>(__INSTANCE, 5, 3, String.class, "token");

    public static final Property<AppPrefs> pagecount = new Property<>(__INSTANCE, 6, 6, int.class, "pagecount");

    public static final Property<AppPrefs> cbn = new Property<>(__INSTANCE, 7, 8, boolean.class, "cbn");

    public static final Property<AppPrefs> canshowOverlayDialog = new Property<>(__INSTANCE, 8, 9, boolean.class, "canshowOverlayDialog");

    /**
     * The order here matches the ordinals given to each Property, from id at 0 to
     * canshowOverlayDialog at 8.
     */
    public static final Property<AppPrefs>[] __ALL_PROPERTIES = new Property[]{
            id,
            categoriesUpdate,
            configsUpdated,
            host,
            firestore,
            token,
            pagecount,
            cbn,
            canshowOverlayDialog
    };

    public static final Property<AppPrefs> __ID_PROPERTY = id;

    @Override
    public Property<AppPrefs>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<AppPrefs> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<AppPrefs> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<AppPrefs> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id directly from the entity; AppPrefsCursor.getId delegates to this getter.
     */
    static final class AppPrefsIdGetter implements IdGetter<AppPrefs> {
        @Override
        public long getId(AppPrefs object) {
            return object.getId();
        }
    }

    public Property<AppPrefs> getIdProperty() {
        return __ID_PROPERTY;
    }
}
