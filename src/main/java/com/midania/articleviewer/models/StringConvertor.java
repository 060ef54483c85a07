/*
 * Stores a List<String> property as one JSON array string using Gson, and turns that string back
 * into a list when an entity is loaded.
 */
package com.midania.articleviewer.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

public class StringConvertor implements PropertyConverter<List<String>, String> {

    public StringConvertor() {
    }

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass keeps the List<String> element type at runtime, so Gson
        // builds a list of strings rather than raw objects.
        List<String> contentList = new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {
        }.getType());
        return contentList;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        Gson gson = new Gson();
        // A null list is stored as an empty JSON array, so a later load yields an empty list; a
        // list of a and b is stored as ["a","b"].
        return gson.toJson(entityProperty == null ? new ArrayList<String>() : entityProperty);
    }
}
