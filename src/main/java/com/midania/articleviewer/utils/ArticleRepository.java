package com.midania.articleviewer.utils;

import com.google.gson.JsonObject;

import org.jsoup.Jsoup;

import java.util.Locale;

/**
 * The device's country, as the backend's coun parameter and the user's coun field take it.
 */
public class ArticleRepository {

    /**
     * Lower-case ISO 3166 code of the default locale's country, e.g. "in"; empty when the locale
     * names no country.
     */
    public static String getCountryCode() {
        // Locale.ROOT fixes the lower-casing rules, so a locale such as Turkish cannot change how
        // "I" is lowered.
        return Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
    }

    /**
     * The page at link as this device fetches it, {"html": page}, POSTed with the url to readablity;
     * null when the page can't be fetched. Blocking: callers run it on the IO dispatcher.
     */
    public static JsonObject fetchArticleJson(String link) {
        try {
            JsonObject json = new JsonObject();
            // Any failure, whether the connection or the parse, makes this return null instead of
            // throwing.
            json.addProperty("html", Jsoup.connect(link).get().outerHtml());
            return json;
        } catch (Exception e) {
            return null;
        }
    }
}
