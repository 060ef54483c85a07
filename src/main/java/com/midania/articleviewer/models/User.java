/*
 * Keeps the signed-in account as an ObjectBox User row, keyed by its Firebase uid, and tracks
 * whether that row has been sent to the server. insertUserandSync builds a row from the
 * FirebaseUser plus the app language, country code and token, saves it asynchronously and then
 * starts SyncUserService. markSynced later flags the local row and stores the server id. getUser
 * finds the row by uid, and deleteUser removes it and resets that user's articles in ArticleStore.
 */
package com.midania.articleviewer.models;

import android.content.Intent;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.service.SyncUserService;
import com.midania.articleviewer.utils.ArticleRepository;
import com.midania.articleviewer.utils.ArticleStore;
import com.midania.articleviewer.utils.ArticleHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.objectbox.Box;
import io.objectbox.TxCallback;
import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

@Entity
public class User {
    private long id;
    private String firebaseid;
    private String lang;
    private String name;
    private String email;
    private String account;
    private String interests;
    private String avathar;
    private String location;
    private String token;
    /**
     * Stays 0 until markSynced copies it from the user object it is given.
     */
    private long serverid;
    private String coun;
    /**
     * Set to false on insert; nothing in this class sets it to true.
     */
    private boolean isfavoritesFeched;
    /**
     * False until markSynced finds the row by firebaseid and sets it, together with serverid.
     */
    private boolean synced;

    public static void deleteUser(FirebaseUser user) {
        if (user == null) return;
        // The row is read before the removal below, so resetUserArticles still receives it. It is
        // null when no row has this uid.
        User dbUser = getUser(user);
        Box<User> users = ArticleStore.getBoxStore().boxFor(User.class);
        QueryBuilder<User> builder = users.query();
        // The query removes every row whose firebaseid equals the uid, not only the first match.
        builder.equal(User_.firebaseid, user.getUid());
        builder.build().remove();
        ArticleStore.resetUserArticles(dbUser);

    }

    public static void insertUserandSync(FirebaseUser user) {
        if (user == null) return;
        Box<User> users = ArticleStore.getBoxStore().boxFor(User.class);
        final User dbUser = new User();
        dbUser.setFirebaseid(user.getUid());
        // getPhotoUrl can be null, so the avatar is converted to a string only when a photo URL is
        // present.
        dbUser.setAvathar(user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null);
        dbUser.setEmail(user.getEmail());
        dbUser.setName(user.getDisplayName());
        dbUser.setAccount(user.getProviderId());
        dbUser.setLang(ArticleHelper.languageContentCsv());
        dbUser.setCoun(ArticleRepository.getCountryCode());
        dbUser.setToken(AppPrefs.getAppPrefs().getToken());
        // Both flags start false; markSynced is what later sets synced.
        dbUser.setSynced(false);
        dbUser.setIsfavoritesFeched(false);

        // The id is left at 0, so this put adds a new row. It runs in a background transaction,
        // and the callback starts SyncUserService once that ends. The callback does not look at
        // error, so the service is started whether or not the put succeeded.
        ArticleStore.getBoxStore().runInTxAsync(() -> users.put(dbUser), new TxCallback<Void>() {
            @Override
            public void txFinished(Void result, Throwable error) {
                Intent sync = new Intent(ArticleViewer.getInstance(), SyncUserService.class);
                ArticleViewer.getInstance().startService(sync);
            }
        });

    }

    public static void markSynced(User user) {
        Box<User> users = ArticleStore.getBoxStore().boxFor(User.class);
        QueryBuilder<User> builder = users.query();
        // The match is by firebaseid rather than id, so the argument only needs its uid and
        // serverid filled in. When no local row matches, nothing is written.
        builder.equal(User_.firebaseid, user.getFirebaseid());
        // findFirst takes a single row even if several share the uid, and only that row is
        // updated.
        User dbUser = builder.build().findFirst();
        if (dbUser != null) {
            dbUser.setSynced(true);
            dbUser.setServerid(user.getServerid());
            users.put(dbUser);
        }
    }

    /**
     * Returns null both for a null FirebaseUser and when no stored row has this uid.
     */
    public static User getUser(FirebaseUser user) {
        if (user == null)
            return null;
        QueryBuilder<User> builder = ArticleStore.getBoxStore().boxFor(User.class).query();
        builder.equal(User_.firebaseid, user.getUid());
        return builder.build().findFirst();
    }

    public static User getUser() {
        // getCurrentUser is null when nobody is signed in, and getUser(FirebaseUser) then returns
        // null.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        return getUser(firebaseUser);
    }


    /**
     * ObjectBox needs this no-argument constructor to create instances when it loads rows.
     */
    public User() {
    }

    public String getAccount() {
        return account;
    }

    public String getAvathar() {
        return avathar;
    }

    public String getCoun() {
        return coun;
    }

    public String getEmail() {
        return email;
    }

    public String getFirebaseid() {
        return firebaseid;
    }

    public long getId() {
        return id;
    }

    public String getInterests() {
        return interests;
    }

    public String getLang() {
        return lang;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public long getServerid() {
        return serverid;
    }

    public String getToken() {
        return token;
    }

    public boolean isIsfavoritesFeched() {
        return isfavoritesFeched;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAvathar(String avathar) {
        this.avathar = avathar;
    }

    public void setCoun(String coun) {
        this.coun = coun;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirebaseid(String firebaseid) {
        this.firebaseid = firebaseid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public void setIsfavoritesFeched(boolean isfavoritesFeched) {
        this.isfavoritesFeched = isfavoritesFeched;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServerid(long serverid) {
        this.serverid = serverid;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
