/*
 * A CoordinatorLayout behaviour that hides a floating action button while nested content scrolls
 * down and shows it again on scrolling up.
 */
package com.midania.articleviewer.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FABScrollBehaviour extends CoordinatorLayout.Behavior<FloatingActionButton> {
  /**
   * This two-argument constructor lets the behaviour be declared in layout XML; it keeps no state.
   */
  public FABScrollBehaviour(Context context, AttributeSet attributeSet) {}

  @Override
  public boolean onStartNestedScroll(
      CoordinatorLayout coordinatorLayout,
      FloatingActionButton child,
      View directTargetChild,
      View target,
      int nestedScrollAxes) {
    // Accepts every nested scroll on either axis; only vertical deltas are checked below.
    return true;
  }

  @Override
  public void onNestedScroll(
      CoordinatorLayout coordinatorLayout,
      final FloatingActionButton child,
      View target,
      int dxConsumed,
      int dyConsumed,
      int dxUnconsumed,
      int dyUnconsumed) {
    super.onNestedScroll(
        coordinatorLayout,
        child,
        target,
        dxConsumed,
        dyConsumed,
        dxUnconsumed,
        dyUnconsumed);

    // A positive dyConsumed means the content scrolled down. Hiding only while visible avoids
    // repeated hide calls.
    if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
      child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
        @Override
        public void onHidden(FloatingActionButton fab) {
          super.onHidden(fab);
          // Leaves the button INVISIBLE rather than GONE, so the behaviour keeps receiving nested
          // scroll calls and can show it again.
          fab.setVisibility(View.INVISIBLE);
        }
      });
    } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
      child.show();
    }
  }
}
