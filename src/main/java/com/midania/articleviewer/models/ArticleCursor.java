/*
 * Writes Article entities into the ObjectBox store within one transaction by handing property
 * values to the native collector in fixed-size batches. put pulls each stored field through
 * Article's getters and pairs it with its property id from Article_. It ends with a completing
 * call that carries the entity id and returns the id the store used, and that id is written back
 * into the entity. Factory builds a cursor per transaction so Article_ can expose it as the
 * entity's cursor factory.
 */
package com.midania.articleviewer.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

public final class ArticleCursor extends Cursor<Article> {
    /**
     * Shared id reader from Article_, used by getId to read the entity's Id field.
     */
    private static final Article_.ArticleIdGetter ID_GETTER = Article_.__ID_GETTER;

    /**
     * Turns the images list into the single value stored for that property; each cursor holds its
     * own converter instance.
     */
    private final StringConvertor imagesConverter = new StringConvertor();

    /**
     * Property ids copied from Article_; for example, __ID_articleId is 34 and __ID_images is 20,
     * and these are the numbers put passes alongside each value.
     */
    private static final int __ID_articleId = Article_.articleId.id;
    private static final int __ID_serverId = Article_.serverId.id;
    private static final int __ID_datetime = Article_.datetime.id;
    private static final int __ID_title = Article_.title.id;
    private static final int __ID_isDeleted = Article_.isDeleted.id;
    private static final int __ID_isFromHistory = Article_.isFromHistory.id;
    private static final int __ID_ishistory = Article_.ishistory.id;
    private static final int __ID_timestamp = Article_.timestamp.id;
    private static final int __ID_tag = Article_.tag.id;
    private static final int __ID_content = Article_.content.id;
    private static final int __ID_unread = Article_.unread.id;
    private static final int __ID_starred = Article_.starred.id;
    private static final int __ID_source = Article_.source.id;
    private static final int __ID_thumbnail = Article_.thumbnail.id;
    private static final int __ID_icon = Article_.icon.id;
    private static final int __ID_uid = Article_.uid.id;
    private static final int __ID_link = Article_.link.id;
    private static final int __ID_cdnAmp = Article_.cdnAmp.id;
    private static final int __ID_issyncRequired = Article_.issyncRequired.id;
    private static final int __ID_readablity = Article_.readablity.id;
    private static final int __ID_videoDescription = Article_.videoDescription.id;
    private static final int __ID_isWeb = Article_.isWeb.id;
    private static final int __ID_uniqueId = Article_.uniqueId.id;
    private static final int __ID_userid = Article_.userid.id;
    private static final int __ID_amp = Article_.amp.id;
    private static final int __ID_updatetime = Article_.updatetime.id;
    private static final int __ID_author = Article_.author.id;
    private static final int __ID_duration = Article_.duration.id;
    private static final int __ID_sourcetitle = Article_.sourcetitle.id;
    private static final int __ID_isFav = Article_.isFav.id;
    private static final int __ID_date = Article_.date.id;
    private static final int __ID_images = Article_.images.id;

