/*
 * Static helpers for the article viewer app that convert model lists, read and write preferences,
 * format dates and durations, build weather request URLs and labels, save bitmaps to shared
 * storage, and lay out and fill native ad slots in article lists. Most methods reach the app
 * through ArticleViewer.getInstance() or getAppContext() rather than a passed Context, so the
 * application object must exist before they are called. Ad handling runs in two steps:
 * insertAdSlots puts empty placeholder Articles into a list, and fillUnifiedAd or fillNativeAd
 * later hands each loaded ad to the first matching empty placeholder. Several date helpers share
 * the pattern yyyy-MM-dd HH:mm:ss for stored timestamps, and they return an empty string or null
 * when parsing fails.
 */
package com.midania.articleviewer.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.Categories;
import com.midania.articleviewer.models.CompleteSuggestion;
import com.midania.articleviewer.models.Item;
import com.midania.articleviewer.models.TrendingItem;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.AdChoicesView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no fields; every member is static, and each call reads settings, services or resources
 * afresh, so results follow preference changes right away.
 */
public class ArticleHelper {

    /**
     * Wraps each Item's title in a new TrendingItem and keeps the list order; an empty input gives
     * an empty list.
     */
    public static List<TrendingItem> trendingFromItems(List<Item> items) {
        List<TrendingItem> trendingItems = new ArrayList<>();
        for (Item item : items) {
            trendingItems.add(new TrendingItem(item.getTitle()));
        }
        return trendingItems;
    }

    /**
     * Joins the stored 'languagecontent' string set with commas, so {"en","fr"} gives "en,fr" or
     * "fr,en" because the set's iteration order is not fixed. When the key is absent the default
     * set {"en"} is used. When the stored set is empty, or holds only blank text, the joined
     * string is blank and is replaced by "en", so the result is never empty.
     */
    public static String languageContentCsv() {
        Set<String> defs = new HashSet<>();
        defs.add("en");
        //creates a CSV of checked languages
        Set<String> values = PreferenceManager.getDefaultSharedPreferences(ArticleViewer.getInstance()).getStringSet("languagecontent", defs);
        String[] valueArray = values.toArray(new String[values.size()]);
        String finalvalue = "";
        for (int i = 0; i < valueArray.length; i++) {
            finalvalue = finalvalue + valueArray[i];
            if (i != (valueArray.length - 1)) {
                finalvalue = finalvalue + ",";
            }
        }

        if (finalvalue.trim().isEmpty()) finalvalue = "en";
        return finalvalue;

    }

    /**
     * Builds the weather request URL by appending appid, lat, lon, units and lang as encoded query
     * parameters to baseUrl. The language code "cs", in any letter case, is sent as "cz"; every
     * other code is passed unchanged. If java.net.URL cannot accept the built string, the
     * constructor throws MalformedURLException to the caller.
     */
    public static URL buildWeatherUrl(String baseUrl, String lat, String lon, String units, String language) throws MalformedURLException {
        Uri builtUri = Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("appid", "YOUR_OPENWEATHERMAP_APP_ID")
                .appendQueryParameter("lat", lat)
                .appendQueryParameter("lon", lon)
                .appendQueryParameter("units", units)
                .appendQueryParameter("lang", "cs".equalsIgnoreCase(language) ? "cz" : language)
                .build();

        return new URL(builtUri.toString());
    }

    /**
     * Returns the folder named after the package at the root of external storage and creates it on
     * first use. mkdir creates only this one level and its result is not checked, so the File is
     * returned whether or not the folder now exists.
     */
    private static File appStorageDir() {
        File f = new File(Environment.getExternalStorageDirectory(), "com.midania.articleviewer");
        if (!f.exists()) {
            f.mkdir();
        }
        return f;
    }

    /**
     * Pulls a video id out of a YouTube URL with a lookbehind that matches after any of the listed
     * prefixes, plain or percent-encoded, then takes characters up to the first #, &, ? or
     * newline. For example, watch?v=abc123&t=5 yields abc123, and youtu.be/xyz?t=1 yields xyz.
     * When no prefix is found the input is returned as is, so a bare id passes through unchanged.
     */
    public static String extractYoutubeId(String url) {
        String videoId = "";
        String regex = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";
        Pattern compiledPattern = Pattern.compile(regex);
        Matcher matcher = compiledPattern.matcher(url);
        if (matcher.find()) {
            videoId = matcher.group();
        } else {
            videoId = url;
        }
        return videoId;
    }

