/*
 * Describes the Article entity to ObjectBox: its database and entity names, its entity id, the
 * factory that builds ArticleCursor and the getter that reads Article.getId. Each Property pairs a
 * field with its index in __ALL_PROPERTIES and its numeric property id. ArticleCursor copies these
 * ids into its __ID_ constants to tag the values it writes. The EntityInfo methods only return
 * these static values, and each property's index must match its position in the array.
 */
package com.midania.articleviewer.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;
import java.util.List;

public final class Article_ implements EntityInfo<Article> {
    /**
     * Name under which the entity is stored, returned by getDbName.
     */
    public static final String __DB_NAME = "Article";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "Article";

    public static final Class<Article> __ENTITY_CLASS = Article.class;

    /**
     * Static fields initialize top to bottom, so __INSTANCE exists before the Property fields
     * below pass it to their constructors.
     */
    public static final CursorFactory<Article> __CURSOR_FACTORY = new ArticleCursor.Factory();

    static final ArticleIdGetter __ID_GETTER = new ArticleIdGetter();

    public static final Article_ __INSTANCE = new Article_();

    /**
     * The true flag marks this as the id property, and the last argument is its database name;
     * __ID_PROPERTY points at it.
     */
    public static final Property<Article> Id =new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");

    /**
     * Arguments are entity, index, property id, type and name. articleId sits at index 1 in
     * __ALL_PROPERTIES and has id 34, the number ArticleCursor uses as __ID_articleId.
     */
    public static final Property<Article> articleId = new Property<>(__INSTANCE, 1, 34, long.class, "articleId");

    public static final Property<Article> serverId = new Property<>(__INSTANCE, 2, 33, long.class, "serverId");

    public static final Property<Article> datetime = new Property<>(__INSTANCE, 3, 2, String.class, "datetime");

    public static final Property<Article> title = new Property<>(__INSTANCE, 4, 3, String.class, "title");

    public static final Property<Article> isDeleted = new Property<>(__INSTANCE, 5, 30, boolean.class, "isDeleted");

    public static final Property<Article> isFromHistory = new Property<>(__INSTANCE, 6, 37, boolean.class, "isFromHistory");

    public static final Property<Article> ishistory = new Property<>(__INSTANCE, 7, 36, boolean.class, "ishistory");

    public static final Property<Article> timestamp = new Property<>(__INSTANCE, 8, 38, long.class, "timestamp");

    public static final Property<Article> tag = new Property<>(__INSTANCE, 9, 28, String.class, "tag");

    public static final Property<Article> content = new Property<>(__INSTANCE, 10, 4, String.class, "content");

    public static final Property<Article> unread = new Property<>(__INSTANCE, 11, 5, String.class, "unread");

    public static final Property<Article> starred = new Property<>(__INSTANCE, 12, 6, String.class, "starred");

    public static final Property<Article> source = new Property<>(__INSTANCE, 13, 7, String.class, "source");

    public static final Property<Article> thumbnail = new Property<>(__INSTANCE, 14, 8, String.class, "thumbnail");

    public static final Property<Article> icon = new Property<>(__INSTANCE, 15, 9, String.class, "icon");

    public static final Property<Article> uid = new Property<>(__INSTANCE, 16, 10, String.class, "uid");

    public static final Property<Article> link = new Property<>(__INSTANCE, 17, 11, String.class, "link");

    public static final Property<Article> cdnAmp = new Property<>(__INSTANCE, 18, 35, String.class, "cdnAmp");

    public static final Property<Article> issyncRequired = new Property<>(__INSTANCE, 19, 31, boolean.class, "issyncRequired");

    public static final Property<Article> readablity = new Property<>(__INSTANCE, 20, 25, String.class, "readablity");

    public static final Property<Article> videoDescription = new Property<>(__INSTANCE, 21, 26, String.class, "videoDescription");

    public static final Property<Article> isWeb = new Property<>(__INSTANCE, 22, 24, boolean.class, "isWeb");

    public static final Property<Article> uniqueId = new Property<>(__INSTANCE, 23, 23, long.class, "uniqueId");

    public static final Property<Article> userid = new Property<>(__INSTANCE, 24, 32, long.class, "userid");

    public static final Property<Article> amp = new Property<>(__INSTANCE, 25, 21, String.class, "amp");

    public static final Property<Article> updatetime = new Property<>(__INSTANCE, 26, 12, String.class, "updatetime");

    public static final Property<Article> author = new Property<>(__INSTANCE, 27, 13, String.class, "author");

    public static final Property<Article> duration = new Property<>(__INSTANCE, 28, 27, String.class, "duration");

    public static final Property<Article> sourcetitle = new Property<>(__INSTANCE, 29, 14, String.class, "sourcetitle");

    public static final Property<Article> isFav = new Property<>(__INSTANCE, 30, 16, boolean.class, "isFav");

    /**
     * Declared with type Date; ArticleCursor stores its value as epoch milliseconds.
     */
    public static final Property<Article> date = new Property<>(__INSTANCE, 31, 18, Date.class, "date");

    /**
     * The extra arguments give the database name, the converter class and the entity-side type. A
     * List<String> in Article is thus held as one String in the store through StringConvertor.
     */
    public static final Property<Article> images = new Property<>(__INSTANCE, 32, 20, String.class, "images", false, "images", StringConvertor.class, List.class);

    /**
     * Order matches each Property's index argument, from Id at 0 to images at 32, 33 entries in
     * all.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Article>[] __ALL_PROPERTIES = new Property[]{
            Id,
            articleId,
            serverId,
            datetime,
            title,
            isDeleted,
            isFromHistory,
            ishistory,
            timestamp,
            tag,
            content,
            unread,
            starred,
            source,
            thumbnail,
            icon,
            uid,
            link,
            cdnAmp,
            issyncRequired,
            readablity,
            videoDescription,
            isWeb,
            uniqueId,
            userid,
            amp,
            updatetime,
            author,
            duration,
            sourcetitle,
            isFav,
            date,
            images
    };

    /**
     * Same object as Id, returned by getIdProperty.
     */
    public static final Property<Article> __ID_PROPERTY = Id;

    @Override
    public Property<Article>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Article> getIdProperty() {return __ID_PROPERTY;}

    @Override
    public CursorFactory<Article> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Article> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Article> getEntityClass() {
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
     * Reads the entity id through Article.getId; the single instance is returned by getIdGetter
     * and used by ArticleCursor.getId.
     */
    static final class ArticleIdGetter implements IdGetter<Article> {
        @Override
        public long getId(Article object) {
            return object.getId();
        }
    }
}
