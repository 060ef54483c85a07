package com.midania.articleviewer.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * placeholder until issue 9 (the article-reading screen): only the target of AddArticleService's
 * notification.
 */
public class NewsDetailActivity extends AppCompatActivity {
}