    /**
     * Puts a loaded unified ad into the first placeholder from insertAdSlots that has adtype 1 and
     * no unified ad yet, and returns its index so the caller can refresh that row. A return of -1
     * means no free slot, and the ad is then not stored anywhere. The filled slot also gets a new
     * unique id.
     */
    public static int fillUnifiedAd(List<Article> articles, UnifiedNativeAd nativead) {
        int index = -1;
        for (int i = 0; i < articles.size(); i++) {
            Article article = articles.get(i);
            if (article.isHasAd() && article.getUnifiedNativeAd() == null && article.getAdtype() == 1) {
                index = i;
                article.setUnifiedNativeAd(nativead);
                article.setUniqueId(generateUniqueId());
                // Stopping at the first match places one ad per call, so the next call fills the
                // next free slot.
                break;
            }
        }
        return index;
    }

    /**
     * Same search as fillUnifiedAd, but for adtype 2 slots and the com.facebook.ads NativeAd
     * field, so the two ad kinds never compete for the same placeholder.
     */
    public static int fillNativeAd(List<Article> articles, NativeAd nativead) {
        int index = -1;
        for (int i = 0; i < articles.size(); i++) {
            Article article = articles.get(i);
            if (article.isHasAd() && article.getNativeAd() == null && article.getAdtype() == 2) {
                index = i;
                article.setNativeAd(nativead);
                article.setUniqueId(generateUniqueId());
                break;
            }
        }
        return index;
    }

