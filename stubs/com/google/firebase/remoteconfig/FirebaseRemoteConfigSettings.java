// Stand-in for Firebase Remote Config's settings (see FirebaseRemoteConfig): the stand-in has no
// cache and no network for the timeout and fetch interval to act on.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    /**
     * Each setter ignores its value, unlike Firebase.
     */
    public static class Builder {
        public Builder setFetchTimeoutInSeconds(long seconds) {
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
