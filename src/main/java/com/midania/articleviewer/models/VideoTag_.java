/*
 * Describes the VideoTag entity to ObjectBox: its entity id and name, its property list, which
 * property is the id, how to read an id and how to build a cursor. VideoTagCursor reads the
 * property ids declared here and gets its id getter from __ID_GETTER. The store reaches everything
 * through the single __INSTANCE.
 */
package com.midania.articleviewer.models;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * All meta data for your entity class.
 */
public final class VideoTag_ implements EntityInfo<VideoTag> {

    public static final String __ENTITY_NAME = "VideoTag";

    public static final int __ENTITY_ID = 6;

    public static final Class<VideoTag> __ENTITY_CLASS = VideoTag.class;

    public static final String __DB_NAME = "VideoTag";

    public static final CursorFactory<VideoTag> __CURSOR_FACTORY = new VideoTagCursor.Factory();

    static final VideoTagIdGetter __ID_GETTER = new VideoTagIdGetter();

    /**
     * Must stay above the Property fields. Static fields initialize in text order, so moving it
     * below them would hand each Property a null entity.
     */
    public final static VideoTag_ __INSTANCE = new VideoTag_();

    /**
     * Arguments are entity, ordinal, property id, Java type and name. sequence is ordinal 0 with
     * property id 1, and each later field continues the pattern up to selected at 5 and 6.
     */
    public final static io.objectbox.Property<VideoTag> sequence = new io.objectbox.Property<>(__INSTANCE, 0, 1, Integer.TYPE, "sequence");

    public final static io.objectbox.Property<VideoTag> active = new io.objectbox.Property<>(__INSTANCE, 1, 2, Integer.TYPE, "active");

    /**
     * The extra true and name mark id as the ID property, which __ID_PROPERTY also points to.
     */
    public final static io.objectbox.Property<VideoTag> id = new io.objectbox.Property<>(__INSTANCE, 2, 3, Long.TYPE, "id", true, "id");

    public final static io.objectbox.Property<VideoTag> tag = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "tag");

    public final static io.objectbox.Property<VideoTag> tagName = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "tagName");

    public final static io.objectbox.Property<VideoTag> selected = new io.objectbox.Property<>(__INSTANCE, 5, 6, Integer.TYPE, "selected");

    /**
     * Listed in ordinal order 0 to 5, matching each Property's second argument.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<VideoTag>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            sequence,
            active,
            id,
            tag,
            tagName,
            selected
    };

    public final static io.objectbox.Property<VideoTag> __ID_PROPERTY = id;

    @Override
    public io.objectbox.Property<VideoTag>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public io.objectbox.Property<VideoTag> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<VideoTag> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VideoTag> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<VideoTag> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }


    static final class VideoTagIdGetter implements IdGetter<VideoTag> {
        @Override
        public long getId(VideoTag object) {
            return object.getId();
        }
    }

}
