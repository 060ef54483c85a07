/*
 * Describes the Categories entity to the object store: its entity id and names, the cursor factory
 * that CategoriesCursor.Factory provides, the id getter, and one Property per stored field.
 * CategoriesCursor reads its property ids from here when it is loaded, and queries use the
 * Property constants.
 */
package com.midania.articleviewer.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Categories_ implements EntityInfo<Categories> {
  public static final int __ENTITY_ID = 2;

  public static final String __ENTITY_NAME = "Categories";

  public static final String __DB_NAME = "Categories";

  public static final Class<Categories> __ENTITY_CLASS = Categories.class;

  public static final CursorFactory<Categories> __CURSOR_FACTORY =
      new CategoriesCursor.Factory();

  static final CategoriesIdGetter __ID_GETTER = new CategoriesIdGetter();

  /**
   * Must stay above the Property fields: static fields initialise in source order, and each
   * Property receives __INSTANCE, which would still be null if it were declared later.
   */
  public final static Categories_ __INSTANCE = new Categories_();


  /**
   * The two numbers are the property's position in __ALL_PROPERTIES and its id in the store; the
   * id, 1 for title, is what CategoriesCursor sends in collect calls.
   */
  public final static Property<Categories> title =
      new Property<>(__INSTANCE, 0, 1, String.class, "title");

  public final static Property<Categories> tag =
      new Property<>(__INSTANCE, 1, 2, String.class, "tag");

  public final static Property<Categories> in =
          new Property<>(__INSTANCE, 2, 3, boolean.class, "in");
  public final static Property<Categories> needHeader =
          new Property<>(__INSTANCE, 3, 4, boolean.class, "needHeader");
  public final static Property<Categories> isvideo =
          new Property<>(__INSTANCE, 4, 5, boolean.class, "isvideo");
  /**
   * The trailing true marks this as the id property; it sits last, at position 5, matching its
   * place in __ALL_PROPERTIES.
   */
  public final static Property<Categories> id =
          new Property<>(__INSTANCE, 5, 6, long.class, "id", true, "id");

  @SuppressWarnings("unchecked")
  public final static Property<Categories>[] __ALL_PROPERTIES = new Property[] {
          title,
          tag,
          in,
          needHeader,
          isvideo,
          id
  };

  public final static Property<Categories> __ID_PROPERTY = id;

  @Override
  public Property<Categories>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<Categories> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Categories> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Categories> getCursorFactory() {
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
  public Class<Categories> getEntityClass() {
    return __ENTITY_CLASS;
  }

  /**
   * Reads the id straight from the entity; CategoriesCursor uses it through its ID_GETTER field.
   */
  static final class CategoriesIdGetter implements IdGetter<Categories> {
    @Override
    public long getId(Categories object) {
      return object.getId();
    }
  }
}
