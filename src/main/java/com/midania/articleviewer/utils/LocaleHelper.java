package com.midania.articleviewer.utils;

import android.text.TextUtils;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Empty input falls back to the default locale; "en_US" gives "en".
     */
    public static  String getLanguageCode(String p){
        if(TextUtils.isEmpty(p))
           p = Locale.getDefault().toString();

        if(p.contains("_"))
            p = p.split("_")[0];

        return p;
    }
}
