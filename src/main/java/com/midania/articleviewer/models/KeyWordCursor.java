/*
 * Stores KeyWord objects by sending the single title string through one native collect call, with
 * every other slot left at id 0, and writes the assigned id back onto the entity. The nested
 * Factory creates the cursor for each transaction.
 */
package com.midania.articleviewer.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class KeyWordCursor extends Cursor<KeyWord> {

  private static final KeyWord_.KeyWordIdGetter ID_GETTER = KeyWord_.__ID_GETTER;

  private final static int __ID_title = KeyWord_.title.id;

  public KeyWordCursor(Transaction tx, long dbCursor, BoxStore boxStore) {
    super(tx, dbCursor, KeyWord_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(KeyWord entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its database table and also fills the ID of the object.
   */
  @Override
  public final long put(KeyWord entity) {
    // Reads the public title field directly; a null title gets property id 0, so nothing is
    // written for it.
    String title = entity.title;
    int __id_title = title != null ? __ID_title : 0;
    long __insertedId = collect313311(
        cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
        __id_title, title, 0, null, 0, null, 0, null,
        0, 0L,
        0, 0L,
        0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

    // Writing back the id means a second put of the same object updates it instead of inserting a
    // copy.
    entity.setId(__insertedId);
    return __insertedId;
  }

  static final class Factory implements CursorFactory<KeyWord> {
    @Override
    public Cursor<KeyWord> createCursor(Transaction tx,
        long cursorHandle, BoxStore boxStoreForEntities) {
      return new KeyWordCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
