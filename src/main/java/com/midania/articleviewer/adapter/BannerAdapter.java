/*
 * Supplies image strings to a banner slider, one slide per list entry in list order, capped at
 * five slides.
 */
package com.midania.articleviewer.adapter;

import java.util.List;

public class BannerAdapter extends ss.com.bannerslider.adapters.SliderAdapter {
    private List<String> images;
    public BannerAdapter(List<String> images) {
        this.images = images;
    }

    @Override
    public int getItemCount() {
        // Eight images give five slides, and three images give three.
        return Math.min(images.size(), 5);
    }

    @Override
    public void onBindImageSlide(int pos, ss.com.bannerslider.viewholder.ImageSlideViewHolder holder) {
        holder.bindImageSlide(images.get(pos));
    }
}
