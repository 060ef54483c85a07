/*
 * Groups current conditions into six nested holders: temperature, condition, atmosphere, wind,
 * clouds and sun. Each holder exposes getters only over private fields, and the outer class holds
 * one public instance of each.
 */
package com.midania.articleviewer.weather;

/**
 * Current weather conditions, as utils/WeatherPrefs.saveWeather stores them.
 */
public class CurrentWeather {
    /**
     * Every group is created with the object, so on a new CurrentWeather each group is non-null.
     * Their numbers start at 0 and their strings at null.
     */
    public Temperature temperature = new Temperature();
    public Condition condition = new Condition();
    public Atmosphere atmosphere = new Atmosphere();
    public Wind wind = new Wind();
    public Clouds clouds = new Clouds();
    public Sun sun = new Sun();

    public static class Temperature {
        private float temp;

        public float getTemp() {
            return temp;
        }
    }

    /**
     * On a fresh object, getDescription and getIcon return null.
     */
    public static class Condition {
        private String description;
        private String icon;

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class Atmosphere {
        private float pressure;
        private int humidity;

        public float getPressure() {
            return pressure;
        }

        public int getHumidity() {
            return humidity;
        }
    }

    public static class Wind {
        private float speed;

        public float getSpeed() {
            return speed;
        }
    }

    public static class Clouds {
        private int coverage;

        public int getCoverage() {
            return coverage;
        }
    }

    /**
     * Both times are longs with no conversion done here; a fresh Sun returns 0 for each.
     */
    public static class Sun {
        private long sunrise;
        private long sunset;

        public long getSunrise() {
            return sunrise;
        }

        public long getSunset() {
            return sunset;
        }
    }
}
