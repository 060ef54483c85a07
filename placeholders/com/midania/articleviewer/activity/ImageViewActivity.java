package com.midania.articleviewer.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder until issue 10 (image gallery): the article's images open here ("image", "images").
 */
public class ImageViewActivity extends AppCompatActivity {
}
