/*
 * Stores Categories objects: put packs the entity's two strings and three booleans into one native
 * collect call, using property ids that Categories_ defines, then writes the returned id back onto
 * the entity. The nested Factory is how the store builds a cursor for each transaction.
 */
package com.midania.articleviewer.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CategoriesCursor extends Cursor<Categories> {

  private static final Categories_.CategoriesIdGetter ID_GETTER = Categories_.__ID_GETTER;

  private final static int __ID_title = Categories_.title.id;
  private final static int __ID_tag = Categories_.tag.id;
  private final static int __ID_in = Categories_.in.id;
  private final static int __ID_needHeader = Categories_.needHeader.id;
  private final static int __ID_isvideo = Categories_.isvideo.id;

  public CategoriesCursor(Transaction tx, long dbCursor, BoxStore boxStore) {
    super(tx, dbCursor, Categories_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Categories entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its database table and also fills the ID of the object.
   */
  @Override
  public final long put(Categories entity) {
    String title = entity.getTitle();
    // A null string goes out with property id 0, so that slot is skipped and no value is written;
    // tag follows the same rule.
    int __id_title = title != null ? __ID_title : 0;
    String tag = entity.getTag();
    int __id_tag = tag != null ? __ID_tag : 0;
    // Booleans travel in long slots as 1 or 0, and the trailing zeros fill the unused int, float
    // and double slots. An entity id of 0 makes the store assign a new id, which is then set on
    // the entity.
    long __insertedId = collect313311(
        cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
        __id_title, title, __id_tag, tag, 0, null, 0, null,
        __ID_in, entity.isIn() ? 1L : 0L,
                __ID_needHeader, entity.isNeedHeader() ? 1L : 0L,
                __ID_isvideo, entity.isIsvideo() ? 1L : 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

    entity.setId(__insertedId);
    return __insertedId;
  }

  static final class Factory implements CursorFactory<Categories> {
    @Override
    public Cursor<Categories> createCursor(Transaction tx,
        long cursorHandle, BoxStore boxStoreForEntities) {
      return new CategoriesCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
