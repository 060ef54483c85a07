// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: whether the player service is usable
// (here it always is).
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    /**
     * The API also has failure values.
     */
    SUCCESS;

    /** Tells the user the result; the request code would only serve an install request. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube player: " + name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
