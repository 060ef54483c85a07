/*
 * Helpers that other parts of the app call to start and stop its services, open the article detail
 * screen, read a URL from the clipboard and check the overlay permission. Most of them take the
 * context from ArticleViewer's static accessors rather than from a parameter.
 */
package com.midania.articleviewer.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.service.AddArticleService;
import com.midania.articleviewer.service.ClipboardService;

import java.net.MalformedURLException;
import java.net.URL;

public class AppIntents {
    /**
     * Sends the text in EXTRA_TEXT. ContextCompat uses startForegroundService on API 26 and later,
     * and on those versions the service must call startForeground soon after it starts.
     */
    public static void startAddArticleService(String extra) {
        Intent addArticleIntent = new Intent(ArticleViewer.getAppContext(), AddArticleService.class);
        addArticleIntent.putExtra(Intent.EXTRA_TEXT, extra);
        ContextCompat.startForegroundService(ArticleViewer.getAppContext(), addArticleIntent);
    }

    public static String getClipboardUrl() {
        ClipboardManager clipboardManager = ((ClipboardManager) ArticleViewer.getAppContext()
                .getSystemService(ArticleViewer.CLIPBOARD_SERVICE));
        String url = null;
        if (clipboardManager.hasPrimaryClip()) {
            ClipData clip = clipboardManager.getPrimaryClip();
            // Only the first item is read, and getText is null for clips that hold only a URI or
            // an intent.
            CharSequence text = clip.getItemAt(0).getText();
            if (text != null) {
                try {
                    URL reconstructedUrl = new URL(text.toString());
                    url = reconstructedUrl.toString();
                } catch (MalformedURLException e) {
                }

            }
        }
        return url;
    }

    public static boolean canDrawOverlays(Context context) {
        // Before API 23 the overlay permission is granted at install time, so the check stops
        // there and never calls Settings.canDrawOverlays, which needs API 23.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void openNewsDetail(Context context, String postLink) {
        Intent i = new Intent(Intent.CATEGORY_LAUNCHER);
        // The component is named by package and class strings, and the link travels in EXTRA_TEXT.
        i.setClassName("com.midania.articleviewer", "com.midania.articleviewer.activity.NewsDetailActivity");
        i.putExtra(Intent.EXTRA_TEXT, postLink);
        // NEW_TASK lets a non-activity context, such as a service, start the activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static void startClipboardService(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, ClipboardService.class));
    }

    public static void stopClipboardService() {
        ArticleViewer.getInstance().stopService(new Intent(ArticleViewer.getAppContext(), ClipboardService.class));
    }
}
