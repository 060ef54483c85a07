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

import e.c.b.d_2;

import j.a.a.c;

import java.util.Calendar;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces light mode each time the screen is created, whatever the system setting.
        applyNightMode(0);

        c itemlogs = new c();
        itemlogs.p("Open Source Licenses");

        c itemlogs1 = new c();
        itemlogs1.p("Privacy Policy");


        // This handler is attached to itemlogs, but only itemlogs1 is added to the page below.
        itemlogs.o(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this,LicencesActivity.class);
                startActivity(intent);
            }
        });

        itemlogs1.o(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    d_2.a intentBuilder = new d_2.a();
                    intentBuilder.h(getResources().getColor(R.color.white));
                    intentBuilder.a();
                    intentBuilder.g(true);
                    intentBuilder.c(true);


                    d_2 customTabsIntent = intentBuilder.b();

                    // Pinning the package makes launching fail when Chrome is absent, which sends
                    // control to the catch block.
                    customTabsIntent.a_4.setPackage("com.android.chrome");

                    customTabsIntent.a(AboutActivity.this,
                            Uri.parse("https://www.examplestudio.example/privacy/privacy-policy.html"));
                }
                catch (Exception ex){

                    // Builds the same tab without the package pin, so any browser that supports
                    // Custom Tabs can open the link.
                    Toast.makeText(getBaseContext(), "Chrome not Installed", Toast.LENGTH_LONG).show();
                    d_2.a intentBuilder = new d_2.a();
                    intentBuilder.h(getResources().getColor(R.color.white));
                    intentBuilder.a();
                    intentBuilder.c(true);


                    d_2 customTabsIntent = intentBuilder.b();

                    customTabsIntent.a(AboutActivity.this,
                            Uri.parse("https://www.examplestudio.example/privacy/privacy-policy.html"));

                }
            }
        });

        j.a.a.a builder = new j.a.a.a(this);

        builder.p(false);

        builder.q("Read and save later");

        builder.r(R.drawable.text_log);
        c version = new c();
        version.p("Version 1.5");
        builder.g(version);
        builder.g(itemlogs1);

        builder.f("Connect with us");

        builder.b("admin@examplestudio.example");
        builder.j("http://www.examplestudio.example");
        builder.d("examplestudio");
        builder.h("com.examplestudio.reader");
        builder.g(buildAuthorItem());
        // The layout is built from the items added above, in the order they were added.
        setContentView(builder.l());

        // getSupportActionBar() returns null if the theme has no action bar, and this call would
        // then throw.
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
        // Returns true for every item, so no other handler ever sees these menu events.
        return true;
    }
    c buildAuthorItem() {
        c item = new c();
        // The format string has no placeholder, so the year argument is ignored.
        final String content = String.format("By Example Studio",
                Calendar.getInstance().get(Calendar.YEAR));
        item.p(content);

        item.m(R.color.about_item_icon_color);
        item.l(android.R.color.white);
        item.j(Gravity.CENTER);

        item.o(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(AboutActivity.this, content, Toast.LENGTH_SHORT).show();
            }
        });
        return item;
    }
    /** Theme index: 0 = light, 1 = dark, 3 = follow system. */
    void applyNightMode(int themeIndex) {
        // Keeps only the night bits of uiMode, so the check compares night mode alone.
        int modeCurrent = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // Changes the default only when the current mode differs, which avoids needless activity
        // re-creation. Index 2 changes nothing.
        if (themeIndex == 0 && modeCurrent != Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (themeIndex == 1 && modeCurrent != Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (themeIndex == 3) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
