/*
 * Gson maps a JSON object onto this class: each field's SerializedName gives the exact JSON key,
 * and the getters and setters simply read and write those fields. Numeric fields use boxed Long,
 * so a key missing from the JSON leaves its getter returning null rather than 0.
 */
package com.midania.articleviewer.models;

import com.google.gson.annotations.SerializedName;

public class InstaPost {
    /**
     * Gson fills private fields by reflection, so the m-prefixed names can change freely as long
     * as the SerializedName value stays the same.
     */
    @SerializedName("author_id")
    private Long mAuthorId;
    @SerializedName("author_name")
    private String mAuthorName;
    @SerializedName("author_url")
    private String mAuthorUrl;
    /**
     * Declared as Object, so Gson accepts any JSON type here: a number arrives as Double, a string
     * as String, and null stays null.
     */
    @SerializedName("height")
    private Object mHeight;
    /**
     * Holds the text of the html key unchanged; nothing in this class parses it.
     */
    @SerializedName("html")
    private String mHtml;
    @SerializedName("media_id")
    private String mMediaId;
    @SerializedName("provider_name")
    private String mProviderName;
    @SerializedName("provider_url")
    private String mProviderUrl;
    @SerializedName("thumbnail_height")
    private Long mThumbnailHeight;
    @SerializedName("thumbnail_url")
    private String mThumbnailUrl;
    @SerializedName("thumbnail_width")
    private Long mThumbnailWidth;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("type")
    private String mType;
    @SerializedName("version")
    private String mVersion;
    @SerializedName("width")
    private Long mWidth;

    public Long getAuthorId() {
        return mAuthorId;
    }

    public void setAuthorId(Long authorId) {
        mAuthorId = authorId;
    }

    public String getAuthorName() {
        return mAuthorName;
    }

    public void setAuthorName(String authorName) {
        mAuthorName = authorName;
    }

    public String getAuthorUrl() {
        return mAuthorUrl;
    }

    public void setAuthorUrl(String authorUrl) {
        mAuthorUrl = authorUrl;
    }

    /**
     * Callers must check the runtime type before using the value, since it depends on what the
     * JSON held.
     */
    public Object getHeight() {
        return mHeight;
    }

    /**
     * Gson writes this field back out using the runtime type of whatever object is set.
     */
    public void setHeight(Object height) {
        mHeight = height;
    }

    public String getHtml() {
        return mHtml;
    }

    public void setHtml(String html) {
        mHtml = html;
    }

    public String getMediaId() {
        return mMediaId;
    }

    public void setMediaId(String mediaId) {
        mMediaId = mediaId;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public void setProviderName(String providerName) {
        mProviderName = providerName;
    }

    public String getProviderUrl() {
        return mProviderUrl;
    }

    public void setProviderUrl(String providerUrl) {
        mProviderUrl = providerUrl;
    }

    public Long getThumbnailHeight() {
        return mThumbnailHeight;
    }

    public void setThumbnailHeight(Long thumbnailHeight) {
        mThumbnailHeight = thumbnailHeight;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    public Long getThumbnailWidth() {
        return mThumbnailWidth;
    }

    public void setThumbnailWidth(Long thumbnailWidth) {
        mThumbnailWidth = thumbnailWidth;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    /**
     * Null when the JSON had no width key; unboxing it directly would throw NullPointerException.
     */
    public Long getWidth() {
        return mWidth;
    }

    public void setWidth(Long width) {
        mWidth = width;
    }

}
