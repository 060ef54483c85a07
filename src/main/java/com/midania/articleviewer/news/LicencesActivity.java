/*
 * Shows the licences string resource as scrollable text, built in code with no layout file.
 */
package com.midania.articleviewer.news;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.midania.articleviewer.R;

/**
 * The open-source licences item of the about page.
 */
public class LicencesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // These are 32 raw pixels on each side, not density-scaled, so the margin looks smaller on
        // dense screens.
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.licences);
        // The ScrollView lets text longer than the screen scroll.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
