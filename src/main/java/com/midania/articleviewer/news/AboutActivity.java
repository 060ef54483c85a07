/*
 * Shows the app's about screen using the AboutPage library: a description, a logo, version,
 * licenses and privacy rows, a contact group and an author row. onCreate first forces light mode,
 * then builds each Element with its click handler and adds them in display order. It sets the
 * resulting view as content, then styles the action bar and status bar. The privacy row opens a
 * web page in a custom tab, trying Chrome first and falling back to whichever handler the system
 * picks.
 */
package com.midania.articleviewer.news;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.midania.articleviewer.R;
import com.midania.articleviewer.utils.UiUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import mehdi.sakout.aboutpage.Element;

import java.util.Calendar;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Index 0 selects light mode. It runs before the page view is built so the view is created
        // under that mode.
        applyNightMode(0);

        Element licensesItem = new Element();
        licensesItem.setTitle("Open Source Licenses");

        Element privacyItem = new Element();
        privacyItem.setTitle("Privacy Policy");


        licensesItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the licenses screen as a new activity on the back stack.
                Intent intent = new Intent(AboutActivity.this,LicencesActivity.class);
                startActivity(intent);
            }
        });

        privacyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                    intentBuilder.setToolbarColor(getResources().getColor(R.color.white));
                    intentBuilder.addDefaultShareMenuItem();
                    intentBuilder.setShowTitle(true);
                    intentBuilder.setInstantAppsEnabled(true);


                    CustomTabsIntent customTabsIntent = intentBuilder.build();

                    // Pins the tab to Chrome. If no activity accepts that intent, launchUrl throws
                    // and the catch branch below runs.
                    customTabsIntent.intent.setPackage("com.android.chrome");

                    customTabsIntent.launchUrl(AboutActivity.this,
                            Uri.parse("https://www.examplestudio.example/privacy/privacy-policy.html"));
                }
                catch (Exception ex){

                    // Reached on any exception from the block above. The tab is rebuilt without
                    // setShowTitle and without a package, so the system chooses a handler for the
                    // URL.
                    Toast.makeText(getBaseContext(), "Chrome not Installed", Toast.LENGTH_LONG).show();
                    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                    intentBuilder.setToolbarColor(getResources().getColor(R.color.white));
                    intentBuilder.addDefaultShareMenuItem();
                    intentBuilder.setInstantAppsEnabled(true);


                    CustomTabsIntent customTabsIntent = intentBuilder.build();

                    customTabsIntent.launchUrl(AboutActivity.this,
                            Uri.parse("https://www.examplestudio.example/privacy/privacy-policy.html"));

                }
            }
        });

        // Rows appear in the order they are added, so the version, licenses and privacy rows come
        // before the contact group.
        mehdi.sakout.aboutpage.AboutPage builder = new mehdi.sakout.aboutpage.AboutPage(this);

        builder.isRTL(false);

        builder.setDescription("Read and save later");

        builder.setImage(R.drawable.text_log);
        Element version = new Element();
        version.setTitle("Version 1.5");
        builder.addItem(version);
        builder.addItem(licensesItem);
        builder.addItem(privacyItem);

        builder.addGroup("Connect with us");

        builder.addEmail("admin@examplestudio.example");
        builder.addWebsite("http://www.examplestudio.example");
        builder.addFacebook("examplestudio");
        builder.addPlayStore("com.examplestudio.reader");
        builder.addItem(buildAuthorItem());
        setContentView(builder.create());

        // The up arrow is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("About");
        UiUtils.setStatusBarColor(this, R.color.white);
        UiUtils.setLightStatusBar(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so all menu selections count as handled, not just home.
        return true;
    }
    Element buildAuthorItem() {
        Element item = new Element();
        final String content = String.format("By Example Studio",
                Calendar.getInstance().get(Calendar.YEAR));
        item.setTitle(content);

        item.setIconTint(R.color.about_item_icon_color);
        item.setIconNightTint(android.R.color.white);
        item.setGravity(Gravity.CENTER);

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row shows the same text as its title in a short toast.
                Toast.makeText(AboutActivity.this, content, Toast.LENGTH_SHORT).show();
            }
        });
        return item;
    }
    /** Theme index: 0 = light, 1 = dark, 3 = follow system. */
    void applyNightMode(int themeIndex) {
        // Keeps only the night bits of uiMode, giving UI_MODE_NIGHT_NO, UI_MODE_NIGHT_YES or
        // UI_MODE_NIGHT_UNDEFINED.
        int modeCurrent = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // Changes the default only when the current mode differs. With index 0 while the device is
        // in night mode, it switches to MODE_NIGHT_NO; if already light, nothing is set. Index 3
        // is applied unconditionally, and any other index does nothing.
        if (themeIndex == 0 && modeCurrent != Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (themeIndex == 1 && modeCurrent != Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (themeIndex == 3) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
