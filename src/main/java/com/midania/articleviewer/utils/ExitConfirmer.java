package com.midania.articleviewer.utils;

import android.app.Activity;
import android.view.View;

import com.midania.articleviewer.activity.HomeActivity;
import com.google.android.material.snackbar.Snackbar;

/**
 * Back-press state is static, so the exit window is shared by every activity passed in.
 */
public class ExitConfirmer {

    //time last back was pressed in milliseconds
    private static long lastBackPressTime;
    //time interval before the next back press closes the app
    private static long EXIT_INTERVAL_MS = 3000;
    //message to display before the next back press closes the app
    private static String EXIT_MESSAGE = "Press back again to close";

    private static void exitOrWarn(Activity activityObject, String warningText, long timeInterval){

        // Exits only if the last warning was under three seconds ago; with lastBackPressTime
        // starting at 0 the first press always warns.
        if ((lastBackPressTime + timeInterval) > System.currentTimeMillis())
        {
            //close the activity
            activityObject.finish();
        }else {
            //give warning
            showExitSnackbar(activityObject, warningText);
            //reset last pressed to now
            lastBackPressTime = System.currentTimeMillis();
        }
    }


    private static void showExitSnackbar(Activity activityObject,String textSnack){
        // Throws ClassCastException unless the activity is a HomeActivity, since the snackbar
        // needs its button and tab layout.
        HomeActivity home = (HomeActivity) activityObject;
        Snackbar snackbar = Snackbar.make(home.floatingActionButton,
                textSnack, Snackbar.LENGTH_SHORT)

                .setAction("Ok", new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        //no action needed
                    }
                })
                .setAnchorView(home.tab_layout);

        snackbar.show();

    }

    public static void onBackPressed(Activity activity) {
        // A null activity is ignored and leaves the back-press time unchanged.
        if(activity != null){
            // exit if back button pressed again

                exitOrWarn(activity, EXIT_MESSAGE, EXIT_INTERVAL_MS );

        }
    }



    }
