// Stand-in for Firebase Authentication's UserInfo (see FirebaseAuth).
package com.google.firebase.auth;

public interface UserInfo {
    String getEmail();
}
