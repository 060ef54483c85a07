/*
 * One Robolectric test: it finds the "Open Source Licenses" text in AboutActivity, climbs to its
 * nearest clickable ancestor, clicks it, and checks that LicencesActivity is the next activity
 * started.
 */
package com.midania.articleviewer.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.midania.articleviewer.fragments.VideosTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void openSourceLicensesItemOpensTheLicencesPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().visible().get();
        // find ignores visibility and returns the first text view whose text matches exactly.
        View item = VideosTest.find(about.getWindow().getDecorView(), "Open Source Licenses");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        // Robolectric records the started intent instead of launching it, so the target class is
        // read from that intent.
        assertEquals(LicencesActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
