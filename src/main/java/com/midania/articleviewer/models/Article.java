/*
 * Holds one feed article as an ObjectBox entity that is also Serializable, pairing stored fields
 * with transient runtime state. That runtime state is native ad objects, a View, a Handler and a
 * Runnable, which neither Java serialization nor ArticleCursor.put writes. Most members are plain
 * accessors. getIcon and getThumbnail expand bare file names into full URLs, getAmpCdn derives an
 * AMP cache link from amp, and initVideo fills icon, author and videoDescription from JSON held in
 * content. ArticleCursor.put reads these getters to store a row and writes the assigned id back
 * through setId, while equals compares articles by link alone, ignoring case.
 */
package com.midania.articleviewer.models;

import android.os.Handler;
import android.view.View;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.litho.article.articleutil.AdInfo;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import io.objectbox.annotation.Entity;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Entity
public class Article implements Serializable {
    /**
     * Database id, read by Article_'s id getter; ArticleCursor.put passes it to the store and
     * replaces it with the id the store returns.
     */
    private long Id;

    private int adtype;

    private String amp;

    private long articleId;

    private transient List<AdInfo> articleTypes;

    private String author;

    private String cdnAmp;

    private String content;

    /**
     * Native ad attached at runtime; being transient, it is left out of Java serialization and is
     * not written by ArticleCursor.put, like the other transient fields.
     */
    private transient NativeAd nativeAd;

    private transient View nativeAdView;

    private Date date;

    private String datetime;

    private String duration;

    private boolean isFav;

    private boolean hasAd;

    /**
     * Handler kept with this article at runtime alongside runnable; both are transient, so they
     * are never serialized or stored.
     */
    private transient Handler handler;

    private String icon;

    private transient List<Image> image;

    /**
     * Keywords and tags are not among the properties Article_ declares or ArticleCursor.put
     * writes.
     */
    private List<String> keywords;

    private String link;

    private boolean isDeleted;

    private String readablity;

    private boolean isFromHistory;

    private boolean isWeb;

    private boolean issyncRequired;

    private boolean ishistory;

    /**
     * Transient, so it returns to 0 after Java deserialization.
     */
    private transient int viewType;

    private long serverId;

    private String sourcetitle;

    private String source;

    private transient Runnable runnable;

    private String starred;

    private String tag;

    private List<String> tags;

    private long timestamp;

    private String thumbnail;

    private String title;

    private String uid;

    private long uniqueId;

    private String unread;

    private transient UnifiedNativeAd unifiedNativeAd;

    private long userid;

    private String videoDescription;

    /**
     * Stored as one database value through StringConvertor, as declared on Article_.images.
     */
    private List<String> images;

    private String updatetime;

    public List<AdInfo> getArticleTypes() {
        return this.articleTypes;
    }

    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getAmp() {
        return this.amp;
    }

    // Rewrites the AMP link to its AMP cache form when the "cdn" flag is enabled.
    public String getAmpCdn() {
        // Stays null unless every check below passes, which makes the method fall back to the raw
        // amp value.
        String cdnLink = null;
        // The remote config flag must be true and amp must be non-null and not blank before any
        // parsing happens.
        if (ArticleViewer.getInstance().getRemoteConfig().getBoolean("cdn")
                && this.amp != null && !this.amp.trim().isEmpty())
            try {
                URL url = new URL(this.amp);
                // Dots in the host become dashes to form the cache subdomain, and the amp URL with
                // its scheme removed becomes the path. For example, host x.y.z gives subdomain
                // x-y-z, followed by /c/s/ and then x.y.z/page.
                if (url.getHost() != null)
                    cdnLink = "https://" + url.getHost().replace(".", "-") + ".cdn.ampproject.org/c/s/" + this.amp.replace("https://", "").replace("http://", "");
            } catch (MalformedURLException e) {
                // A malformed amp only prints the stack trace, so cdnLink stays null and the raw
                // amp is returned.
                e.printStackTrace();
            }
        // Returns the rewritten link when one was built, otherwise amp as stored, which may itself
        // be null.
        return cdnLink == null ? this.amp : cdnLink;
    }

    public void setAmp(String amp) {
        this.amp = amp;
    }

