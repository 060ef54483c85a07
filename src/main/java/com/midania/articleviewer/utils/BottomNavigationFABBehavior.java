/*
 * CoordinatorLayout behaviour that ties a FloatingActionButton's vertical translation to a
 * Snackbar layout in the same coordinator and resets it to 0 when the Snackbar leaves.
 */
package com.midania.articleviewer.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

/**
 * Moves the FloatingActionButton up while a Snackbar is shown.
 */
public final class BottomNavigationFABBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
    /**
     * The two-argument constructor lets the behaviour be named from layout XML.
     */
    public BottomNavigationFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return offsetForSnackbar(child, dependency);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        child.setTranslationY(0);
    }

    /**
     * New offset is the Snackbar's translation minus its height, so a 144 px Snackbar at rest puts
     * the button at -144 and it follows the slide; returning whether the value changed tells the
     * coordinator the child moved.
     */
    private boolean offsetForSnackbar(View fab, View snackbar) {
        if (snackbar instanceof Snackbar.SnackbarLayout) {
            float oldTranslation = fab.getTranslationY();
            float height = snackbar.getHeight();
            float newTranslation = snackbar.getTranslationY() - height;
            fab.setTranslationY(newTranslation);
            return oldTranslation != newTranslation;
        }
        return false;
    }
}
