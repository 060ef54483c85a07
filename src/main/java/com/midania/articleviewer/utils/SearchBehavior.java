/*
 * CoordinatorLayout behaviour for a FloatingSearchView over an AppBarLayout. layoutDependsOn
 * caches the app bar, its behaviour and the search view, and every other method relies on those
 * fields being set first. The search view follows the app bar's y position. When the user starts
 * scrolling up, the app bar offset animates back to a computed target, at most once per nested
 * scroll gesture.
 */
package com.midania.articleviewer.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.material.appbar.AppBarLayout;

public class SearchBehavior extends CoordinatorLayout.Behavior<FloatingSearchView> {

    private AppBarLayout appBarLayout;
    private AppBarLayout.Behavior appBarBehavior;
    private FloatingSearchView searchView;
    private ValueAnimator animator;
    private boolean scrollHandled;

    public SearchBehavior() {
    }

    public SearchBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scroll range minus the search view's minimum height (plain height before API 16), less half
     * the status bar; a 300 px range and 100 px view give 200.
     */
    private int computeTargetOffset() {
        int toolbarHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                ? appBarLayout.getTotalScrollRange() - searchView.getMinimumHeight()
                : appBarLayout.getTotalScrollRange() - searchView.getHeight();
        return toolbarHeight - (getStatusBarHeight() / 2);
    }

    /**
     * Returns 0 above KitKat, so the status bar only affects the target on KitKat and older.
     */
    private int getStatusBarHeight() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            return 0;
        }

        int result = 0;
        int resourceId = searchView.getContext().getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = searchView.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * One lazily created animator is reused, its listener writing each value into the app bar
     * offset; a running one is returned untouched, otherwise it is reset to run from the current
     * offset.
     */
    private ValueAnimator animateToOffset(CoordinatorLayout parent, FloatingSearchView child, int offset) {
        if (animator == null) {
            animator = ValueAnimator.ofInt();
            // Each animated value becomes the app bar's offset.
            animator.addUpdateListener(animation -> appBarBehavior.setTopAndBottomOffset((int) animation.getAnimatedValue()));
        } else if (animator.isRunning()) {
            return animator;
        }

        animator.setInterpolator(new DecelerateInterpolator());
        animator.setIntValues(appBarBehavior.getTopAndBottomOffset(), offset);

        return animator;
    }

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * True when the bar is pushed further than the target, e.g. offset -280 against a target of
     * 200.
     */
    private boolean isPastThreshold() {
        return Math.abs(appBarBehavior.getTopAndBottomOffset()) > computeTargetOffset();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingSearchView child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            this.searchView = child;
            this.appBarLayout = (AppBarLayout) dependency;

            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Clearing the state list animator stops the platform animating the app bar's
                // elevation.
                appBarLayout.setStateListAnimator(null);
            }

            this.appBarBehavior = (AppBarLayout.Behavior) params.getBehavior();
            return true;
        }
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingSearchView child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            searchView.setTranslationY(dependency.getY());
            return true;
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, FloatingSearchView child, View target, int dx, int dy, int[] consumed) {
        if (dy < 0) {
            // Only an upward pre-scroll of at least 10 px counts, once until onStopNestedScroll
            // clears scrollHandled; it animates to -target only past the threshold and when idle.
            if (dy <= -10 && !scrollHandled) {
                scrollHandled = true;
                boolean pastThreshold = isPastThreshold();
                if (pastThreshold && !isAnimating()) {
                    animateToOffset(coordinatorLayout, child, -computeTargetOffset()).start();
                }
            }
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingSearchView child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingSearchView child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepting vertical scrolls makes the coordinator deliver the pre-scroll and stop
        // callbacks here.
        if (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL) {
            return true;
        }

        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, FloatingSearchView child, View target) {
        this.scrollHandled = false;
    }
}
