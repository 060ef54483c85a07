/*
 * Writes NewsTag objects through an ObjectBox cursor. The nested Factory, which NewsTag_ exposes,
 * creates a cursor bound to a transaction. put reads every field through the entity's getters,
 * sends them all to the native cursor in one collect call, and writes the returned id back onto
 * the object.
 */
package com.midania.articleviewer.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class NewsTagCursor extends Cursor<NewsTag> {
    private static final NewsTag_.NewsTagIdGetter ID_GETTER = NewsTag_.__ID_GETTER;
    /**
     * These property ids are read from NewsTag_ once, when the class loads. With the ids set there
     * they are sequence 1, active 2, tag 4, tagName 5 and selected 6. The id property (3) needs no
     * entry because the entity's id goes in its own argument.
     */
    private final static int __ID_sequence = NewsTag_.sequence.id;
    private final static int __ID_active = NewsTag_.active.id;
    private final static int __ID_tag = NewsTag_.tag.id;
    private final static int __ID_tagName = NewsTag_.tagName.id;
    private final static int __ID_selected = NewsTag_.selected.id;

    public NewsTagCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NewsTag_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(NewsTag entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the entity in a single call and stores the assigned id back on it.
     */
    @Override
    public final long put(NewsTag entity) {

        String tag = entity.getTag();
        // A null string is paired with property id 0, the same id that the empty slots in the call
        // below carry, so a null field is passed the same way as an empty slot.
        int __id_tag = tag != null ? __ID_tag : 0;
        String tagName = entity.getTagName();
        int __id_tagName = tagName != null ? __ID_tagName : 0;

        long id = collect313311(this.cursor, entity.getId(),
                PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id_tag, tag, __id_tagName, tagName,
                0, null, 0, null,
                __ID_sequence, entity.getSequence(),
                __ID_active, entity.getActive(),
                __ID_selected, entity.getSelected(),

                0, 0,
                0, 0,
                0, 0,
                0, 0.0F, 0, 0.0);
        entity.setId(id);
        return id;
    }

    static final class Factory implements CursorFactory<NewsTag> {
        @Override
        public Cursor<NewsTag> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new NewsTagCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
