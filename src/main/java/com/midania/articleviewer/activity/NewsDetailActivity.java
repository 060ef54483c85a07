package com.midania.articleviewer.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder until issue 9 (the article pager): ads/ArticleBinder.openArticle and VideoHelper start it with the
 * tapped article in the "postion" extra.
 */
public class NewsDetailActivity extends AppCompatActivity {
}
