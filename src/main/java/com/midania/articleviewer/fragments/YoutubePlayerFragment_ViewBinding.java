package com.midania.articleviewer.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.midania.articleviewer.R;

public class YoutubePlayerFragment_ViewBinding implements Unbinder {
    public YoutubePlayerFragment_ViewBinding(YoutubePlayerFragment target, View source) {
        // Each binding fails when its id is missing from the layout.
        target.videoContainer = c.c(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
        target.imageView = c.c(source, R.id.image, "field 'imageView'", ImageView.class);
        target.play = c.c(source, R.id.play_button, "field 'play'", ImageView.class);
    }
}
