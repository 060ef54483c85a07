/*
 * Writes Notification objects through an ObjectBox cursor. The nested Factory creates one cursor
 * per transaction. put reads each field through the getters and passes the thirteen strings and
 * the timestamp to the native cursor over four collect calls. It then writes the id returned by
 * the last call back onto the object.
 */
package com.midania.articleviewer.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class NotificationCursor extends Cursor<Notification> {
    private static final Notification_.NotificationIdGetter ID_GETTER = Notification_.__ID_GETTER;
    /**
     * These property ids are read from Notification_ when the class loads. The id property needs
     * no entry because the entity's id is passed in its own argument.
     */
    private final static int __ID_timestamp = Notification_.timestamp.id;
    private final static int __ID_title = Notification_.title.id;
    private final static int __ID_type = Notification_.type.id;
    private final static int __ID_link = Notification_.link.id;
    private final static int __ID_amp = Notification_.amp.id;
    private final static int __ID_thumbnail = Notification_.thumbnail.id;
    private final static int __ID_icon = Notification_.icon.id;
    private final static int __ID_tag = Notification_.tag.id;
    private final static int __ID_author = Notification_.author.id;
    private final static int __ID_reaablity = Notification_.reaablity.id;
    private final static int __ID_content = Notification_.content.id;
    private final static int __ID_duration = Notification_.duration.id;
    private final static int __ID_lang = Notification_.lang.id;
    private final static int __ID_date = Notification_.date.id;

    public NotificationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Notification_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Notification entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Writes the string properties in batches of four, then the remaining
     * values in a final call that returns the assigned id.
     */
    @Override
    public final long put(Notification entity) {

        String title = entity.getTitle();
        // Each null string is sent with property id 0, the id the empty slots also use, so it is
        // passed like an empty slot instead of under its own id.
        int __id_title = title != null ? __ID_title : 0;
        String type = entity.getType();
        int __id_type = type != null ? __ID_type : 0;
        String link = entity.getLink();
        int __id_link = link != null ? __ID_link : 0;
        String amp = entity.getAmp();
        int __id_amp = amp != null ? __ID_amp : 0;
        // The first batch passes PUT_FLAG_FIRST in the third argument and the later batches pass 0.
        // The id argument stays 0 until the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_title, title, __id_type, type,
                __id_link, link, __id_amp, amp);

        String thumbnail = entity.getThumbnail();
        int __id_thumbnail = thumbnail != null ? __ID_thumbnail : 0;
        String icon = entity.getIcon();
        int __id_icon = icon != null ? __ID_icon : 0;
        String tag = entity.getTag();
        int __id_tag = tag != null ? __ID_tag : 0;
        String author = entity.getAuthor();
        int __id_author = author != null ? __ID_author : 0;
        collect400000(cursor, 0, 0,
                __id_thumbnail, thumbnail, __id_icon, icon,
                __id_tag, tag, __id_author, author);

        // This is the third batch of four. The 13 strings split as 4 + 4 + 4, which leaves only
        // date for the final call; that call has four string slots beside its numeric slots.
        String reaablity = entity.getReaablity();
        int __id_reaablity = reaablity != null ? __ID_reaablity : 0;
        String content = entity.getContent();
        int __id_content = content != null ? __ID_content : 0;
        String duration = entity.getDuration();
        int __id_duration = duration != null ? __ID_duration : 0;
        String lang = entity.getLang();
        int __id_lang = lang != null ? __ID_lang : 0;
        collect400000(cursor, 0, 0,
                __id_reaablity, reaablity, __id_content, content,
                __id_duration, duration, __id_lang, lang);

        String date = entity.getDate();
        int __id_date = date != null ? __ID_date : 0;

        // This is the only call that passes the entity's own id and PUT_FLAG_COMPLETE, and it ends
        // the write that the first batch opened. timestamp fills the first numeric slot, and every
        // other slot gets id 0.
        long id = collect313311(this.cursor, entity.getId(),
                PUT_FLAG_COMPLETE, __id_date, date, 0, null,
                0, null, 0, null,
                __ID_timestamp, entity.getTimestamp(),
                0, 0L,
                0, 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F, 0, 0.0);
        // Because the returned id is kept on the object, a later put of the same Notification
        // passes that id rather than the value it had before.
        entity.setId(id);
        return id;
    }

    /**
     * Creates a NotificationCursor bound to the given transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<Notification> {
        @Override
        public Cursor<Notification> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new NotificationCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
