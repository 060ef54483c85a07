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

import f.e.a.e.a.a;
import f.e.a.e.a.b;
import f.e.a.e.a.c;
import f.e.a.e.a.d_2;
import f.e.a.e.a.e_2;

/**
 * Shows a video thumbnail with a play button and, once played, hosts a player fragment inside
 * videoContainer. Its context must be a NewsDetailActivity, since several methods cast
 * getContext() to it.
 */
public class YouTubeView extends LinearLayout {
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
    private d_2 player;
    private e_2 playerFragment;
    /**
     * This id is given to videoContainer and is the target of the add transaction, so it must
     * differ between instances on one screen for each player to land in its own view.
     */
    private int containerId = ArticleHelper.generateIntId();
    /**
     * Only ever set to true here; stopVideo does nothing until a start has been requested.
     */
    private boolean playing;

    public YouTubeView(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.youtube_layout, this, false);
        ButterKnife.bind(this, view);
        // Must be set before startVideo adds the fragment by containerId.
        videoContainer.setId(containerId);
        addView(view);
    }

    private void onPlayClicked(String videoId, FragmentManager fragmentManager, View v) {
        startVideo(videoId, fragmentManager);
    }

    /**
     * Sets up the thumbnail, the click handler and the stop listener only; playback waits for a
     * tap. The thumbnail address is built by inserting videoId into a fixed path.
     */
    private void bindVideo(String videoId, FragmentManager fragmentManager) {
        Glide.with(getContext())
                .load("https://img.youtube.com/vi/" + videoId + "/mqdefault.jpg")
                .into(imageView);

        play.setOnClickListener((view) -> onPlayClicked(videoId, fragmentManager, view));
        // Registers with the activity on every call, so the activity can stop this view's player.
        setYoutubeStopListner(new YoutubePlayerFragment.StopListener() {
            @Override
            public void onStop() {
                stopVideo(fragmentManager);
            }
        });
    }

    /**
     * The activity's other players are stopped first. If the check below fails, the video opens
     * outside the app instead of being embedded.
     */
    private void startVideo(final String videoId, final FragmentManager fragmentManager) {
        ((NewsDetailActivity) getContext()).stopYoutubePlayers();
        playing = true;
        if (c.i(getContext()) &&
                a.b(getContext()) == b.SUCCESS) {
            // Embeds only into an empty container, so a tap while a player is attached adds
            // nothing.
            if (videoContainer.getChildCount() == 0) {
                if (playerFragment == null) {
                    playerFragment = e_2.W1();
                }
                // An existing player fragment that passes this check is torn down here and
                // replaced by a fresh one below.
                if (playerFragment.isAdded()) {
                    if (player != null) {
                        try {
                            if (listener != null)
                                listener.onPause();
                            player.pause();
                            player.a();
                        } catch (Exception e) {
                            if (player != null) {
                                try {
                                    player.a();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // Cleared even when the calls above throw, so later stops do not touch
                        // this player again.
                        player = null;
                    }
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(playerFragment);
                    transaction.commit();
                    fragmentManager.executePendingTransactions();
                    playerFragment = null;
                }

                if (playerFragment == null) {
                    playerFragment = e_2.W1();
                }

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(containerId, playerFragment);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.commit();

                // On success the callback keeps the player and attaches listeners; on failure it
                // opens the video outside the app.
                playerFragment.V1("YOUR_YOUTUBE_API_KEY", new d_2.b() {
                    @Override
                    public void a(d_2.e_2 provider, final d_2 youTubePlayer, boolean restored) {
                        player = youTubePlayer;
                        player.c(new d_2.d_3() {
                            @Override
                            public void a() {

                            }

                            @Override
                            public void b(String s) {

                            }

                            @Override
                            public void c() {
                                if (listener != null)
                                    listener.onPlay();
                            }

                            @Override
                            public void d() {
                                if (listener != null)
                                    listener.onPause();
                            }


                            @Override
                            public void e() {

                            }

                            @Override
                            public void f(d_2.a reason) {

                            }
                        });
                        player.e(new d_2.c() {
                            @Override
                            public void a() {

                                if (listener != null)
                                    listener.onPause();
                            }

                            @Override
                            public void b() {
                                if (listener != null)
                                    listener.onPlay();
                            }

                            @Override
                            public void c() {

                                if (listener != null)
                                    listener.onPause();
                            }

                            @Override
                            public void d(boolean flag) {

                            }

                            @Override
                            public void e(int i) {

                            }
                        });
                        player.b(videoId);
                        player.d(0);
                    }

                    @Override
                    public void b(d_2.e_2 provider, b result) {
                        if (c.f(getContext())) {
                            getContext().startActivity(c.g(getContext(), videoId));
                        } else {
                            if (listener != null)
                                listener.onPause();
                            // The watch page is opened through ACTION_VIEW, leaving the choice of
                            // app or browser to the system.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
                            getContext().startActivity(intent);
                        }
                    }
                });
            }

        } else {
            if (c.f(getContext())) {
                getContext().startActivity(c.g(getContext(), videoId));
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
                getContext().startActivity(intent);

            }

        }


    }


    /**
     * Replaces any earlier listener, so only the latest caller is notified.
     */
    public synchronized void loadVideo(String videoId, FragmentManager fragmentManager, PlaybackListener plistener) {
        listener = plistener;
        bindVideo(videoId, fragmentManager);
    }


    /**
     * No-op unless a player fragment exists and a start was requested. The listener gets onPause
     * before teardown, and playerFragment is cleared so the next start creates a new one.
     */
    public void stopVideo(FragmentManager fragmentManager) {

        if (playerFragment != null && playing) {
            if (playerFragment.isAdded()) {
                if (listener != null)
                    listener.onPause();
                if (player != null) {
                    try {
                        player.pause();
                        player.a();
                    } catch (Exception e) {
                        if (player != null) {
                            try {
                                player.a();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    player = null;

                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(playerFragment);
                transaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
                playerFragment = null;

            }

        }
    }

    /**
     * Throws ClassCastException if the context is not a NewsDetailActivity.
     */
    public void setYoutubeStopListner(YoutubePlayerFragment.StopListener stopListner) {
        ((NewsDetailActivity) getContext()).addYoutubeStopListener(stopListner);

    }
}
