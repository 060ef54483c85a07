/*
 * Reads and writes weather settings and cached weather data across SharedPreferences files. The
 * private "config" file holds the location and last update time, and the app's default preferences
 * hold user settings. "weather_pref" holds current conditions as separate fields, and
 * "weather_forecast" holds the daily forecast as a Gson JSON list. Every write uses apply, so it
 * is queued asynchronously rather than finished before the method returns.
 */
package com.midania.articleviewer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.midania.articleviewer.R;
import com.midania.articleviewer.weather.CurrentWeather;
import com.midania.articleviewer.weather.Forecast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class WeatherPrefs {


    /**
     * Returns city then country code, with London and UK when unset.
     */
    public static String[] getLocation(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "config",
                Context.MODE_PRIVATE);

        return new String[]{
                prefs.getString("city", "London"),
                prefs.getString("country_code", "UK")
        };
    }

    /**
     * Defaults to metric when no unit was chosen.
     */
    public static String getTemperatureUnit(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "temperature_pref_key",
                "metric");

    }

    public static boolean isDescriptionHidden(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "hide_desc_pref_key",
                false);
    }

    public static boolean isGeocoderEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("widget_use_geocoder_pref_key", false);
    }


    /**
     * With no saved forecast, the string resource default_daily_forecast is parsed instead; the
     * TypeToken keeps the List<Forecast> element type for Gson.
     */
    public static List<Forecast> getDailyForecast(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "weather_forecast",
                Context.MODE_PRIVATE);
        String jsonIn = prefs.getString(
                "daily_forecast",
                context.getString(R.string.default_daily_forecast));
        Gson gson = new Gson();
        Type type = new TypeToken<List<Forecast>>() {
        }.getType();
        return gson.fromJson(jsonIn, type);
    }

    /**
     * 0 means no update has been recorded yet.
     */
    public static long getLastUpdate(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("last_update", 0);
    }

    public static void saveWeather(Context context, CurrentWeather weather) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(
                        "weather_pref",
                        Context.MODE_PRIVATE)
                .edit();

        editor.putFloat("temperature", weather.temperature.getTemp());
        // When descriptions are hidden a single space is stored instead of the condition text.
        editor.putString("description", !WeatherPrefs.isDescriptionHidden(context) ? weather.condition.getDescription() : " ");
        editor.putFloat("pressure", weather.atmosphere.getPressure());
        editor.putInt("humidity", weather.atmosphere.getHumidity());
        editor.putFloat("wind_speed", weather.wind.getSpeed());
        editor.putInt("clouds", weather.clouds.getCoverage());
        editor.putString("icon", weather.condition.getIcon());
        editor.putLong("sunrise", weather.sun.getSunrise());
        editor.putLong("sunset", weather.sun.getSunset());
        editor.apply();
    }

    /**
     * Serialises the whole list into one JSON string, replacing any earlier forecast.
     */
    public static void saveDailyForecast(Context context, List<Forecast> forecasts) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(
                        "weather_forecast",
                        Context.MODE_PRIVATE)
                .edit();

        Gson gson = new Gson();
        editor.putString("daily_forecast", gson.toJson(forecasts));
        editor.apply();
    }

    /**
     * Stores and returns the same wall-clock time in milliseconds, so callers can use it without
     * reading it back.
     */
    public static long updateLastUpdate(Context context) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(
                        "config",
                        Context.MODE_PRIVATE)
                .edit();
        long now = System.currentTimeMillis();
        editor.putLong("last_update", now).apply();
        return now;
    }
}
