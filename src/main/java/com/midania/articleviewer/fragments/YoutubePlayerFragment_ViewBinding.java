/*
 * Assigns the fragment's video container, thumbnail and play button from the inflated layout by
 * id; each lookup throws if its view is missing or has another type.
 */
package com.midania.articleviewer.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midania.articleviewer.R;

public class YoutubePlayerFragment_ViewBinding implements Unbinder {
    public YoutubePlayerFragment_ViewBinding(YoutubePlayerFragment target, View source) {
        target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        // No click listener is bound here; setupThumbnail attaches one to play.
        target.play = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'play'", ImageView.class);
    }

    /**
     * Clears nothing, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
