/*
 * Below API 23 (Android 6.0) every permission counts as granted, as permissions were granted at
 * install time.
 */
package com.midania.articleviewer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public static boolean hasPermission(String perm, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * Calls Activity.requestPermissions directly, which exists only from API 23.
     */
    public static void requestPermissions(String[] perms, int requestCode, Activity activity) {
        activity.requestPermissions(perms, requestCode);
    }

}
