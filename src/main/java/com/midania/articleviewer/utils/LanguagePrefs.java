/*
 * Reads the language setting from the default shared preferences, falling back to "en" when the
 * key is absent.
 */
package com.midania.articleviewer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LanguagePrefs {

    public static String getLanguage(Context context){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString("language_pref_key", "en");
    }

}
