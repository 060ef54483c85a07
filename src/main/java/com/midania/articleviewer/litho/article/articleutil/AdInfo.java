/*
 * Plain holder pairing an ad view with a label and an integer index; label and index are written
 * through setters, while the ad view is only read.
 */
package com.midania.articleviewer.litho.article.articleutil;

import com.google.android.gms.ads.AdView;

public class AdInfo {
    private AdView adView;
    private String label;
    private int index;

    public AdView getAdView() {
        return adView;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSpec(com.facebook.litho.widget.ComponentRenderInfo spec) {

    }


}
