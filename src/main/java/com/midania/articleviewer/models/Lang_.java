/*
 * Describes the Lang entity to the object store: entity id, names, the LangCursor factory, the id
 * getter and one Property per field, code, language and id. LangCursor reads the string property
 * ids from here when it is loaded.
 */
package com.midania.articleviewer.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Lang_ implements EntityInfo<Lang> {
  public static final int __ENTITY_ID = 7;

  public static final String __ENTITY_NAME = "Lang";

  public static final String __DB_NAME = "Lang";

  public static final Class<Lang> __ENTITY_CLASS = Lang.class;

  public static final CursorFactory<Lang> __CURSOR_FACTORY =
      new LangCursor.Factory();

  static final LangIdGetter __ID_GETTER = new LangIdGetter();

  /**
   * Kept above the Property fields, which take __INSTANCE; static fields initialise in source
   * order, so moving it down would give them null.
   */
  public final static Lang_ __INSTANCE = new Lang_();


  /**
   * Position 0 in __ALL_PROPERTIES and store id 1; LangCursor sends that id with a non-null code.
   */
  public final static Property<Lang> code =
      new Property<>(__INSTANCE, 0, 1, String.class, "code");

  public final static Property<Lang> language =
      new Property<>(__INSTANCE, 1, 2, String.class, "language");

  /**
   * The id property sits last, at position 2 with store id 3, and is flagged by true.
   */
  public final static Property<Lang> id =
      new Property<>(__INSTANCE, 2, 3, long.class, "id", true, "id");

  @SuppressWarnings("unchecked")
  public final static Property<Lang>[] __ALL_PROPERTIES = new Property[] {
          code,
          language,
          id
  };

  public final static Property<Lang> __ID_PROPERTY = id;

  @Override
  public Property<Lang>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<Lang> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Lang> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Lang> getCursorFactory() {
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
  public Class<Lang> getEntityClass() {
    return __ENTITY_CLASS;
  }

  static final class LangIdGetter implements IdGetter<Lang> {
    @Override
    public long getId(Lang object) {
      return object.getId();
    }
  }
}
