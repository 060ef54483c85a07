package com.midania.articleviewer.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder until issue 8 (channel selection): the videos tab's add button opens it.
 */
public class SelectVideoCategoriesActivity extends AppCompatActivity {
}
