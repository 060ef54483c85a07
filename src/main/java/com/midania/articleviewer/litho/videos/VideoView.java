/*
 * Holds the nine views of one video row, which ButterKnife looks up when an instance is built
 * around the row's view. Field names stand as declared; sourec, for example, holds the tv_author
 * text view.
 */
package com.midania.articleviewer.litho.videos;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.midania.articleviewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoView {

    @BindView(R.id.tv_title)
    TextView titles;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_author)
    TextView sourec;
    @BindView(R.id.iv_channel)
    CircleImageView channelIcon;
    @BindView(R.id.iv_image)
    ImageView thumbNail;
    @BindView(R.id.playAnimation)
    LottieAnimationView playAnimation;
    @BindView(R.id.btn_play)
    LottieAnimationView play;
    @BindView(R.id.video_view)
    FrameLayout videoView;
    @BindView(R.id.imageButton)
    ImageButton actions;

    /**
     * ButterKnife.bind finds VideoView_ViewBinding by name and fills every field.
     */
    public VideoView(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
