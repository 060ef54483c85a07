/*
 * Describes the Report entity to ObjectBox: store name, entity id 9, one Property per field for
 * queries, and the cursor factory and id getter the box uses. Positions run 0 to 4 in
 * __ALL_PROPERTIES order, while the model ids are id 1, type 7, articleid 3, reason 4 and userid
 * 5. ReportCursor reads these ids when it writes. The EntityInfo getters only return these shared
 * static values.
 */
package com.midania.articleviewer.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity [Report]. Can be used for QueryBuilder and for referencing DB names.
 */
public final class Report_ implements EntityInfo<Report> {

    public static final String __DB_NAME = "Report";

    public static final int __ENTITY_ID = 9;

    public static final String __ENTITY_NAME = "Report";

    public static final Class<Report> __ENTITY_CLASS = Report.class;

    public static final CursorFactory<Report>
            __CURSOR_FACTORY = new ReportCursor.Factory();
    static final ReportIdGetter __ID_GETTER = new ReportIdGetter();
    /**
     * Created before the Property fields because each of them takes __INSTANCE as its entity, and
     * Java runs static initializers from top to bottom.
     */
    public final static Report_ __INSTANCE = new Report_();

    public final static Property<Report>
            id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * type has model id 7 although it is at position 1, so the ids here are not a running count of
     * the fields.
     */
    public final static Property<Report>
            type = new Property<>(__INSTANCE, 1, 7, String.class, "type");

    public final static Property<Report>
            articleid = new Property<>(__INSTANCE, 2, 3, long.class, "articleid");

    public final static Property<Report>
            reason = new Property<>(__INSTANCE, 3, 4, String.class, "reason");

    public final static Property<Report>
            userid = new Property<>(__INSTANCE, 4, 5, long.class, "userid");

    public final static Property<Report>[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            articleid,
            reason,
            userid
    };

    public final static Property<Report> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    @Override
    public Property<Report>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Report> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Report> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Report> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Report> getEntityClass() {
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

    static final class ReportIdGetter implements IdGetter<Report> {

        /**
         * ReportCursor.getId delegates here, so the key always comes from Report.getId.
         */
        @Override
        public long getId(Report object) {
            return object.getId();
        }
    }
}
