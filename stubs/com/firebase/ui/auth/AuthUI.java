// Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth), the sign-in screens of a sign-in
// service not rebuilt here. The sign-in intent opens KickoffActivity, a plain screen that signs a user
// in to the FirebaseAuth stand-in with the e-mail and name typed into it.
package com.firebase.ui.auth;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class SignInIntentBuilder {
        private final List<IdpConfig> providers = new ArrayList<>();

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            providers.addAll(idpConfigs);
            return this;
        }

        public Intent build() {
            Application app;
            try {
                app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no running application", e);
            }
            ArrayList<String> ids = new ArrayList<>();
            for (IdpConfig config : providers) ids.add(config.providerId);
            return new Intent(app, KickoffActivity.class).putStringArrayListExtra(KickoffActivity.EXTRA_PROVIDERS, ids);
        }
    }

    public static class IdpConfig {
        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }

        public static class FacebookBuilder {
            /**
             * The permissions are dropped in this stub, unlike FirebaseUI, which passes them to
             * the Facebook login it runs.
             */
            public FacebookBuilder setPermissions(List<String> permissions) {
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig("facebook.com");
            }
        }

        public static class TwitterBuilder {
            public IdpConfig build() {
                return new IdpConfig("twitter.com");
            }
        }
    }
}
