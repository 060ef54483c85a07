package com.midania.articleviewer.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that writes AppPrefs rows through a single native collect call.
 */
public final class AppPrefsCursor extends Cursor<AppPrefs> {
    /**
     * Property ids come from AppPrefs_, so each argument below is tied to the model's property ids
     * rather than to field order.
     */
    private static final AppPrefs_.AppPrefsIdGetter ID_GETTER = AppPrefs_.__ID_GETTER;

    private final static int __ID_categoriesUpdate = AppPrefs_.categoriesUpdate.id;
    private final static int __ID_configsUpdated = AppPrefs_.configsUpdated.id;
    private final static int __ID_host = AppPrefs_.host.id;
    private final static int __ID_token = AppPrefs_.token.id;
    private final static int __ID_pagecount = AppPrefs_.pagecount.id;
    private final static int __ID_firestore = AppPrefs_.firestore.id;
    private final static int __ID_cbn = AppPrefs_.cbn.id;
    private final static int __ID_canshowOverlayDialog = AppPrefs_.canshowOverlayDialog.id;

    public AppPrefsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppPrefs_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AppPrefs entity) {
        return ID_GETTER.getId(entity);
    }

    /** Writes all properties in one native call and stores the assigned id on the entity. */
    @Override
    public final long put(AppPrefs entity) {

        String host = entity.getHost();
        // Property id 0 marks a slot as absent, so a null host or token is skipped instead of
        // being written.
        int __id_host = host != null ? __ID_host : 0;
        String token = entity.getToken();
        int __id_token = token != null ? __ID_token : 0;

        // The collect313311 argument slots are: strings (host, token, two unused), one int
        // (pagecount), the booleans written as 1 or 0, and unused float and double slots with id
        // 0. The put flags make this one call both the first and the completing part of the put.
        long __assignedId =
                collect313311
                        (cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                                __id_host, host, __id_token, token, 0, null, 0, null,
                                __ID_pagecount, entity.getPagecount(),
                                __ID_categoriesUpdate, entity.isCategoriesUpdate() ? 1 : 0,
                                __ID_configsUpdated, entity.isConfigsUpdated() ? 1 : 0,
                                __ID_firestore, entity.isFirestore() ? 1 : 0,
                                __ID_cbn, entity.isCbn() ? 1 : 0,
                                __ID_canshowOverlayDialog, entity.isCanshowOverlayDialog() ? 1 : 0,
                                0, 0f,
                                0, 0.0);
        // Writing the id back lets later puts update this row instead of inserting a new one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<AppPrefs> {
        @Override
        public Cursor<AppPrefs> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppPrefsCursor(tx, cursor, boxStore);
        }
    }
}
