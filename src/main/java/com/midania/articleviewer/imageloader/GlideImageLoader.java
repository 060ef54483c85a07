/*
 * Adapts Glide to the banner slider's image-loading interface. Each URL is loaded into the given
 * ImageView through the Context supplied at construction, which Glide ties the request to.
 */
package com.midania.articleviewer.imageloader;

import android.content.Context;
import android.widget.ImageView;

import ss.com.bannerslider.ImageLoadingService;

public class GlideImageLoader implements ImageLoadingService {
    public Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    @Override // ss.com.bannerslider.ImageLoadingService
    public void loadImage(String url, ImageView imageView) {
        com.bumptech.glide.Glide.with(this.context).load(url).into(imageView);
    }
}
