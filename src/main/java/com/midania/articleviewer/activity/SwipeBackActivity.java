/*
 * Wraps an activity's layout in a SwipeBackLayout that sits over a semi-transparent black view. As
 * the user drags the content from the left edge, the layout reports the drag fraction and the
 * black view fades out, so the screen underneath shows through.
 */
package com.midania.articleviewer.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.midania.articleviewer.R;

public class SwipeBackActivity extends AppCompatActivity implements SwipeBackLayout.SwipeBackListener {

    private static final SwipeBackLayout.DragEdge DEFAULT_DRAG_EDGE = SwipeBackLayout.DragEdge.LEFT;

    private ImageView dimView;
    private SwipeBackLayout swipeLayout;

    /**
     * Builds a RelativeLayout holding a full-size dim view and the swipe layout. The dim view is
     * added first so it is drawn underneath the content.
     */
    private View createContentView() {
        RelativeLayout rl = new RelativeLayout(this);

        swipeLayout = new SwipeBackLayout(this);
        swipeLayout.setDragEdge(DEFAULT_DRAG_EDGE);
        // This activity receives position changes, which drive the dim view's alpha.
        swipeLayout.setOnSwipeBackListener(this);

        dimView = new ImageView(this);
        dimView.setBackgroundColor(getResources().getColor(R.color.black_p50));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.addView(dimView, lp);
        rl.addView(swipeLayout);
        return rl;
    }

    @Override
    public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
        // Alpha goes down as the content moves across the screen. For example, a fractionScreen of
        // 0.25 gives an alpha of 0.75, and 1 gives 0.
        dimView.setAlpha(1 - fractionScreen);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each call builds a fresh wrapper and swipe layout. Until this method runs, swipeLayout
        // is null, so setDragEdge must not be called before it.
        super.setContentView(createContentView());

        // Inflating with a null parent means the layout_* attributes on the root of the inflated
        // layout are ignored.
        View v = LayoutInflater.from(this).inflate(layoutResID, null);
        swipeLayout.addView(v);
    }

    public void setDragEdge(SwipeBackLayout.DragEdge dragEdge) {
        swipeLayout.setDragEdge(dragEdge);
    }
}
