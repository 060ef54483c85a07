/*
 * Embeds a YouTube video: it shows the thumbnail with a play button, and on tap plays the video in
 * a YouTubePlayerSupportFragment added to this view's own container, or opens it in the YouTube
 * app or a browser. loadVideo is the entry point; it stores the playback listener, loads the
 * thumbnail and registers a stop callback with the hosting NewsDetailActivity. startVideo first
 * calls that activity's stopYoutubePlayers, and stopVideo pauses, releases and removes the
 * fragment. Player events reach the listener as onPlay or onPause.
 */
package com.midania.articleviewer.litho.article.articleutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midania.articleviewer.R;
import com.midania.articleviewer.activity.NewsDetailActivity;
import com.midania.articleviewer.fragments.YoutubePlayerFragment;
import com.midania.articleviewer.utils.ArticleHelper;
import com.bumptech.glide.Glide;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class YouTubeView extends LinearLayout {
    /**
     * Set by loadVideo; every callback checks it for null before use.
     */
    PlaybackListener listener;

    public interface PlaybackListener {
        void onPlay();

        void onPause();
    }

    @BindView(R.id.video_container)
    FrameLayout videoContainer;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.play_button)
    ImageView play;
    private YouTubePlayer player;
    private YouTubePlayerSupportFragment playerFragment;
    /**
     * The player fragment is added by this id, so it must differ between YouTubeView instances on
     * screen for each player to land in its own container.
     */
    private int containerId = ArticleHelper.generateIntId();
    /**
     * Becomes true when startVideo runs; stopVideo does nothing until then.
     */
    private boolean playing;

    public YouTubeView(Context context) {
        super(context);
        // Inflated without attaching, then bound and added by hand, so the container id is set
        // before the layout joins this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.youtube_layout, this, false);
        ButterKnife.bind(this, view);
        videoContainer.setId(containerId);
        addView(view);
    }

    private void onPlayClicked(String videoId, FragmentManager fragmentManager, View v) {
        startVideo(videoId, fragmentManager);
    }

    private void bindVideo(String videoId, FragmentManager fragmentManager) {
        // The thumbnail URL is built from the video id alone, so no player or API call is needed
        // to show it.
        Glide.with(getContext())
                .load("https://img.youtube.com/vi/" + videoId + "/mqdefault.jpg")
                .into(imageView);

        play.setOnClickListener((view) -> onPlayClicked(videoId, fragmentManager, view));
        // Registers a callback with the activity that stops this view's video through the same
        // fragment manager.
        setYoutubeStopListner(new YoutubePlayerFragment.StopListener() {
            @Override
            public void onStop() {
                stopVideo(fragmentManager);
            }
        });
    }

    private void startVideo(final String videoId, final FragmentManager fragmentManager) {
        ((NewsDetailActivity) getContext()).stopYoutubePlayers();
        playing = true;
        // The embedded player is used only when the YouTube app is installed and its API service
        // reports SUCCESS; otherwise the else branch opens the video outside this view.
        if (YouTubeIntents.isYouTubeInstalled(getContext()) &&
                YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getContext()) == YouTubeInitializationResult.SUCCESS) {
            // A non-empty container means a player fragment is already there, so another tap does
            // nothing.
            if (videoContainer.getChildCount() == 0) {
                if (playerFragment == null) {
                    playerFragment = YouTubePlayerSupportFragment.newInstance();
                }
                // An attached fragment is torn down completely (listener paused, player paused and
                // released, fragment removed) before a fresh instance is created and added.
                if (playerFragment.isAdded()) {
                    if (player != null) {
                        // If pause or release throws, release is tried once more and a second
                        // failure is ignored; player is cleared either way.
                        try {
                            if (listener != null)
                                listener.onPause();
                            player.pause();
                            player.release();
                        } catch (Exception e) {
                            if (player != null) {
                                try {
                                    player.release();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        player = null;
                    }
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(playerFragment);
                    transaction.commit();
                    // executePendingTransactions finishes the removal now, before the new fragment
                    // is added to the same container.
                    fragmentManager.executePendingTransactions();
                    playerFragment = null;
                }

                if (playerFragment == null) {
                    playerFragment = YouTubePlayerSupportFragment.newInstance();
                }

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(containerId, playerFragment);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.commit();

                // Initialization is asynchronous and sets player only in the success callback, so
                // stopVideo before that point has no player to pause and only removes the
                // fragment.
                playerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean restored) {
                        player = youTubePlayer;
                        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                            @Override
                            public void onLoading() {

                            }

                            @Override
                            public void onLoaded(String s) {

                            }

                            @Override
                            public void onVideoStarted() {
                                if (listener != null)
                                    listener.onPlay();
                            }

                            @Override
                            public void onVideoEnded() {
                                if (listener != null)
                                    listener.onPause();
                            }


                            @Override
                            public void onAdStarted() {

                            }

                            @Override
                            public void onError(YouTubePlayer.ErrorReason reason) {

                            }
                        });
                        player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                            @Override
                            public void onPaused() {

                                if (listener != null)
                                    listener.onPause();
                            }

                            @Override
                            public void onPlaying() {
                                if (listener != null)
                                    listener.onPlay();
                            }

                            @Override
                            public void onStopped() {

                                if (listener != null)
                                    listener.onPause();
                            }

                            @Override
                            public void onBuffering(boolean flag) {

                            }

                            @Override
                            public void onSeekTo(int i) {

                            }
                        });
                        player.loadVideo(videoId);
                        // Playback starts from the beginning on every start.
                        player.seekToMillis(0);
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                        // On failure the video opens in the YouTube app when an app can handle
                        // that intent, otherwise as a watch URL through ACTION_VIEW.
                        if (YouTubeIntents.canResolvePlayVideoIntent(getContext())) {
                            getContext().startActivity(YouTubeIntents.createPlayVideoIntent(getContext(), videoId));
                        } else {
                            if (listener != null)
                                listener.onPause();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
                            getContext().startActivity(intent);
                        }
                    }
                });
            }

        } else {
            if (YouTubeIntents.canResolvePlayVideoIntent(getContext())) {
                getContext().startActivity(YouTubeIntents.createPlayVideoIntent(getContext(), videoId));
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
                getContext().startActivity(intent);

            }

        }


    }


    /**
     * Only stores the listener and prepares the thumbnail and play button; the video itself starts
     * when play is tapped.
     */
    public synchronized void loadVideo(String videoId, FragmentManager fragmentManager, PlaybackListener playbackListener) {
        listener = playbackListener;
        bindVideo(videoId, fragmentManager);
    }


    public void stopVideo(FragmentManager fragmentManager) {

        // Acts only after play has been tapped, a fragment exists and that fragment is attached.
        if (playerFragment != null && playing) {
            if (playerFragment.isAdded()) {
                if (listener != null)
                    listener.onPause();
                if (player != null) {
                    try {
                        player.pause();
                        player.release();
                    } catch (Exception e) {
                        if (player != null) {
                            try {
                                player.release();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    player = null;

                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(playerFragment);
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state, unlike the plain commit in startVideo.
                transaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
                playerFragment = null;

            }

        }
    }

    /**
     * The cast requires the view's context to be a NewsDetailActivity, otherwise it throws
     * ClassCastException.
     */
    public void setYoutubeStopListner(YoutubePlayerFragment.StopListener stopListner) {
        ((NewsDetailActivity) getContext()).addYoutubeStopListener(stopListner);

    }
}
