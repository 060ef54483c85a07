package com.midania.articleviewer.weather;

/**
 * One day of the daily forecast: a row of adapter/ForecastAdapter's list, kept as JSON by
 * utils/WeatherPrefs.
 */
public class Forecast {
}
