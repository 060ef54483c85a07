/*
 * Fills YouTubeView's three view fields by id from the given source view, throwing when a view is
 * missing or has the wrong type; unbind leaves the fields set.
 */
package com.midania.articleviewer.litho.article.articleutil;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midania.articleviewer.R;

public class YouTubeView_ViewBinding implements Unbinder {
    public YouTubeView_ViewBinding(YouTubeView target, View source) {
        target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
        target.play = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'play'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
