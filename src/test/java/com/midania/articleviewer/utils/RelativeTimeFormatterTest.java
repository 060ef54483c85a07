/*
 * Checks that RelativeTimeFormatter turns a past Date into the app's relative phrases range by
 * range and falls back to a dd/MM/yyyy date for old ones, with a context and without one. Each
 * offset sits well inside its range, so the few milliseconds between reading base and each call
 * cannot move a result across a boundary.
 */
package com.midania.articleviewer.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RelativeTimeFormatterTest {
    /**
     * Milliseconds, as Date works in.
     */
    private static final long MIN = 60 * 1000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

    @Test
    public void formatsEachRangeFromTheAppStrings() {
        RelativeTimeFormatter formatter = new RelativeTimeFormatter().withContext(RuntimeEnvironment.getApplication());
        long base = System.currentTimeMillis();
        assertEquals("just now", formatter.getRelativeTime(new Date(base - 20 * 1000)));
        // 90 seconds reads as a min ago and five and a half minutes as 5 mins ago, so partial
        // minutes are dropped, not rounded up.
        assertEquals("a min ago", formatter.getRelativeTime(new Date(base - MIN - 30 * 1000)));
        assertEquals("5 mins ago", formatter.getRelativeTime(new Date(base - 5 * MIN - 30 * 1000)));
        assertEquals("an hour ago", formatter.getRelativeTime(new Date(base - 70 * MIN)));
        // 30 hours, more than a day but less than two, reads as yesterday.
        assertEquals("yesterday", formatter.getRelativeTime(new Date(base - 30 * HOUR)));
        assertEquals("3 days ago", formatter.getRelativeTime(new Date(base - 3 * DAY - HOUR)));
        // 8 days is 1 week and 16 days 2 weeks, so weeks are counted whole.
        assertEquals("1 week ago", formatter.getRelativeTime(new Date(base - 8 * DAY)));
        assertEquals("2 weeks ago", formatter.getRelativeTime(new Date(base - 16 * DAY)));
        Date old = new Date(base - 60 * DAY);
        // 60 days is past every relative range; the expected text uses the default locale and time
        // zone, as the formatter is expected to.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(old), formatter.getRelativeTime(old));
    }

    @Test
    public void withoutAContextTheAppStringsAreUsed() {
        // Without withContext the same app strings must still come out.
        RelativeTimeFormatter formatter = new RelativeTimeFormatter();
        long base = System.currentTimeMillis();
        assertEquals("just now", formatter.getRelativeTime(new Date(base - 20 * 1000)));
        assertEquals("3 days ago", formatter.getRelativeTime(new Date(base - 3 * DAY - HOUR)));
    }
}
