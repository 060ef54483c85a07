package com.midania.articleviewer.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * Simple XML mapping that reads the required data attribute of a nested suggestion element inside
 * CompleteSuggestion; parsing fails when the attribute is missing.
 */
@Root(name = "CompleteSuggestion")
public class CompleteSuggestion {

    @Attribute(name = "data", required = true)
    @Path(value = "suggestion")
    private String data;

    public String getSuggestion() {
        return data;
    }

    public void setSuggestion(String data) {
        this.data = data;
    }
}
