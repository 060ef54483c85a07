package com.midania.articleviewer.models;

/**
 * Plain holder of four public strings and a linked Article.
 */
public class Image {

    public String name;
    public String brief;
    public String siteicon;
    public String image;
    public Article article;
}
