/*
 * Describes the KeyWord entity to the object store: entity id, names, the KeyWordCursor factory,
 * the id getter and two Property constants. KeyWordCursor caches the title id from here, and the
 * getters hand these static values to the store.
 */
package com.midania.articleviewer.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class KeyWord_ implements EntityInfo<KeyWord> {
  public static final int __ENTITY_ID = 3;

  public static final String __ENTITY_NAME = "KeyWord";

  public static final String __DB_NAME = "KeyWord";

  public static final Class<KeyWord> __ENTITY_CLASS = KeyWord.class;

  public static final CursorFactory<KeyWord> __CURSOR_FACTORY =
      new KeyWordCursor.Factory();

  static final KeyWordIdGetter __ID_GETTER = new KeyWordIdGetter();

  /**
   * Declared before the Property fields because they take __INSTANCE and static fields initialise
   * in source order.
   */
  public final static KeyWord_ __INSTANCE = new KeyWord_();

  /**
   * Here id comes first, at position 0 with store id 1, and the true flag marks it as the id
   * property.
   */
  public final static Property<KeyWord> id =
      new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * Store id 2 is the value KeyWordCursor passes with a non-null title.
   */
  public final static Property<KeyWord> title =
      new Property<>(__INSTANCE, 1, 2, String.class, "title");

  @SuppressWarnings("unchecked")
  public final static Property<KeyWord>[] __ALL_PROPERTIES = new Property[] {
          id,
          title
  };

  public final static Property<KeyWord> __ID_PROPERTY = id;

  @Override
  public Property<KeyWord>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<KeyWord> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<KeyWord> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<KeyWord> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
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
  public Class<KeyWord> getEntityClass() {
    return __ENTITY_CLASS;
  }

  static final class KeyWordIdGetter implements IdGetter<KeyWord> {
    @Override
    public long getId(KeyWord object) {
      return object.getId();
    }
  }
}
