/*
 * Writes User objects into an ObjectBox cursor and returns the id the store assigns. Property ids
 * are copied once from User_ into static constants. put then feeds the ten string fields and three
 * numeric fields to the cursor in three calls: first with PUT_FLAG_FIRST, then with no flag, then
 * with PUT_FLAG_COMPLETE, which carries the entity id and returns the final id. Factory lets User_
 * give the box a new cursor for each transaction.
 */
package com.midania.articleviewer.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * CURSOR Robot generated ObjectBox class.
 */
public final class UserCursor extends Cursor<User> {
    private static final User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;

    /**
     * These hold model property ids, not positions; for example coun is 14 and synced is 11, as
     * set in User_.
     */
    private final static int __ID_firebaseid = User_.firebaseid.id;
    private final static int __ID_lang = User_.lang.id;
    private final static int __ID_name = User_.name.id;
    private final static int __ID_email = User_.email.id;
    private final static int __ID_account = User_.account.id;
    private final static int __ID_interests = User_.interests.id;
    private final static int __ID_avathar = User_.avathar.id;
    private final static int __ID_location = User_.location.id;
    private final static int __ID_token = User_.token.id;
    private final static int __ID_serverid = User_.serverid.id;
    private final static int __ID_coun = User_.coun.id;
    private final static int __ID_isfavoritesFeched = User_.isfavoritesFeched.id;
    private final static int __ID_synced = User_.synced.id;

    public UserCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, User_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public final long getId(User entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return assigned entity ID
     */
    @Override
    public final long put(User entity) {
        String firebaseid = entity.getFirebaseid();
        // A null string is passed with id 0, the marker the unused slots also carry, instead of
        // its property id, so only present strings are sent under their ids.
        int __id_firebaseid = firebaseid != null ? __ID_firebaseid : 0;
        String lang = entity.getLang();
        int __id_lang = lang != null ? __ID_lang : 0;
        String name = entity.getName();
        int __id_name = name != null ? __ID_name : 0;
        String email = entity.getEmail();
        int __id_email = email != null ? __ID_email : 0;

        // first part of the put
        collect400000(cursor, 0L, PUT_FLAG_FIRST,
                __id_firebaseid, firebaseid,
                __id_lang, lang,
                __id_name, name,
                __id_email, email);

        // The next four strings go in a middle call with flags 0 and key 0L, so it neither starts
        // nor ends the put. It has to stay between the first call and the completing call.
        String account = entity.getAccount();
        int __id_account = account != null ? __ID_account : 0;
        String interests = entity.getInterests();
        int __id_interests = interests != null ? __ID_interests : 0;
        String avathar = entity.getAvathar();
        int __id_avathar = avathar != null ? __ID_avathar : 0;
        String location = entity.getLocation();
        int __id_location = location != null ? __ID_location : 0;

        collect400000(cursor, 0L, 0,
                __id_account, account,
                __id_interests, interests,
                __id_avathar, avathar,
                __id_location, location);

        // Only token and coun remain, so the completing call fills its other two object slots with
        // id 0 and null. serverid, isfavoritesFeched and synced fill its three long slots, with
        // the booleans sent as 1L or 0L.
        String token = entity.getToken();
        int __id_token = token != null ? __ID_token : 0;
        String coun = entity.getCoun();
        int __id_coun = coun != null ? __ID_coun : 0;

        // completing part of the put, returns the assigned id
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id_token, token,
                __id_coun, coun,
                0, null,
                0, null,
                __ID_serverid, entity.getServerid(),
                __ID_isfavoritesFeched, entity.isIsfavoritesFeched() ? 1L : 0L,
                __ID_synced, entity.isSynced() ? 1L : 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        // Setting the returned id on the entity makes a later put of the same object update its
        // row. User.insertUserandSync relies on this path when it puts a new user with id 0.
        entity.setId(id);
        return id;
    }

    /**
     * INTERNAL CURSOR Robot generated ObjectBox class.
     */
    static final class Factory implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new UserCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
