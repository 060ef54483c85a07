/*
 * Writes VideoTag objects into ObjectBox within one transaction. put reads each field through the
 * entity's getters and passes them to a single native collect call, keyed by the property ids
 * taken from VideoTag_. It then stores the returned id back on the object, and Factory lets the
 * store build this cursor for each transaction handle.
 */
package com.midania.articleviewer.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link VideoTag} entities.
 */
public final class VideoTagCursor extends Cursor<VideoTag> {
    private final static VideoTag_.VideoTagIdGetter ID_GETTER = VideoTag_.__ID_GETTER;

    /**
     * Property ids are read once from VideoTag_ at class load, so they follow its declarations
     * (sequence 1, active 2, tag 4, tagName 5, selected 6).
     */
    private final static int __ID_sequence = VideoTag_.sequence.id;
    private final static int __ID_active = VideoTag_.active.id;
    private final static int __ID_tag = VideoTag_.tag.id;
    private final static int __ID_tagName = VideoTag_.tagName.id;
    private final static int __ID_selected = VideoTag_.selected.id;

    public VideoTagCursor(Transaction tx, long cursor, BoxStore usedBoxStore) {
        super(tx, cursor, VideoTag_.__INSTANCE, usedBoxStore);
    }

    @Override
    public final long getId(VideoTag entity) {
        return ID_GETTER.getId(entity);
    }

    /** Writes the entity to the database and sets the returned ID on it. */
    @Override
    public final long put(VideoTag entity) {
        String tag = entity.getTag();
        // A null string is sent with property id 0, the same form the call uses for its unused
        // slots, so no value is written for that property.
        int __id_tag = tag != null ? __ID_tag : 0;
        String tagName = entity.getTagName();
        int __id_tagName = tagName != null ? __ID_tagName : 0;

        // The two string properties come first, then the three ints, and the remaining slots are
        // zero-filled. The flags mark the call as the first and complete write of this object.
        long id = collect313311(this.cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id_tag, tag, __id_tagName, tagName, 0, null, 0, null,
                __ID_sequence, entity.getSequence(), __ID_active, entity.getActive(), __ID_selected, entity.getSelected(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);
        entity.setId(id);
        return id;
    }

    static final class Factory implements CursorFactory<VideoTag> {
        @Override
        public Cursor<VideoTag> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new VideoTagCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
