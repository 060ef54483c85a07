package com.midania.articleviewer.weather;

/**
 * One day of the stored daily forecast (utils/WeatherPrefs, kept as JSON).
 */
public class ForecastViewHolder {
}
