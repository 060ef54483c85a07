package com.midania.articleviewer.imageloader;

import android.content.Context;
import android.widget.ImageView;

import ss.com.bannerslider.b;

/**
 * Banner slider image loader that hands every URL to Glide.
 */
public class GlideImageLoader implements b {
    public Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    @Override // ss.com.bannerslider.b
    public void a(String str, ImageView imageView) {
        // Glide is tied to the context passed in, so loads end with that context's lifecycle.
        com.bumptech.glide.Glide.with(this.context).load(str).into(imageView);
    }
}
