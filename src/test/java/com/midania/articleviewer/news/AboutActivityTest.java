package com.midania.articleviewer.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void openSourceLicensesItemOpensTheLicencesPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().visible().get();
        View item = find(about.getWindow().getDecorView(), "Open Source Licenses");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        assertEquals(LicencesActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
