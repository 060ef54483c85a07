package com.midania.articleviewer.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder until issue 9 (reading an article) lands: the lists open articles here.
 */
public class NewsDetailActivity extends AppCompatActivity {
}
