/*
 * Shows a video thumbnail with a play button and, on tap, embeds a YouTubePlayerSupportFragment in
 * videoContainer that plays the id passed under "VIDEO". It needs a NewsDetailActivity host: it
 * registers a StopListener there when its view is created, and asks the activity to stop its
 * YouTube players before each playback. When the YouTube app or API service is unavailable, or
 * player initialization fails, it opens the video through a YouTube app intent or the watch URL
 * instead. playerFragment and youTubePlayer hold the current player; releasePlayer, onPause,
 * onDestroyView and onDestroy pause or release it.
 */
package com.midania.articleviewer.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midania.articleviewer.R;
import com.midania.articleviewer.activity.NewsDetailActivity;
import com.bumptech.glide.Glide;

import com.google.android.youtube.player.YouTubeApiServiceUtil;

public class YoutubePlayerFragment extends Fragment {

    @BindView(R.id.video_container)
    FrameLayout videoContainer;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.play_button)
    ImageView play;


    /**
     * Read from the "VIDEO" argument in onCreateView; used for the thumbnail, loadVideo and the
     * fallback intents.
     */
    String videoId;

    private com.google.android.youtube.player.YouTubePlayer youTubePlayer;
    private com.google.android.youtube.player.YouTubePlayerSupportFragment playerFragment;

    public YoutubePlayerFragment() {
        new Rect();
    }

    private void onPlayClicked(View view) {
        startPlayback();
    }

    private void setupThumbnail(String videoId) {
        Glide.with(getActivity()).load("https://img.youtube.com/vi/" + videoId + "/mqdefault.jpg").into(imageView);
        // Taps go through onPlayClicked to startPlayback.
        play.setOnClickListener(view -> onPlayClicked(view));
        // Registers a new listener with the activity on each onCreateView; when it fires, this
        // page's player is released.
        setStopListener(new StopListener() {
            @Override
            public void onStop() {
                releasePlayer();
            }
        });
    }

    private void startPlayback() {
        ((NewsDetailActivity) getActivity()).stopYoutubePlayers();
        // Embedding needs both the YouTube app and an API service reporting SUCCESS; otherwise an
        // intent opens the video.
        if (com.google.android.youtube.player.YouTubeIntents.isYouTubeInstalled(getActivity()) && YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getActivity()) == com.google.android.youtube.player.YouTubeInitializationResult.SUCCESS) {
            // Embeds only into an empty container; once the player's view is in it, the child
            // count is 1 and further taps do nothing until releasePlayer removes it.
            if (videoContainer.getChildCount() == 0) {
                if (playerFragment == null) playerFragment = com.google.android.youtube.player.YouTubePlayerSupportFragment.newInstance();
                // A player fragment that is still added is released and removed at once, so the
                // add below always gets a detached instance.
                if (playerFragment.isAdded()) {
                    if (youTubePlayer != null) {
                        try {
                            youTubePlayer.pause();
                            youTubePlayer.release();
                        } catch (Exception e) {
                            try {
                                if (youTubePlayer != null) {
                                    youTubePlayer.release();
                                }
                            } catch (Exception ignored) {

                            }
                        }
                        youTubePlayer = null;
                    }
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.remove(playerFragment);
                    transaction.commit();
                    getChildFragmentManager().executePendingTransactions();
                    playerFragment = null;
                }

                if (playerFragment == null) {
                    playerFragment = com.google.android.youtube.player.YouTubePlayerSupportFragment.newInstance();
                }
                FragmentTransaction transaction =
                        getChildFragmentManager().beginTransaction();
                // Fades the player in and out when it is added or removed.
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.add(R.id.video_container, playerFragment);
                transaction.commit();
                playerFragment.initialize("YOUR_YOUTUBE_API_KEY", new com.google.android.youtube.player.YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubePlayer player, boolean wasRestored) {
                        // Unlike the detail page, the player is kept even when restored, and
                        // playback starts at 0 ms.
                        youTubePlayer = player;
                        youTubePlayer.loadVideo(videoId);
                        youTubePlayer.seekToMillis(0);

                    }

                    @Override
                    public void onInitializationFailure(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubeInitializationResult result) {

                        Intent intent;
                        // The YouTube app intent is used when it can be resolved, otherwise the
                        // watch URL, which a browser can open.
                        if (com.google.android.youtube.player.YouTubeIntents.canResolvePlayVideoIntent(getContext())) {
                            intent = com.google.android.youtube.player.YouTubeIntents.createPlayVideoIntent(getContext(), videoId);
                            startActivity(intent);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.youtube.com/watch?v=" + videoId));
                            startActivity(intent);
                        }
                    }
                });
            }
        } else {
            Intent intent;
            if (com.google.android.youtube.player.YouTubeIntents.canResolvePlayVideoIntent(getActivity())) {
                intent = com.google.android.youtube.player.YouTubeIntents.createPlayVideoIntent(getActivity(), videoId);
            } else {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.youtube.com/watch?v=" + videoId));
            }
            startActivity(intent);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.youtube_layout, container, false);
        ButterKnife.bind(this, view);
        // getArguments must be non-null and hold "VIDEO", or this line throws.
        videoId = getArguments().getString("VIDEO");
        setupThumbnail(videoId);
        return view;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses; the player stays attached and can resume.
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
    }

    /**
     * Callback handed to NewsDetailActivity; the one built in setupThumbnail releases this page's
     * player.
     */
    public interface StopListener {
        void onStop();
    }

    public void setStopListener(StopListener stopListener) {
        ((NewsDetailActivity) getActivity()).addYoutubeStopListener(stopListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView has already run releasePlayer, which clears youTubePlayer when the player
        // fragment was added; this handles a player still referenced otherwise.
        if (youTubePlayer != null) {
            try {
                youTubePlayer.pause();
                youTubePlayer.release();
            } catch (Exception e) {
                try {
                    if (youTubePlayer != null) {
                        youTubePlayer.release();
                    }
                } catch (Exception ignored) {

                }
            }
        }
    }

    public void releasePlayer() {
        if (playerFragment != null && playerFragment.isAdded()) {
            if (youTubePlayer != null) {
                try {
                    youTubePlayer.pause();
                    youTubePlayer.release();
                } catch (Exception e) {
                    try {
                        if (youTubePlayer != null) {
                            youTubePlayer.release();
                        }
                    } catch (Exception ignored) {

                    }
                }
                youTubePlayer = null;
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(playerFragment);
            // Commits with commitAllowingStateLoss rather than commit, unlike startPlayback.
            transaction.commitAllowingStateLoss();
            // Runs the removal now, so videoContainer is empty again and startPlayback can embed a
            // new player.
            getChildFragmentManager().executePendingTransactions();
            playerFragment = null;
        }
    }
}
