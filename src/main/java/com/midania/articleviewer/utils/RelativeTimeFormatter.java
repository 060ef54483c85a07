/*
 * Turns a past Date into a short label, such as just now, a minute count, a clock time, a day or
 * week count, or a plain date, measured against a reference time captured once in the constructor.
 * Labels come from the string resources of the context given through withContext, or of
 * ArticleViewer.getInstance() when none was set. An instance keeps that reference time for its
 * whole life, so a long-lived formatter falls behind the real clock.
 */
package com.midania.articleviewer.utils;

import android.content.Context;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeTimeFormatter {

    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    DateFormat timeFormat = new SimpleDateFormat("h:mm aa");
    String nowText;

    Date now;

    Context context;

    String timeText;
    String dateText;

    /**
     * Formats and then reparses the current time so that now holds whole seconds only, with
     * milliseconds dropped; if parsing fails, now stays null.
     */
    public RelativeTimeFormatter(){
        nowText = dateTimeFormat.format(new Date());
        try {
            now = dateTimeFormat.parse(nowText);
        }catch (ParseException e){
            e.printStackTrace();
        }
    }

    /**
     * Subtracts the event time from now and returns the label of the first band the difference
     * falls under; a future event gives a negative diff and so reads as just now. Example: a diff
     * of 1,800,000 ms is under 50 minutes and yields 30 followed by the mins_ago text.
     */
    public String getRelativeTime(Date eventDate){
        long diff =  now.getTime() - eventDate.getTime();
        if(context != null) {
            if (diff < 1 * 60 * 1000) {
                return context.getResources().getString(R.string.just_now);
            } else if (diff < 2 * 60 * 1000) {
                return context.getResources().getString(R.string.a_min_ago);
            } else if (diff < 50 * 60 * 1000) {
                return (diff / (60 * 1000)) + context.getString(R.string.mins_ago);
            } else if (diff < 90 * 60 * 1000) {
                return context.getString(R.string.a_hour_ago);
            } else if (diff < 24 * 60 * 60 * 1000) {
                // Between 90 minutes and a day old, the event's own clock time is shown in 12-hour
                // form with an AM/PM marker.
                timeText = timeFormat.format(eventDate);
                return timeText;
            } else if (diff < 48 * 60 * 60 * 1000) {
                return context.getString(R.string.yesterday);
            } else if (diff < 7 * 24 * 60 * 60 * 1000) {
                // Integer division floors the count: 3.5 days old gives 3, and this band yields 2
                // to 6.
                return (diff / (24 * 60 * 60 * 1000)) + context.getString(R.string.days_ago);
            } else if (diff < 14 * 24 * 60 * 60 * 1000) {
                return (diff / (7 * 24 * 60 * 60 * 1000)) + context.getString(R.string.week_ago);
            } else if (diff < 3.5 * 7 * 24 * 60 * 60 * 1000) {
                // From 14 up to 24.5 days old this floors to 2 or 3; 20 days gives 2 followed by
                // the weeks_ago text.
                return (diff / (7 * 24 * 60 * 60 * 1000)) + context.getString(R.string.weeks_ago);
            } else {
                dateText = dateFormat.format(eventDate);
                return dateText;
            }
        }else {
            // Without a context set through withContext, the application's strings are used.
            Context context = ArticleViewer.getInstance();
            if (diff < 1 * 60 * 1000) {
                return context.getResources().getString(R.string.just_now);
            } else if (diff < 2 * 60 * 1000) {
                return context.getResources().getString(R.string.a_min_ago);
            } else if (diff < 50 * 60 * 1000) {
                return (diff / (60 * 1000)) + context.getString(R.string.mins_ago);
            } else if (diff < 90 * 60 * 1000) {
                return context.getString(R.string.a_hour_ago);
            } else if (diff < 24 * 60 * 60 * 1000) {
                // As in the branch above, events between 90 minutes and a day old show their clock
                // time rather than a count.
                timeText = timeFormat.format(eventDate);
                return timeText;
            } else if (diff < 48 * 60 * 60 * 1000) {
                return context.getString(R.string.yesterday);
            } else if (diff < 7 * 24 * 60 * 60 * 1000) {
                return (diff / (24 * 60 * 60 * 1000)) + context.getString(R.string.days_ago);
            } else if (diff < 14 * 24 * 60 * 60 * 1000) {
                return (diff / (7 * 24 * 60 * 60 * 1000)) + context.getString(R.string.week_ago);
            } else if (diff < 3.5 * 7 * 24 * 60 * 60 * 1000) {
                return (diff / (7 * 24 * 60 * 60 * 1000)) + context.getString(R.string.weeks_ago);
            } else {
                dateText = dateFormat.format(eventDate);
                return dateText;
            }
        }
    }

    public RelativeTimeFormatter withContext(Context context){
        this.context = context;

        return this;
    }

}
