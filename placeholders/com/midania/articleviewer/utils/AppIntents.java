package com.midania.articleviewer.utils;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.midania.articleviewer.ArticleViewer;

/**
 * Placeholder until issue 5's AddArticleService compiles here: starts that service, by name, as
 * the real AppIntents.startAddArticleService does.
 */
public class AppIntents {
    public static void startAddArticleService(String extra) {
        Intent addArticleIntent = new Intent().setClassName(ArticleViewer.getAppContext(), "com.midania.articleviewer.service.AddArticleService");
        addArticleIntent.putExtra(Intent.EXTRA_TEXT, extra);
        ContextCompat.startForegroundService(ArticleViewer.getAppContext(), addArticleIntent);
    }
}
