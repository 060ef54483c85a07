/*
 * Object store entity holding a language code and name; the long id field is what the store treats
 * as its id, as Lang_ declares.
 */
package com.midania.articleviewer.models;

import io.objectbox.annotation.Entity;

@Entity
public class Lang {

    private String code;
    private String language;
    private long id;

    public String getCode() {
        return this.code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long value) {
        this.id = value;
    }

    @Override
    public String toString() {
        // Every value is quoted, the numeric id too, and a null code or language prints as null.
        return  "Lang{" +
                "code = '" + code + '\'' +
                ",language = '" + language + '\'' +
                ",id = '" + id + '\'' +
                "}";
    }
}
