/*
 * Writes Report objects into an ObjectBox cursor in one put call and returns the id the store
 * assigns. Property ids are read once from Report_ into static constants. put gathers the entity's
 * fields into pairs of id and value, and writes the returned id back into the entity. Factory lets
 * Report_ hand the box a new cursor for each transaction.
 */
package com.midania.articleviewer.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * CURSOR Robot generated ObjectBox class.
 */
public final class ReportCursor extends Cursor<Report> {
    private static final Report_.ReportIdGetter ID_GETTER = Report_.__ID_GETTER;

    /**
     * These hold the model property ids from Report_, not positions: type is 7, articleid 3,
     * reason 4 and userid 5.
     */
    private final static int __ID_type = Report_.type.id;
    private final static int __ID_articleid = Report_.articleid.id;
    private final static int __ID_reason = Report_.reason.id;
    private final static int __ID_userid = Report_.userid.id;

    public ReportCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, Report_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(Report entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return assigned entity ID
     */
    @Override
    public final long put(Report entity) {
        String type = entity.getType();
        // A null string is passed with id 0, the same marker the unused slots in the call below
        // carry, instead of its property id; articleid and userid always go in as longs.
        int __id_type = type != null ? __ID_type : 0;
        String reason = entity.getReason();
        int __id_reason = reason != null ? __ID_reason : 0;

        // single call that is both the first and the completing part of the put
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id_type, type,
                __id_reason, reason,
                0, null,
                0, null,
                __ID_articleid, entity.getArticleid(),
                __ID_userid, entity.getUserid(),
                0, 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        // Setting the returned id on the entity means a later put of the same object updates its
        // row instead of adding another.
        entity.setId(id);
        return id;
    }

    /**
     * INTERNAL CURSOR Robot generated ObjectBox class.
     */
    static final class Factory implements CursorFactory<Report> {
        @Override
        public Cursor<Report> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ReportCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