    public ArticleCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Article_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Article entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Each collect400000 call fills four string-type slots and each collect313311 call fills
     * numeric slots, with a slot id of 0 marking the slot empty. The first call carries
     * PUT_FLAG_FIRST and the middle ones carry 0. The last carries PUT_FLAG_COMPLETE with the
     * entity id, so it must stay last.
     */
    @Override
    public final long put(Article entity) {
        String datetime = entity.getDatetime();
        // A null datetime gets id 0, so its slot is skipped instead of storing null; every
        // nullable property below follows the same pattern.
        int __id_datetime = datetime != null ? __ID_datetime : 0;
        String title = entity.getTitle();
        int __id_title = title != null ? __ID_title : 0;
        String tag = entity.getTag();
        int __id_tag = tag != null ? __ID_tag : 0;
        String content = entity.getContent();
        int __id_content = content != null ? __ID_content : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id_datetime, datetime, __id_title, title, __id_tag, tag, __id_content, content);
        String unread = entity.getUnread();
        int __id_unread = unread != null ? __ID_unread : 0;
        String starred = entity.getStarred();
        int __id_starred = starred != null ? __ID_starred : 0;
        String source = entity.getSource();
        int __id_source = source != null ? __ID_source : 0;
        // Values are read through getThumbnail and, below, getIcon, so a bare file name is stored
        // already expanded into a full URL.
        String thumbnail = entity.getThumbnail();
        int __id_thumbnail = thumbnail != null ? __ID_thumbnail : 0;
        collect400000(cursor, 0, 0, __id_unread, unread, __id_starred, starred, __id_source, source, __id_thumbnail, thumbnail);
        String icon = entity.getIcon();
        int __id_icon = icon != null ? __ID_icon : 0;
        String uid = entity.getUid();
        int __id_uid = uid != null ? __ID_uid : 0;
        String link = entity.getLink();
        int __id_link = link != null ? __ID_link : 0;
        String cdnAmp = entity.getCdnAmp();
        int __id_cdnAmp = cdnAmp != null ? __ID_cdnAmp : 0;
        collect400000(cursor, 0, 0, __id_icon, icon, __id_uid, uid, __id_link, link, __id_cdnAmp, cdnAmp);
        String readablity = entity.getReadablity();
        int __id_readablity = readablity != null ? __ID_readablity : 0;
        String videoDescription = entity.getVideoDescription();
        int __id_videoDescription = videoDescription != null ? __ID_videoDescription : 0;
        String amp = entity.getAmp();
        int __id_amp = amp != null ? __ID_amp : 0;
        String updatetime = entity.getUpdatetime();
        int __id_updatetime = updatetime != null ? __ID_updatetime : 0;
        collect400000(cursor, 0, 0, __id_readablity, readablity, __id_videoDescription, videoDescription, __id_amp, amp, __id_updatetime, updatetime);
        String author = entity.getAuthor();
        int __id_author = author != null ? __ID_author : 0;
        String duration = entity.getDuration();
        int __id_duration = duration != null ? __ID_duration : 0;
        String sourcetitle = entity.getSourcetitle();
        int __id_sourcetitle = sourcetitle != null ? __ID_sourcetitle : 0;
        List<String> images = entity.getImages();
        int __id_images = images != null ? __ID_images : 0;
        // The list is converted only when non-null; a null list keeps id 0 and passes null as its
        // value.
        collect400000(cursor, 0, 0, __id_author, author, __id_duration, duration, __id_sourcetitle, sourcetitle, __id_images, __id_images != 0 ? imagesConverter.convertToDatabaseValue(images) : null);
        // Numeric-only batch: longs go in unchanged, booleans as 1 or 0, and the unused string and
        // trailing slots are zeroed.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_articleId, entity.getArticleId(), __ID_serverId, entity.getServerId(), __ID_timestamp, entity.getTimestamp(), __ID_isDeleted, entity.isDeleted() ? 1 : 0, __ID_isFromHistory, entity.isFromHistory() ? 1 : 0, __ID_ishistory, entity.isIshistory() ? 1 : 0, 0, 0, 0, 0);
        Date date = entity.getDate();
        // A null date leaves both id and value at 0; otherwise the date is stored as epoch
        // milliseconds from getTime.
        int __id_date = date != null ? __ID_date : 0;
        // Completing call: passes the entity's current id, where 0 asks ObjectBox for a new one,
        // and returns the id the row ends up with.
        long __insertedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __ID_uniqueId, entity.getUniqueId(), __ID_userid, entity.getUserid(), __id_date, __id_date != 0 ? date.getTime() : 0, __ID_issyncRequired, entity.isIssyncRequired() ? 1 : 0, __ID_isWeb, entity.isWeb() ? 1 : 0, __ID_isFav, entity.isFav() ? 1 : 0, 0, 0, 0, 0);
        // Writing the id back lets a later put of the same object update its row instead of
        // inserting another.
        entity.setId(__insertedId);
        return __insertedId;
    }

    /**
     * Builds an ArticleCursor for each transaction; Article_ exposes one shared instance as
     * __CURSOR_FACTORY.
     */
    static final class Factory implements CursorFactory<Article> {
        @Override
        public Cursor<Article> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ArticleCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
