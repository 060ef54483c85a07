/*
 * Fills a VideoView's nine fields from a row view. Each id is looked up with
 * findRequiredViewAsType and cast to the field's type, and the quoted field name goes into the
 * error raised when a view is absent or of another type. unbind leaves the target's fields set.
 */
package com.midania.articleviewer.litho.videos;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.midania.articleviewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoView_ViewBinding implements Unbinder {
    @Override
    public void unbind() {

    }

    /**
     * Every lookup is required, so the row layout must contain all nine ids; the lookups run in
     * order and stop at the first failure.
     */
    public VideoView_ViewBinding(VideoView target, View view) {
        target.titles = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'titles'", TextView.class);
        target.tv_duration = Utils.findRequiredViewAsType(view, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.sourec = Utils.findRequiredViewAsType(view, R.id.tv_author, "field 'sourec'", TextView.class);
        target.channelIcon = Utils.findRequiredViewAsType(view, R.id.iv_channel, "field 'channelIcon'", CircleImageView.class);
        target.thumbNail = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'thumbNail'", ImageView.class);
        target.playAnimation = Utils.findRequiredViewAsType(view, R.id.playAnimation, "field 'playAnimation'", LottieAnimationView.class);
        target.play = Utils.findRequiredViewAsType(view, R.id.btn_play, "field 'play'", LottieAnimationView.class);
        target.videoView = Utils.findRequiredViewAsType(view, R.id.video_view, "field 'videoView'", FrameLayout.class);
        target.actions = Utils.findRequiredViewAsType(view, R.id.imageButton, "field 'actions'", ImageButton.class);
    }

}
