/*
 * Static helpers for activity views: loading a remote image into an ImageView with Glide, and
 * tinting the status bar or switching its icons to the dark variant on newer platform versions.
 */
package com.midania.articleviewer.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class UiUtils {

    public static void loadImage(Context context, ImageView imageView, String url){

        RequestOptions options = new RequestOptions()

                .transform(

                        new CenterCrop(),

                        new RoundedCorners(20)

                );
        // Any exception thrown while starting the Glide load is printed and swallowed, so the
        // caller never sees a failure.
        try {

            Glide.with(context)

                    .load(url)

                    .into(imageView);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * colorRes is a color resource id resolved through the activity's resources; below Lollipop
     * the call does nothing.
     */
    public static void setStatusBarColor(Activity activity, int colorRes){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }

    /**
     * ORs the light-status-bar flag onto the existing visibility bits so other flags survive; it
     * asks for dark status icons and is skipped below Marshmallow.
     */
    public static void setLightStatusBar(Activity activity) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = activity.findViewById(android.R.id.content);
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

}
