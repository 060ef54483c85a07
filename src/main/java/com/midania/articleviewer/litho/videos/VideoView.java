package com.midania.articleviewer.litho.videos;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of one video row, bound by ButterKnife. Each field is filled by
 * VideoView_ViewBinding from a fixed layout id.
 */
public class VideoView {

    @BindView
    TextView titles;
    @BindView
    TextView tv_duration;
    @BindView
    TextView sourec;
    @BindView
    CircleImageView channelIcon;
    @BindView
    ImageView thumbNail;
    @BindView
    LottieAnimationView playAnimation;
    @BindView
    LottieAnimationView play;
    @BindView
    FrameLayout videoView;
    @BindView
    ImageButton actions;

    /**
     * The item view must contain every bound id, or binding fails when the holder is built.
     */
    public VideoView(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