    public long getArticleId() {
        return this.articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return this.content;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDatetime() {
        return this.datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public boolean isFav() {
        return this.isFav;
    }

    public void setFav(boolean isFav) {
        this.isFav = isFav;
    }

    public boolean isHasAd() {
        return this.hasAd;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    public String getIcon() {

        if (this.icon != null && (this.icon.startsWith("https://") || this.icon.startsWith("http://")))
            return icon;
        if (this.icon != null && !this.icon.trim().isEmpty())
            return "https://cdn.feedsite.example/siteicons/" + this.icon;
        return null;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<Image> getImage() {
        return this.image;
    }

    public void setImage(List<Image> image) {
        this.image = image;
    }

    public List<String> getKeywords() {
        return this.keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isDeleted() {
        return this.isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getReadablity() {
        return this.readablity;
    }

    public void setReadablity(String readablity) {
        this.readablity = readablity;
    }

    public boolean isFromHistory() {
        return this.isFromHistory;
    }

    public void setFromHistory(boolean isFromHistory) {
        this.isFromHistory = isFromHistory;
    }

    public boolean isWeb() {
        return this.isWeb;
    }

    public void setWeb(boolean isWeb) {
        this.isWeb = isWeb;
    }

    public boolean isIssyncRequired() {
        return this.issyncRequired;
    }

    public void setIssyncRequired(boolean issyncRequired) {
        this.issyncRequired = issyncRequired;
    }

    public boolean isIshistory() {
        return this.ishistory;
    }

    public void setIshistory(boolean ishistory) {
        this.ishistory = ishistory;
    }

    public long getServerId() {
        return this.serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getSourcetitle() {
        return this.sourcetitle;
    }

    public void setSourcetitle(String sourcetitle) {
        this.sourcetitle = sourcetitle;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStarred() {
        return this.starred;
    }

    public void setStarred(String starred) {
        this.starred = starred;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Follows the same rule as getIcon but with a feed-images base URL: full http or https values
     * pass through, nonblank bare names are prefixed, and null or blank gives null.
     */
    public String getThumbnail() {
        if (this.thumbnail != null && (this.thumbnail.startsWith("https://") || this.thumbnail.startsWith("http://")))
            return thumbnail;
        if (this.thumbnail != null && !this.thumbnail.trim().isEmpty())
            return "https://www.appmaker.example/images/feed/" + this.thumbnail;
        return null;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getUniqueId() {
        return this.uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUnread() {
        return this.unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public long getUserid() {
        return this.userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public long getId() {
        return this.Id;
    }

    public void setId(long id) {
        this.Id = id;
    }

    public String getVideoDescription() {
        return this.videoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public List<String> getImages() {
        return this.images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getAdtype() {
        return this.adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setArticleTypes(List<AdInfo> articleTypes) {
        this.articleTypes = articleTypes;
    }

    public void setNativeAdView(View nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setUnifiedNativeAd(UnifiedNativeAd unifiedNativeAd) {
        this.unifiedNativeAd = unifiedNativeAd;
    }

    public NativeAd getNativeAd() {
        return this.nativeAd;
    }

    public UnifiedNativeAd getUnifiedNativeAd() {
        return this.unifiedNativeAd;
    }

    public View getNativeAdView() {
        return this.nativeAdView;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCdnAmp(String cdnAmp) {
        this.cdnAmp = cdnAmp;
    }

    public String getCdnAmp() {
        return this.cdnAmp;
    }

    /**
     * Equal only when the other object is an Article whose link is non-null and matches this link
     * ignoring case. An article with a null link therefore equals no article, itself included.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Article) {
            Article article = (Article) obj;
            if (article.getLink() != null && article.getLink().equalsIgnoreCase(this.link)) {
                return true;
            }
        }
        return false;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    // For YouTube links the content holds the video metadata as JSON.
    public void initVideo() {
        // Only links containing youtube.com are touched; any other link, or a null content, leaves
        // every field as it was.
        if (this.link != null && this.link.contains("youtube.com")) {
            if (this.content == null)
                return;
            // getString throws when a key is missing or the value is not a string, and fields
            // already assigned stay changed. If description is absent, icon and author are already
            // replaced but videoDescription keeps its old value.
            try {
                JSONObject jsonObject = new JSONObject(this.content);
                this.icon = jsonObject.getString("channelThumbnail");
                this.author = jsonObject.getString("channelTitle");
                this.videoDescription = jsonObject.getString("description");
            } catch (JSONException e) {
                // A JSONException is only printed and never rethrown, so callers cannot tell that
                // parsing failed.
                e.printStackTrace();
            }
        }
    }
}
