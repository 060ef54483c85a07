/*
 * Wraps one child view and lets `ViewDragHelper` drag it only from the configured screen edge,
 * along that edge's axis. Positions are kept in `offsetX` and `offsetY`, which the drag callback
 * updates and `onLayout` applies. On release, the drag callback settles the child either back to 0
 * or a full width or height away. `computeScroll` animates that settle, and once the content is
 * fully off screen the hosting activity finishes.
 */
package com.midania.articleviewer.activity;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Holds an activity's content (its one child) and lets it be dragged away from the drag edge; let go
 * past a third of the way, or flung that way, the content leaves the screen and the activity finishes.
 * The listener hears each move (SwipeBackActivity fades its dim backdrop with it).
 */
public class SwipeBackLayout extends ViewGroup {
    public enum DragEdge {LEFT, TOP, RIGHT, BOTTOM}

    public interface SwipeBackListener {
        /** fractionAnchor: share of the distance that closes (0..1); fractionScreen: share of the screen. */
        void onViewPositionChanged(float fractionAnchor, float fractionScreen);
    }

    /**
     * For example, on a 1080px-wide screen, releasing after more than 360px closes the screen.
     */
    private static final float CLOSE_FRACTION = 1 / 3f;
    /**
     * Compared with the helper's release velocity, in pixels per second, along the closing
     * direction.
     */
    private static final float FLING_VELOCITY = 2000;

    private final ViewDragHelper dragHelper;
    private DragEdge dragEdge = DragEdge.LEFT;
    private SwipeBackListener listener;
    private int offsetX, offsetY;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        setDragEdge(dragEdge);
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
        // Indexed by the enum's ordinal, so this array must keep the same order as `DragEdge`.
        int[] edges = {ViewDragHelper.EDGE_LEFT, ViewDragHelper.EDGE_TOP, ViewDragHelper.EDGE_RIGHT, ViewDragHelper.EDGE_BOTTOM};
        dragHelper.setEdgeTrackingEnabled(edges[dragEdge.ordinal()]);
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.listener = listener;
    }

    private boolean horizontal() {
        return dragEdge == DragEdge.LEFT || dragEdge == DragEdge.RIGHT;
    }

    /** +1 when the content leaves towards the right or bottom, -1 towards the left or top. */
    private int direction() {
        return dragEdge == DragEdge.LEFT || dragEdge == DragEdge.TOP ? 1 : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Places the child at the current drag offset, so a relayout during or after a drag
            // keeps it where it was dragged.
            getChildAt(i).layout(offsetX, offsetY, offsetX + r - l, offsetY + b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always claims the event so the helper keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one frame at a time and keeps requesting frames until it
        // stops.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false; // only drags from the edge (onEdgeDragStarted)
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // Only the first child is ever dragged.
            if (getChildCount() > 0) {
                dragHelper.captureChildView(getChildAt(0), pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return horizontal() ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return horizontal() ? 0 : getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Restricts the position to between 0 and the full width in the closing direction:
            // 0..1080 from the LEFT edge, -1080..0 from the RIGHT edge, and always 0 for vertical
            // edges.
            return horizontal() ? (direction() > 0 ? Math.max(0, Math.min(left, getWidth())) : Math.min(0, Math.max(left, -getWidth()))) : 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return horizontal() ? 0 : (direction() > 0 ? Math.max(0, Math.min(top, getHeight())) : Math.min(0, Math.max(top, -getHeight())));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            offsetX = left;
            offsetY = top;
            float fractionScreen = horizontal() ? Math.abs(left) / (float) getWidth() : Math.abs(top) / (float) getHeight();
            if (listener != null) {
                // `fractionAnchor` reaches 1 at the close threshold. For example, 180px out of
                // 1080 gives a screen fraction of 0.167 and an anchor fraction of 0.5.
                listener.onViewPositionChanged(Math.min(1f, fractionScreen / CLOSE_FRACTION), fractionScreen);
            }
            // Reached when the settle animation carries the content a full width or height away.
            if (fractionScreen >= 1f && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // For example, releasing at 400px of 1080 gives 0.37, which is past a third and
            // closes; releasing at 200px closes only if flung at more than 2000px/s the closing
            // way.
            float fraction = horizontal() ? Math.abs(offsetX) / (float) getWidth() : Math.abs(offsetY) / (float) getHeight();
            // Multiplying by `direction()` makes a fling towards closing positive for every edge;
            // from the RIGHT edge, an `xvel` of -2500 becomes 2500.
            float velocity = (horizontal() ? xvel : yvel) * direction();
            boolean close = fraction > CLOSE_FRACTION || velocity > FLING_VELOCITY;
            int x = close && horizontal() ? direction() * getWidth() : 0;
            int y = close && !horizontal() ? direction() * getHeight() : 0;
            dragHelper.settleCapturedViewAt(x, y);
            invalidate();
        }
    }
}
