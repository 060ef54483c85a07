package com.midania.articleviewer.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Placeholder until issue 8 (the Home screen) lands: the start screens lead here. The two views and
 * resetToHomeTab are what ProfileFragment's sheet uses (its logout snackbar, its favourites row).
 */
public class HomeActivity extends AppCompatActivity {
    public FloatingActionButton floatingActionButton;
    public View tab_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoordinatorLayout root = new CoordinatorLayout(this);
        tab_layout = new View(this);
        floatingActionButton = new FloatingActionButton(this);
        root.addView(tab_layout);
        root.addView(floatingActionButton);
        setContentView(root);
    }

    /** Placeholder until issue 8: the real one shows the first tab. */
    public void resetToHomeTab() {
    }
}
