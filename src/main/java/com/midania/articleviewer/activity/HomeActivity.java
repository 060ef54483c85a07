package com.midania.articleviewer.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder until issue 8 (the Home screen) lands: the start screens lead here.
 */
public class HomeActivity extends AppCompatActivity {
}
