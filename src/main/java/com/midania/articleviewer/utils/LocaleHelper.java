/*
 * Reduces a locale string such as en_US to en, falling back to the device default locale when the
 * input is null or empty.
 */
package com.midania.articleviewer.utils;

import android.text.TextUtils;

import java.util.Locale;

public class LocaleHelper {

    public static  String getLanguageCode(String locale){
        if(TextUtils.isEmpty(locale))
           locale = Locale.getDefault().toString();

        if(locale.contains("_"))
            locale = locale.split("_")[0];

        return locale;
    }
}
