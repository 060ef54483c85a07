package com.midania.articleviewer.weather;

/**
 * One row of the weather leftovers' forecast list (adapter/ForecastAdapter).
 */
public class Forecast {
}
