/*
 * Holds a video's remote URL, an optional local URL and a seekTo position, which playback code can
 * read and update.
 */
package com.midania.articleviewer.models;

public class Video{

    private String urlVideo;
    private int seekTo;
    private String urlVideoLocal;

    /**
     * This form leaves urlVideoLocal null, so readers must cope with a missing local URL.
     */
    public Video(String urlVideo, int seekTo) {
        this.urlVideo = urlVideo;
        this.seekTo = seekTo;
    }

    /**
     * Takes the local URL first and the remote URL second, the reverse of how the fields are used
     * elsewhere.
     */
    public Video(String urlVideoLocal, String urlVideo, int seekTo) {
        this.urlVideoLocal = urlVideoLocal;
        this.urlVideo = urlVideo;
        this.seekTo = seekTo;
    }


    public int getSeekTo() {
        return seekTo;
    }

    public String getUrlVideo() {
        return urlVideo;
    }

    public String getUrlVideoLocal() {
        return urlVideoLocal;
    }

    public void setSeekTo(int seekTo) {
        this.seekTo = seekTo;
    }

    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    public void setUrlVideoLocal(String urlVideoLocal) {
        this.urlVideoLocal = urlVideoLocal;
    }
}
