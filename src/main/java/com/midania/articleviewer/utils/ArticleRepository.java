package com.midania.articleviewer.utils;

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
        return Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
    }

    public static String getCountry() {
        return getCountryCode();
    }
}
