/*
 * Shows one video article and plays it in an embedded player. onCreateView reads the Article from
 * the arguments, fills the date, title, duration, author and channel icon, and takes the video id
 * from the article link. onViewCreated then parses the video metadata and sets up a thumbnail with
 * a play button. Playback runs in a YouTubePlayerSupportFragment that startPlayer adds as a child
 * into R.id.youtube_fragment, started from the play button or from markResumed. releasePlayer
 * tears it down; onPause and markHidden call it and then restore the thumbnail state, and
 * onDestroyView calls it too. playerFragment and youTubePlayer hold the current player between
 * these calls.
 */
package com.midania.articleviewer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.midania.articleviewer.R;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.utils.ArticleHelper;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class YoutubeDetailFragment extends ArticleBaseFragment {

    private Article article;
    private TextView dateView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView durationView;
    private TextView authorView;
    private CircleImageView channelIconView;
    /**
     * Set in onAttach only when the host is a FragmentActivity; until then markHidden skips its
     * cleanup.
     */
    private FragmentActivity hostActivity;
    private View playerContainer;
    private ImageView thumbnailView;
    private ImageView playButton;
    /**
     * Taken from the article link in onCreateView; used for the thumbnail URL and for loadVideo.
     */
    private String videoId;

    /**
     * Non-null from startPlayer until releasePlayer removes it.
     */
    private YouTubePlayerSupportFragment playerFragment;

    /**
     * Set only when initialization succeeds without a restore; releasePlayer clears it.
     */
    private com.google.android.youtube.player.YouTubePlayer youTubePlayer;

    public YoutubeDetailFragment() {
    }

    /**
     * Holds the article in the arguments bundle, so the page can be rebuilt through the
     * no-argument constructor.
     */
    public YoutubeDetailFragment(Article article) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("article", article);
        setArguments(bundle);
    }

    private void bindContent(View view) {
        // A video's content is its metadata JSON (Article.initVideo): its description is shown, parsed
        // as HTML; without one the text stays empty.
        article.initVideo();
        descriptionView.setText(article.getVideoDescription() != null ? Html.fromHtml(article.getVideoDescription()) : "");
        bindThumbnail(view);
    }

    private void bindThumbnail(View view) {

        // Shows a thumbnail only when the YouTube API service on the device reports SUCCESS.
        YouTubeInitializationResult availability = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getActivity());
        if (availability == YouTubeInitializationResult.SUCCESS) {
            Glide.with(getContext()).load("https://img.youtube.com/vi/" + videoId + "/mqdefault.jpg").into(thumbnailView);
            // INVISIBLE rather than GONE keeps the container laid out, so the height read in
            // onInitializationSuccess is its real height.
            playerContainer.setVisibility(View.INVISIBLE);
            thumbnailView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap hides both the thumbnail and the button itself before the player is
                    // added into the revealed container.
                    thumbnailView.setVisibility(View.GONE);
                    v.setVisibility(View.GONE);
                    playerContainer.setVisibility(View.VISIBLE);
                    startPlayer(videoId, thumbnailView, playerContainer);
                }
            });
        } else {
            // The service's own error dialog is shown instead of a thumbnail, with request code 0.
            availability.getErrorDialog(getActivity(), 0).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After a pause, playing again needs a new startPlayer, because the player fragment has
        // been removed.
        releasePlayer();
        playerContainer.setVisibility(View.INVISIBLE);
        thumbnailView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindContent(view);
    }

    @Override
    public void markHidden() {
        super.markHidden();
        // Once attached to a FragmentActivity, hiding the page releases the player and brings back
        // the thumbnail and play button.
        if (hostActivity != null) {
            releasePlayer();
            playerContainer.setVisibility(View.INVISIBLE);
            thumbnailView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void markResumed() {
        super.markResumed();
        // Resuming skips the play button and starts a player straight away.
        thumbnailView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        playerContainer.setVisibility(View.VISIBLE);
        startPlayer(videoId, thumbnailView, playerContainer);
    }

    public YouTubePlayerSupportFragment startPlayer(String id, final ImageView thumbnail, final View playerContainer) {
        // A new player fragment on each call, replacing the field.
        playerFragment = YouTubePlayerSupportFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.youtube_fragment, playerFragment);
        // commit is asynchronous, so the child fragment is attached later, not before initialize
        // is called.
        transaction.commit();
        playerFragment.initialize("YOUR_YOUTUBE_API_KEY", new com.google.android.youtube.player.YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubePlayer player, boolean wasRestored) {
                // On a restored player nothing is stored or loaded; a fresh one loads the video,
                // goes full screen in landscape, and is paused at once.
                if (!wasRestored) {
                    youTubePlayer = player;
                    youTubePlayer.loadVideo(videoId);
                    youTubePlayer.setFullscreenControlFlags(com.google.android.youtube.player.YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
                    player.pause();
                }
                // On every success the thumbnail is sized to full width and the container's
                // current height.
                thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerContainer.getHeight()));
            }


            @Override
            public void onInitializationFailure(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubeInitializationResult result) {
            }
        });
        return playerFragment;
    }

    public void releasePlayer() {
        // Does nothing unless a player fragment is currently added.
        if (playerFragment != null && playerFragment.isAdded()) {
            if (youTubePlayer != null) {
                // Pause comes before release; if either throws, release is tried once more and a
                // second error is ignored, so the reference is always cleared.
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
            // commitAllowingStateLoss does not throw when the state has already been saved, as it
            // may be by the time onDestroyView runs.
            transaction.commitAllowingStateLoss();
            // Runs the removal now, before the field is cleared and before a later startPlayer can
            // add a new player.
            getChildFragmentManager().executePendingTransactions();
            playerFragment = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof FragmentActivity) {
            hostActivity = (FragmentActivity) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when there are no arguments, so the page needs the Article
        // constructor or equivalent arguments.
        article = (Article) requireArguments().getSerializable("article");
        View view = inflater.inflate(R.layout.youtube_black_fragment, container, false);
        dateView = view.findViewById(R.id.date);
        titleView = view.findViewById(R.id.title);
        durationView = view.findViewById(R.id.duration);
        channelIconView = view.findViewById(R.id.iv_channel);
        authorView = view.findViewById(R.id.tv_author);
        descriptionView = view.findViewById(R.id.detail_desc);
        // Without a datetime the current date and time are shown instead.
        dateView.setText(article.getDatetime() != null ? ArticleHelper.formatDateString(article.getDatetime()) : ArticleHelper.currentDateTimeString());
        titleView.setText(Html.fromHtml(article.getTitle()));
        // A non-blank duration is formatted; otherwise the text is empty when a datetime exists,
        // and "LIVE" when it does not. For example, a duration of "  " with no datetime shows
        // "LIVE".
        durationView.setText(article.getDuration() != null && !article.getDuration().trim().isEmpty() ? ArticleHelper.formatDuration(article.getDuration()) : article.getDatetime() != null ? "" : "LIVE");
        playerContainer = view.findViewById(R.id.youtube_fragment);
        thumbnailView = view.findViewById(R.id.image);
        playButton = view.findViewById(R.id.btn_play);
        authorView.setText(article.getAuthor());
        Glide.with(getActivity()).load(article.getIcon()).into(channelIconView);
        videoId = ArticleHelper.extractYoutubeId(article.getLink());

        // Let the player container handle its own touches and consume them.
        view.findViewById(R.id.youtube_fragment).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                return true;
            }
        });

        return view;
    }
}
