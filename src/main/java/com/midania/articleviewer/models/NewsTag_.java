/*
 * Static metadata for NewsTag that ObjectBox reads through the EntityInfo interface: the entity
 * name and id, the Property objects, the cursor factory and the id getter. Each interface method
 * returns one of these static fields. NewsTagCursor takes its property ids and its id getter from
 * here.
 */
package com.midania.articleviewer.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info for {@link NewsTag}.
 */
public final class NewsTag_ implements EntityInfo<NewsTag> {
    public static final String __DB_NAME = "NewsTag";
    /**
     * Equals the entity id 5 given to NewsTag in MyObjectBox.
     */
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "NewsTag";
    public static final Class<NewsTag> __ENTITY_CLASS = NewsTag.class;
    public static final CursorFactory<NewsTag> __CURSOR_FACTORY = new NewsTagCursor.Factory();
    static final NewsTagIdGetter __ID_GETTER = new NewsTagIdGetter();
    /**
     * Must stay above the Property fields, because each of them passes __INSTANCE to its
     * constructor. Java runs static initializers in text order, so declaring this field lower
     * would hand them null.
     */
    public final static NewsTag_ __INSTANCE = new NewsTag_();

    /**
     * The two numbers after __INSTANCE are the position in __ALL_PROPERTIES and the model property
     * id. For example, sequence is 0 and 1 and selected is 5 and 6, which matches the ids in
     * MyObjectBox.
     */
    public final static Property<NewsTag> sequence = new Property<>(__INSTANCE, 0, 1, int.class, "sequence");
    public final static Property<NewsTag> active = new Property<>(__INSTANCE, 1, 2, int.class, "active");
    /**
     * The extra true marks this property as the id property, the one that __ID_PROPERTY and
     * getIdProperty return.
     */
    public final static Property<NewsTag> id = new Property<>(__INSTANCE, 2, 3, long.class, "id", true, "id");
    public final static Property<NewsTag> tag = new Property<>(__INSTANCE, 3, 4, String.class, "tag");
    public final static Property<NewsTag> tagName = new Property<>(__INSTANCE, 4, 5, String.class, "tagName");
    public final static Property<NewsTag> selected = new Property<>(__INSTANCE, 5, 6, int.class, "selected");
    
    @SuppressWarnings("unchecked")
    public final static Property<NewsTag>[] __ALL_PROPERTIES = new Property[]{
        sequence,
        active,
        id,
        tag,
        tagName,
        selected
    };
    public final static Property<NewsTag> __ID_PROPERTY = id;
    
    @Override
    public Property<NewsTag>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<NewsTag> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<NewsTag> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<NewsTag> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<NewsTag> getIdGetter() {
        return __ID_GETTER;
    }

    static final class NewsTagIdGetter implements IdGetter<NewsTag> {
        @Override
        public long getId(NewsTag object) {
            return object.getId();
        }
    }

}
