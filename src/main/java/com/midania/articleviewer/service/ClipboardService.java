/*
 * Runs as a foreground service that watches the primary clipboard. On each change,
 * AppIntents.getClipboardUrl reads the clip, and a non-null URL starts AddArticleService with it.
 * The listener is added in onCreate and removed in onDestroy, so links are caught only while the
 * service lives.
 */
package com.midania.articleviewer.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.midania.articleviewer.R;
import com.midania.articleviewer.utils.AppIntents;

/**
 * Foreground service started by AppIntents.startClipboardService: while it runs, each link copied to
 * the clipboard is handed to AddArticleService to be saved.
 */
public class ClipboardService extends Service implements ClipboardManager.OnPrimaryClipChangedListener {
    private ClipboardManager clipboardManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist from API 26; minimum importance keeps the persistent notice
        // quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("clipboard", "Article Viewer", NotificationManager.IMPORTANCE_MIN));
        }
        // Promotes the service to the foreground with notification id 3 on the "clipboard"
        // channel.
        startForeground(3, new NotificationCompat.Builder(this, "clipboard").setSmallIcon(R.drawable.ic_article)
                .setContentTitle("Article Viewer").setContentText("Copy a link to save it").build());
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(this);
    }

    @Override
    public void onPrimaryClipChanged() {
        // Null when the clip holds no usable link, and such a change is ignored.
        String url = AppIntents.getClipboardUrl();
        if (url != null) {
            AppIntents.startAddArticleService(url);
        }
    }

    @Override
    public void onDestroy() {
        // Removing the listener stops callbacks reaching a destroyed service.
        clipboardManager.removePrimaryClipChangedListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
