/*
 * Decides where the app goes on launch. onCreate asks for the network permissions through
 * EasyPermissions, and the activity forwards the system result back to EasyPermissions, which
 * calls onPermissionsGranted or onPermissionsDenied. Once all three permissions are held, startApp
 * fetches and activates remote config. Then, depending on two AppPrefs flags and on whether
 * NewsPostApi loads configs, it opens HomeActivity, IntroSliderActivity or NoItemInternetImage and
 * finishes this activity. The NewsPostApi created here is stored on the ArticleViewer singleton
 * for other screens to use.
 */
package com.midania.articleviewer.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.api.NewsPostApi;
import com.midania.articleviewer.models.AppPrefs;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;

public class SplashScreenActivity extends AppCompatActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * The same array is used by the hasPermissions check, by the request, and as the count that
     * onPermissionsGranted compares against.
     */
    String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};

    private void requestPermissions() {
        // If everything is already granted, no dialog is shown and the app moves on at once.
        // Otherwise the request's result comes back through onRequestPermissionsResult.
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, permissions)) {
            startApp();
        } else {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, getString(R.string.read_and_write_and_location_rationale),
                    111, permissions);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The app starts only when the granted list is as long as the array. For example, if 2 of
        // the 3 are granted, requestPermissions runs again, and it asks only while hasPermissions
        // is still false.
        if(perms.size() == permissions.length){
            startApp();
        } else {
            requestPermissions();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("Done", "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // When a denial is not permanent, nothing more happens here and the splash screen stays
        // up. The settings dialog is shown only when the system will no longer prompt for a
        // permission.
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Done", "Done admin");
        // The settings dialog's request code is checked here when returning from it. The
        // permissions are not checked again on return.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
        {
            Toast.makeText(this, "Goto Setting to enable these permisssions", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView adds content, so this call
        // comes first.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        ButterKnife.bind(this);

        // Every path out of this screen starts from this call, either directly or through the
        // permission callbacks.
        requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    public void startApp() {
        // The listener runs whether the fetch succeeds or fails, because the task result is never
        // read. Because it is tied to this activity, it is dropped if the activity stops before
        // the fetch finishes.
        ArticleViewer.getInstance().getRemoteConfig().fetchAndActivate().addOnCompleteListener(SplashScreenActivity.this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // A new NewsPostApi replaces any earlier one on the singleton before the flags are
                // read.
                ArticleViewer.getInstance().setNewsPostApi(new NewsPostApi());
                // When the categories flag is set, every outcome leads to HomeActivity. Configs
                // are reloaded first only if the configs flag is also set.
                if(AppPrefs.getAppPrefs().isCategoriesUpdate()){
                    if(AppPrefs.getAppPrefs().isConfigsUpdated()){
                        ArticleViewer.getInstance().getNewsPostApi().loadConfigs(new NewsPostApi.ConfigListener() {
                            @Override
                            public void onConfigLoaded() {
                                // The configs flag is cleared only after a successful load. After
                                // a failure it stays set, so the next launch tries the load again.
                                AppPrefs.getAppPrefs().setConfigsUpdated(false);
                                Intent i = new Intent(SplashScreenActivity.this, HomeActivity.class);
                                startActivity(i);
                                f.d.a.a.a.a(SplashScreenActivity.this);
                                finish();
                            }

                            @Override
                            public void onConfigFailed(boolean offline) {
                                Intent i = new Intent(SplashScreenActivity.this, HomeActivity.class);
                                startActivity(i);
                                f.d.a.a.a.a(SplashScreenActivity.this);
                                finish();
                            }
                        });
                    } else {
                        Intent i = new Intent(SplashScreenActivity.this, HomeActivity.class);
                        startActivity(i);
                        f.d.a.a.a.a(SplashScreenActivity.this);
                        finish();
                    }
                } else {
                    // When the categories flag is not set, the config load decides the screen:
                    // success opens the intro slider and failure opens NoItemInternetImage.
                    ArticleViewer.getInstance().getNewsPostApi().loadConfigs(new NewsPostApi.ConfigListener() {
                        @Override
                        public void onConfigLoaded() {
                            Intent i = new Intent(SplashScreenActivity.this, IntroSliderActivity.class);
                            startActivity(i);
                            f.d.a.a.a.a(SplashScreenActivity.this);
                            finish();
                        }

                        @Override
                        public void onConfigFailed(boolean offline) {
                            Intent i = new Intent(SplashScreenActivity.this, NoItemInternetImage.class);
                            startActivity(i);
                            f.d.a.a.a.a(SplashScreenActivity.this);
                            finish();
                        }
                    });
                }
            }
        });

    }
}
