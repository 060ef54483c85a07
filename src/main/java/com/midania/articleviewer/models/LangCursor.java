/*
 * Stores Lang objects: put sends code and language as the first two string slots of one native
 * collect call, using ids cached from Lang_, and sets the returned id on the entity. The nested
 * Factory builds a LangCursor for each transaction.
 */
package com.midania.articleviewer.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class LangCursor extends Cursor<Lang> {

  private static final Lang_.LangIdGetter ID_GETTER = Lang_.__ID_GETTER;

  private final static int __ID_code = Lang_.code.id;
  private final static int __ID_language = Lang_.language.id;

  public LangCursor(Transaction tx, long dbCursor, BoxStore boxStore) {
    super(tx, dbCursor, Lang_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Lang entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its database table and also fills the ID of the object.
   */
  @Override
  public final long put(Lang entity) {
    String code = entity.getCode();
    // Either string may be null; it then gets property id 0 and is left unwritten while the other
    // is still stored.
    int __id_code = code != null ? __ID_code : 0;
    String language = entity.getLanguage();
    int __id_language = language != null ? __ID_language : 0;
    // Id 0 on the entity means new, so the store assigns one and returns it.
    long __insertedId = collect313311(
        cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
        __id_code, code, __id_language, language, 0, null, 0, null,
        0, 0L,
        0, 0L,
        0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

    entity.setId(__insertedId);
    return __insertedId;
  }

  static final class Factory implements CursorFactory<Lang> {
    @Override
    public Cursor<Lang> createCursor(Transaction tx,
        long cursorHandle, BoxStore boxStoreForEntities) {
      return new LangCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
