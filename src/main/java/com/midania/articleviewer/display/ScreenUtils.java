package com.midania.articleviewer.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    public static void showMessage(int messageId, int duration, Context context) {
        // Does nothing.
    }


    /**
     * Scales by the logical density dpi over the 160-dpi baseline and rounds, as the system converts
     * dp, so 10 dp at a density dpi of 320 gives 20 px.
     */
    public static int dpToPx(Context context, int dp) {
        float dpi = context.getResources().getDisplayMetrics().densityDpi;
        return Math.round(dp * (dpi / DisplayMetrics.DENSITY_DEFAULT));

    }

    // get the display metrics
    private static DisplayMetrics getDisplayMetrics(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // creating a DisplayMetrics object
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // default display
        if (windowManager != null)
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics;
    }

    /**
     * Full default-display width in pixels, or 0 when no WindowManager could be obtained.
     */
    public static int getScreenWidth(Context context) {

        return getDisplayMetrics(context).widthPixels;
    }

}
