package com.midania.articleviewer.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder until issue 11 (video pager): the video rows open here ("video").
 */
public class VideoDetailActivity extends AppCompatActivity {
}
