package com.midania.articleviewer.weather;

/**
 * One day of the stored daily forecast (utils/AppPrefs2, kept as JSON).
 */
public class ForecastViewHolder {
}
