package com.midania.articleviewer.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Placeholder until issue 8 (the Home screen) lands: the start screens lead here. The two views are
 * what ArticleOptionsFragment's snackbars use.
 */
public class HomeActivity extends AppCompatActivity {
    public FloatingActionButton floatingActionButton;
    public View tab_layout;
}