    /**
     * Reports whether the music stream is muted. From API 23 (M) it asks the AudioManager
     * directly; on older versions a volume of 0 counts as muted. If the audio service is
     * unavailable the result is false.
     */
    public static boolean isMuted() {

        boolean isMuted = false;
        AudioManager audioManager = (AudioManager) ArticleViewer.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
            } else {
                isMuted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
            }
        }
        return isMuted;
    }

    /**
     * Returns true only when there is an active network that reports itself connected; with no
     * active network it returns false.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) ArticleViewer.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();

    }

    /**
     * Reads the boolean 'notifiation' key; notifications count as on until that key is written.
     */
    public static boolean isNotificationEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(ArticleViewer.getInstance())
                .getBoolean("notifiation", true);

    }

    /**
     * The LED setting counts as off until the 'led' key is written.
     */
    public static boolean isLedEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(ArticleViewer.getInstance())
                .getBoolean("led", false);

    }

    /**
     * Copy-link counts as off by default; setCopyLinkEnabled writes the same 'copy_link' key.
     */
    public static boolean isCopyLinkEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(ArticleViewer.getInstance())
                .getBoolean("copy_link", false);

    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * an immediate isCopyLinkEnabled call already sees the new value.
     */
    public static void setCopyLinkEnabled(boolean enable) {
        PreferenceManager.getDefaultSharedPreferences(ArticleViewer.getInstance()).edit().putBoolean("copy_link", enable).apply();
    }

    /**
     * Turns a duration string of the form PT…H…M…S into a clock string by trying three
     * SimpleDateFormat patterns in turn: minutes and seconds, then hours, minutes and seconds,
     * then seconds only. For example, PT4M13S parses with the first pattern and gives 04:13.
     * PT1H2M3S fails the first pattern at the H, parses with the second and gives 01:02:03. PT45S
     * fails the first two and gives 00:45.
     */
    public static String formatDuration(String duration) {
        Calendar videoDuration = new GregorianCalendar();
        try {
            SimpleDateFormat parser = new SimpleDateFormat("'PT'mm'M'ss'S'");
            videoDuration.setTime(parser.parse(duration));
        } catch (ParseException e) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat("'PT'hh'H'mm'M'ss'S'");
                videoDuration.setTime(parser.parse(duration));
            } catch (ParseException e1) {
                try {
                    SimpleDateFormat parser = new SimpleDateFormat("'PT'ss'S'");
                    videoDuration.setTime(parser.parse(duration));
                } catch (ParseException e2) {
                    // no pattern matched; the calendar keeps its current time
                }
            }
        }

        // The parser already used the default zone, so setting that same zone keeps the fields
        // read below equal to the parsed hour, minute and second.
        TimeZone currentTimeZone = TimeZone.getDefault();
        videoDuration.setTimeZone(currentTimeZone);

        //get hour, minutes and seconds
        String videoHours = "";
        // HOUR is the 12-hour field. The hours part and its colon appear only when it is above
        // zero, so short videos show as mm:ss.
        if (videoDuration.get(GregorianCalendar.HOUR) > 0) {
            if (String.valueOf(videoDuration.get(GregorianCalendar.HOUR)).length() == 1) {
                videoHours = videoHours + "0";
            }
            videoHours = videoHours + videoDuration.get(GregorianCalendar.HOUR);
            videoHours = videoHours + ":";
        }
        String videoMinutes = videoHours;
        // Each part is padded to two digits by checking whether its decimal form has one
        // character, so minute 4 becomes 04.
        if (String.valueOf(videoDuration.get(GregorianCalendar.MINUTE)).length() == 1) {
            videoMinutes = videoMinutes + "0";
        }
        videoMinutes = videoMinutes + videoDuration.get(GregorianCalendar.MINUTE);
        videoMinutes = videoMinutes + ":";

        String videoSeconds = videoMinutes;
        if (String.valueOf(videoDuration.get(GregorianCalendar.SECOND)).length() == 1) {
            videoSeconds = videoSeconds + "0";
        }
        videoSeconds = videoSeconds + videoDuration.get(GregorianCalendar.SECOND);

        return videoSeconds;
    }

    /**
     * Converts a stored yyyy-MM-dd HH:mm:ss timestamp to the display form dd MMM yyyy,hh:mm a,
     * both in the default zone, so a time of 14:05:00 shows as 02:05 PM after the date part. The
     * month name and the AM/PM marker follow the default locale.
     */
    public static String formatDateString(String inputString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dest = new SimpleDateFormat("dd MMM yyyy,hh:mm a");
        Date date = null;
        try {
            // A failed parse is only logged and leaves date null.
            date = formatter.parse(inputString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // When the input does not parse, date stays null and an empty string is returned.
        return date == null ? "" : dest.format(date);
    }

    /**
     * Draws random UUIDs until the upper 64 bits are non-negative, so the id is always zero or
     * positive. Each draw succeeds with about even odds, so the loop usually ends after one or two
     * tries.
     */
    public static Long generateUniqueId() {
        long val = -1;
        while (val < 0) {
            UUID uuid = UUID.randomUUID();
            val = uuid.getMostSignificantBits();
        }
        return val;
    }

    /**
     * Builds an int id from the hash of a random UUID string, written in decimal with its minus
     * sign removed, so a hash of -12345 gives 12345.
     */
    public static int generateIntId() {
        String idString = UUID.randomUUID() + "";
        String uniqueId = idString.hashCode() + "";
        String filteredUniqueId = uniqueId.replaceAll("-", "");
        return Integer.parseInt(filteredUniqueId);
    }

    /**
     * Saves a bitmap as a full-quality JPEG through MediaStore. A row is first inserted under
     * Pictures, then the bitmap is written to the stream opened on the returned URI. The display
     * name is the calling thread's running time in milliseconds plus .jpg. RELATIVE_PATH is a
     * MediaStore column from API 29.
     */
    public static void saveImageToMediaStore(Bitmap bitmap) {
        String path = SystemClock.currentThreadTimeMillis() + ".jpg";
        ContentResolver contentResolver = ArticleViewer.getAppContext().getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, path);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        OutputStream fos;
        try {
            // A null URI from a failed insert becomes a NullPointerException here, and the catch
            // below logs it instead of letting it reach the caller.
            Objects.requireNonNull(imageUri);
            fos = contentResolver.openOutputStream(imageUri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Objects.requireNonNull(fos);
            fos.close();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns external-storage/com.midania.articleviewer/<app label> and creates each level if it
     * is missing. appStorageDir runs first so the parent exists before the child mkdir.
     */
    public static File getAppDir(Context context) {
        File f = new File(appStorageDir().getAbsolutePath(), getAppLabel(context.getApplicationContext()));
        if (!f.exists()) {
            f.mkdir();
        }

        return f;
    }

    /**
     * Reads the app's display label from PackageManager and uses "(unknown)" when the package
     * cannot be found.
     */
    private static String getAppLabel(Context context) {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        final String applicationName = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
        return applicationName;
    }

    /**
     * Writes the bitmap as a full-quality JPEG into the folder from getAppDir, named by the
     * thread's running time in milliseconds. It then registers the file's absolute path in
     * MediaStore through the DATA column so gallery apps list it. The toast appears only after the
     * file exists and the insert call has returned. Any exception, including a failed write, is
     * logged under the tag Picture and no toast is shown.
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        File dir = getAppDir(context);

        File file = new File(dir, SystemClock.currentThreadTimeMillis() + ".jpg");

        try {
            FileOutputStream out = new FileOutputStream(file.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            // Register the saved file in the MediaStore so it shows up in the gallery.
            if (file.exists()) {
                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
                Toast.makeText(context, "Image saved to Gallery", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.e("Picture", "Exception in photoCallback", e);
        }
    }

    /**
     * Picks where the location label comes from: the names saved in the 'config' preferences when
     * WeatherPrefs reports the geocoder enabled, otherwise the two values from
     * WeatherPrefs.getLocation.
     */
    public static String getLocationName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        if (WeatherPrefs.isGeocoderEnabled(context)) {
            return formatSavedLocation(prefs);
        } else {
            return formatFallbackLocation(context);
        }
    }

    /**
     * Builds the label from the saved geo names. An empty city gives just the country. An empty
     * district, or one equal to the city ignoring case, gives city, country; any other district
     * gives city - district, country. With nothing saved, the defaults give London, United
     * Kingdom.
     */
    private static String formatSavedLocation(SharedPreferences prefs) {
        String country = prefs.getString("geo_country_name", "United Kingdom");
        String city = prefs.getString("geo_city_name", "London");
        if ("".equals(city)) {
            return country;
        }
        String district = prefs.getString("geo_district_name", "");
        if ("".equals(district) || city.equalsIgnoreCase(district)) {
            return city + ", " + country;
        } else {
            return city + " - " + district + ", " + country;
        }
    }

    /**
     * Joins the first two entries of the stored location with a comma, so the array must have at
     * least two entries.
     */
    private static String formatFallbackLocation(Context context) {
        String[] location = WeatherPrefs.getLocation(context);
        return location[0] + ", " + location[1];
    }

    /**
     * Formats the current local time in the same pattern formatDateString produces, so both kinds
     * of string look alike in the UI.
     */
    public static String currentDateTimeString() {
        SimpleDateFormat dfDate = new SimpleDateFormat("dd MMM yyyy,hh:mm a");
        Calendar c = Calendar.getInstance();
        String time = dfDate.format(c.getTime());
        return time;
    }

    /**
     * Formats the current moment as a UTC ISO-8601 string with milliseconds and parses it back
     * through parseIsoToEpochSeconds. The result is whole seconds since the epoch, with the
     * milliseconds dropped.
     */
    public static long currentUtcEpochSeconds() {
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        dfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = dfDate.format(new Date());
        return parseIsoToEpochSeconds(time);
    }

    /**
     * Parses a stored timestamp in the default zone. A null input yields the current time. A
     * string that does not match the pattern is logged and yields null, so callers must handle
     * null.
     */
    public static Date parseLocalDate(String publishedDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;

        try {
            if (publishedDate != null) {
                date = formatter.parse(publishedDate);
            } else {
                Calendar c = Calendar.getInstance();
                date = c.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Parses the timestamp as IST time and formats it in the device's default zone as dd MMM yyyy
     * hh:mm plus AM/PM, without the comma that formatDateString uses. A null input shows the
     * current time; an input that cannot be parsed gives an empty string.
     */
    public static String parseIstDate(String publishedDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("IST"));
        Date date = null;

        try {
            if (publishedDate != null) {
                date = formatter.parse(publishedDate);
            } else {
                Calendar c = Calendar.getInstance();
                date = c.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat displayFormatter = new SimpleDateFormat("dd MMM yyyy hh:mm aaa");

        // When parsing failed, date is null and an empty string is returned.
        String finaldate = date == null ? "" : displayFormatter.format(date);
        return finaldate;
    }

    /**
     * Same mapping as trendingFromItems, but each suggestion's text becomes the title.
     */
    public static List<TrendingItem> toSuggestionItems(List<CompleteSuggestion> completeSuggestions) {
        List<TrendingItem> trendingItems = new ArrayList<>();
        for (CompleteSuggestion completeSuggestion : completeSuggestions) {
            trendingItems.add(new TrendingItem(completeSuggestion.getSuggestion()));
        }
        return trendingItems;
    }

    /**
     * Any temperature unit other than "metric" is treated as imperial and gets the miles
     * wind-speed label.
     */
    public static String getWindSpeedUnit(Context context) {
        int windSpeedUnitRes = WeatherPrefs.getTemperatureUnit(context).equals("metric") ? R.string.wind_speed_meters : R.string.wind_speed_miles;
        return context.getString(windSpeedUnitRes);
    }

    /**
     * Maps a two-digit code with a d or n suffix to an icon string resource. Both suffixes share
     * one icon except for 01, 02 and 10, which have separate day and night icons; any other code
     * gets the default icon. The code must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static String getWeatherIcon(Context context, String code) {
        int icon = 0;
        switch (code) {
            case "01d":
                icon = R.string.icon_clear_sky_day;
                break;
            case "01n":
                icon = R.string.icon_clear_sky_night;
                break;
            case "02d":
                icon = R.string.icon_few_clouds_day;
                break;
            case "02n":
                icon = R.string.icon_few_clouds_night;
                break;
            case "03d":
                icon = R.string.icon_scattered_clouds;
                break;
            case "03n":
                icon = R.string.icon_scattered_clouds;
                break;
            case "04d":
                icon = R.string.icon_broken_clouds;
                break;
            case "04n":
                icon = R.string.icon_broken_clouds;
                break;
            case "09d":
                icon = R.string.icon_shower_rain;
                break;
            case "09n":
                icon = R.string.icon_shower_rain;
                break;
            case "10d":
                icon = R.string.icon_rain_day;
                break;
            case "10n":
                icon = R.string.icon_rain_night;
                break;
            case "11d":
                icon = R.string.icon_thunderstorm;
                break;
            case "11n":
                icon = R.string.icon_thunderstorm;
                break;
            case "13d":
                icon = R.string.icon_snow;
                break;
            case "13n":
                icon = R.string.icon_snow;
                break;
            case "50d":
                icon = R.string.icon_mist;
                break;
            case "50n":
                icon = R.string.icon_mist;
                break;
            default:
                icon = R.string.icon_weather_default;
        }

        return context.getString(icon);
    }

    /**
     * Entry 0 of pref_temperature_entries serves the metric unit and entry 1 every other unit, so
     * the array needs at least two items in that order.
     */
    public static String getTemperatureUnit(Context context) {
        String[] temperatureUnits = context.getResources().getStringArray(R.array.pref_temperature_entries);
        return WeatherPrefs.getTemperatureUnit(context).equals("metric") ? temperatureUnits[0] : temperatureUnits[1];
    }

    /**
     * Seeds the category table once per install. When the 'TABCHECKER' preferences have no
     * FIRSTLAUNCHED value containing "true", it builds news and video Categories from paired
     * resource arrays, stores them through the ObjectBox box and then sets the flag. The flag is
     * committed only after both puts, so an exception before that point leaves seeding to run
     * again on the next launch.
     */
    public static void seedDefaultCategories(Activity activity) {
        SharedPreferences prefs = ArticleViewer.getAppContext().getSharedPreferences("TABCHECKER", Context.MODE_PRIVATE);
        String firstlaunched = prefs.getString("FIRSTLAUNCHED", "");
        if (!firstlaunched.contains("true")) {

            //add the default news channels to db for first launch
            String[] newschannels = activity.getResources().getStringArray(R.array.news_channel_name);
            // Names and tags are paired by index, so each tag array must be at least as long as
            // its name array.
            String[] urls = activity.getResources().getStringArray(R.array.news_channel_tag);
            String[] videochannels = activity.getResources().getStringArray(R.array.videos_channel_language);
            String[] videourls = activity.getResources().getStringArray(R.array.videos_channel_tags);
            List<Categories> newsCategories = new ArrayList<>();
            List<Categories> videoCategories = new ArrayList<>();
            for (int i = 0; i < newschannels.length; i++) {
                Categories category = new Categories();
                category.setTitle(newschannels[i]);
                category.setTag(urls[i]);
                category.setIsvideo(false);
                // Only the first eight news categories start switched on and the rest are stored
                // switched off. Video categories keep that flag's default value.
                if (i < 8) {
                    category.setIn(true);
                } else {
                    category.setIn(false);
                }

                newsCategories.add(category);
            }
            // Video categories follow the same index pairing between videos_channel_language and
            // videos_channel_tags.
            for (int i = 0; i < videochannels.length; i++) {
                Categories category = new Categories();
                category.setTitle(videochannels[i]);
                category.setTag(videourls[i]);
                category.setIsvideo(true);
                videoCategories.add(category);
            }

            io.objectbox.Box categoryBox = ArticleStore.getBoxStore().boxFor(Categories.class);
            categoryBox.put(newsCategories);
            categoryBox.put(videoCategories);

            SharedPreferences.Editor editor = activity.getSharedPreferences("TABCHECKER", Context.MODE_PRIVATE).edit();
            editor.putString("FIRSTLAUNCHED", "true");
            // commit writes synchronously, so the flag is on disk before this method returns.
            editor.commit();
        }

    }

    /**
     * Parses a UTC ISO-8601 string with exactly three millisecond digits and a literal Z, and
     * returns seconds since the epoch. Integer division drops the milliseconds, so 1500 ms becomes
     * 1 s. A string that fails to parse is logged and yields 0.
     */
    public static long parseIsoToEpochSeconds(String isoString) {
        SimpleDateFormat iso8601Formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso8601Formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = iso8601Formatter.parse(isoString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? (date.getTime() / 1000) : 0;
    }

    /**
     * Chooses a direction label and its arrow by 45° sector. The angle is reduced modulo 360,
     * rounded, divided by 45 with long division and made positive, so 350 gives index 7 and -90
     * gives index 2. Both arrays must list their entries in the same order.
     */
    public static String getWindDirection(Context context, double windDirection) {
        String[] directions = context.getResources().getStringArray(R.array.wind_directions);
        String[] arrows = context.getResources().getStringArray(R.array.wind_direction_arrows);

        int index = (int) Math.abs(Math.round(windDirection % 360) / 45);
        return directions[index] + " " + arrows[index];
    }

    /**
     * Formats a millisecond time with the device's 12- or 24-hour setting.
     */
    public static String formatTime(Context context, long timeMillis) {
        Date date = new Date(timeMillis);
        return DateFormat.getTimeFormat(context).format(date);
    }

    /**
     * Takes seconds rather than milliseconds. Multiplying by 1000 gives a Long, which
     * java.text.DateFormat formats as a millisecond time.
     */
    public static String formatEpochTime(Context context, long epochSeconds) {
        return DateFormat.getTimeFormat(context).format(epochSeconds * 1000);
    }

    /**
     * From API 23 the music stream is unmuted with ADJUST_UNMUTE; older versions use
     * setStreamMute. Flag 0 changes the stream without showing the volume UI.
     */
    public static void unmuteAudio() {
        AudioManager audioManager = (AudioManager) ArticleViewer.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_UNMUTE, 0);
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }

    }

    /**
     * Mirror of unmuteAudio with the mute action; nothing happens when the audio service is
     * unavailable.
     */
    public static void muteAudio() {
        AudioManager audioManager = (AudioManager) ArticleViewer.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_MUTE, 0);
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

    }

    /**
     * Registers each asset view of the layout with the ad view, fills the assets the ad supplies
     * and hides the rest, then attaches the ad. The layout must contain every id used here with
     * the matching view types, because each view is cast without a check.
     */
    public static void bindUnifiedAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setAdChoicesView((AdChoicesView) adView.findViewById(R.id.adChoice));
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller.
        VideoController vc = nativeAd.getVideoController();

        // A callback is set only for ads that carry video, and it adds nothing beyond the default
        // end handling.
        if (vc.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });


        }
    }

    /**
     * Inserts empty placeholder Articles into the list and returns the counts {unified, native},
     * so the caller knows how many ads of each kind to load. Remote config 'ads_a' picks the kind:
     * 0 alternates adtype 1 and 2 starting with 1, 1 uses only adtype 1, and 2 uses only adtype 2.
     * Any other value still inserts placeholders but sets no adtype and counts none. 'adoffset'
     * sets the spacing and must be positive for the loop to advance. An empty list gives {0, 0}.
     */
    public static int[] insertAdSlots(List<Article> articles) {
        int unifiedAds = 0;
        int nativeAds = 0;
        boolean adtype1_2 = false;
        long adstype = ArticleViewer.getInstance().getRemoteConfig().getLong("ads_a");
        long adsinterval = ArticleViewer.getInstance().getRemoteConfig().getLong("adoffset");
        if (articles.size() > 0) {
            // Each insert lengthens the list, so the first slot follows adoffset articles and each
            // later slot follows adoffset-1. With 10 articles and an offset of 3, slots land at 3,
            // 6, 9 and 12, giving 14 items; in mode 0 the result is {2, 2}.
            for (int i = (int) adsinterval; i < articles.size(); i = i + (int) adsinterval) {
                Article article = new Article();
                article.setHasAd(true);
                article.setUniqueId(generateUniqueId());
                if (adstype == 0) {
                    if (adtype1_2 == false) {
                        adtype1_2 = true;
                        article.setAdtype(1);
                        unifiedAds++;
                    } else {
                        adtype1_2 = false;
                        article.setAdtype(2);
                        nativeAds++;
                    }
                } else if (adstype == 1) {
                    //it's unified/natives ads only
                    article.setAdtype(1);
                    unifiedAds++;
                } else if (adstype == 2) {
                    //its facebookads only
                    article.setAdtype(2);
                    nativeAds++;
                }
                // add at index i shifts the article at i, and every article after it, one place
                // toward the end.
                articles.add(i, article);

            }
        }
        return new int[]{unifiedAds, nativeAds};
    }

    /**
     * Clears every entry in the 'CHECK' preferences and commits synchronously.
     */
    public static void clearCheckPrefs(Activity context) {

        SharedPreferences.Editor editor = context.getSharedPreferences("CHECK", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Same as clearCheckPrefs, but for the 'CHECK_VIDEO' preferences.
     */
    public static void clearCheckVideoPrefs(Activity context) {

        SharedPreferences.Editor editor = context.getSharedPreferences("CHECK_VIDEO", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Returns the current time in UTC with the stored timestamp pattern; Locale.US keeps the
     * digits ASCII whatever the device locale.
     */
    public static String currentUtcDateTime() {
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = dfDate.format(new Date());
        return time;
    }

    /**
     * Parses the timestamp as IST time, as parseIstDate does, and turns it into relative text with
     * RelativeTimeFormatter after giving that formatter the application instance. A null input
     * measures from now; an input that fails to parse gives an empty string.
     */
    public static String formatRelativeTime(String publishedDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("IST"));
        Date date = null;

        try {
            if (publishedDate != null) {
                date = formatter.parse(publishedDate);
            } else {
                Calendar c = Calendar.getInstance();
                date = c.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        RelativeTimeFormatter relativeTimeFormatter = new RelativeTimeFormatter();
        relativeTimeFormatter.withContext(ArticleViewer.getInstance());
        if (date == null) {
            return "";
        } else {
            return relativeTimeFormatter.getRelativeTime(date);
        }
    }
}
