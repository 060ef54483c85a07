/*
 * Shows a Material Snackbar in its own system windows rather than inside an activity layout. After
 * make and an optional setAction, show adds an empty FrameLayout window; its attach callback adds
 * a themed CoordinatorLayout window using the frame's window token, and that window's attach
 * callback finally builds and shows the Snackbar inside the coordinator. On dismissal both windows
 * are removed, and the dismissal, like the shown event, is forwarded to callback when it is
 * non-null. Each step runs only after the previous window is attached.
 */
package com.midania.articleviewer.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.midania.articleviewer.R;
import com.google.android.material.snackbar.Snackbar;

public class WindowSnackbar {

    private final WindowManager windowManager;
    private final Context context;
    private final CharSequence message;
    private final int duration;
    /**
     * Optional action, set through setAction and read only when the Snackbar is built after both
     * windows attach.
     */
    private WindowSnackbar.SnackbarAction action;
    private Snackbar.Callback callback;

    private WindowSnackbar(Context context, CharSequence text, int duration) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.message = text;
        this.duration = duration;
    }

    /**
     * Builds a translucent, full-width, content-height window pinned to the bottom centre;
     * FLAG_NOT_TOUCH_MODAL lets touches outside it reach the windows behind.
     */
    private WindowManager.LayoutParams createLayoutParams(int type, IBinder token) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.format = PixelFormat.TRANSLUCENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = androidx.core.view.GravityCompat.getAbsoluteGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, View.LAYOUT_DIRECTION_LTR);
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // from Android O on, the application overlay window type
        lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : type;
        lp.token = token;
        return lp;
    }

    public static WindowSnackbar make(Context context, CharSequence text, int duration) {
        return new WindowSnackbar(context, text, duration);
    }

    /**
     * The ContextThemeWrapper applies SnackBarTheme to the coordinator and to the Snackbar built
     * inside it.
     */
    private void attachContainer(FrameLayout rootView) {
        CoordinatorLayout coordinatorLayout = new CoordinatorLayout(new ContextThemeWrapper(this.context, R.style.SnackBarTheme)) {
            @Override
            public void onAttachedToWindow() {
                super.onAttachedToWindow();
                WindowSnackbar.this.showSnackbar(rootView, this);
            }
        };
        // rootView's window token exists only once it is attached, which is why this runs from its
        // onAttachedToWindow.
        this.windowManager.addView(coordinatorLayout,
                this.createLayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, rootView.getWindowToken()));
    }

    private void showSnackbar(final View rootView, final CoordinatorLayout coordinator) {
        Snackbar snackbar = Snackbar.make(coordinator, this.message, this.duration);
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBar, int event) {
                super.onDismissed(transientBar, event);
                // Both views are removed only while still attached, so a repeated dismissal does
                // not remove windows that are already gone; the coordinator goes first, then the
                // frame whose token it used.
                if (coordinator.getParent() != null && rootView.getParent() != null) {
                    WindowSnackbar.this.windowManager.removeView(coordinator);
                    WindowSnackbar.this.windowManager.removeView(rootView);
                }

                if (WindowSnackbar.this.callback != null) {
                    WindowSnackbar.this.callback.onDismissed(transientBar, event);
                }

            }

            @Override
            public void onShown(Snackbar bar) {
                super.onShown(bar);
                if (WindowSnackbar.this.callback != null) {
                    WindowSnackbar.this.callback.onShown(bar);
                }

            }
        });
        if (this.action != null) {
            snackbar.setAction(this.action.text, this.action.listener);
        }

        snackbar.show();
    }

    public WindowSnackbar setAction(CharSequence text, View.OnClickListener listener) {
        this.action = new WindowSnackbar.SnackbarAction(text, listener);
        return this;
    }


    public void show() {
        // The first window is created with a null token; from Android O the overlay type is used
        // instead of TYPE_TOAST.
        WindowManager.LayoutParams lp = createLayoutParams(WindowManager.LayoutParams.TYPE_TOAST, null);
        this.windowManager
                .addView(
                        new FrameLayout(this.context) {
                            @Override
                            protected void onAttachedToWindow() {
                                super.onAttachedToWindow();
                                WindowSnackbar.this.attachContainer(this);
                            }
                        },
                        lp
                );
    }

    /**
     * Pairs the action label with its click listener until the Snackbar exists.
     */
    private static class SnackbarAction {
        private final CharSequence text;
        private final View.OnClickListener listener;

        public SnackbarAction(CharSequence text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }
}
