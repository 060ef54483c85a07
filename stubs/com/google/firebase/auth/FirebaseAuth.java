// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), a sign-in service not
// rebuilt here. Nobody is signed in at first; the FirebaseUI stand-in (com.firebase.ui.auth) signs a
// user in with the e-mail and name typed into its screen (no password, no server). The signed-in user
// is kept in the application's SharedPreferences; auth-state listeners are told of sign-in and out.
package com.google.firebase.auth;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Application app;
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private FirebaseAuth(Application app) {
        this.app = app;
    }

    /** One instance per running application. */
    public static synchronized FirebaseAuth getInstance() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        SharedPreferences prefs = prefs();
        String uid = prefs.getString("uid", null);
        if (uid == null) return null;
        return new FirebaseUser(uid, prefs.getString("email", null), prefs.getString("name", null), prefs.getString("provider", null));
    }

    public void signOut() {
        prefs().edit().clear().commit();
        notifyListeners();
    }

    /** Listeners hear the current state once when added, then every change, on the main thread. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /** Called by the FirebaseUI stand-in's sign-in screen. The uid is the same for the same e-mail. */
    public void signInForStandIn(String email, String name, String providerId) {
        // The uid comes from the trimmed, lower-cased e-mail, so case and spaces make no new user;
        // Firebase assigns uids itself.
        String uid = UUID.nameUUIDFromBytes(email.trim().toLowerCase().getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        prefs().edit().putString("uid", uid).putString("email", email.trim()).putString("name", name.trim())
                .putString("provider", providerId).commit();
        notifyListeners();
    }

    private void notifyListeners() {
        Handler main = new Handler(Looper.getMainLooper());
        for (AuthStateListener listener : listeners) {
            main.post(() -> listener.onAuthStateChanged(this));
        }
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("firebase_auth_standin", Context.MODE_PRIVATE);
    }
}
