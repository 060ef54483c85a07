/*
 * Binds article rows, slider rows and native ad rows of a feed list to their views, and opens a
 * detail screen when a row or slide is tapped. groupImagesIntoSlider turns the first articles that
 * have thumbnails into one slider row of view type 6 at index 0. openArticle and the video
 * slider's click handler undo that grouping, so the detail screen gets a flat article list through
 * the ArticleViewer singleton. Slider binds keep a page-change callback in a tag on the pager, and
 * a Handler and auto-scroll Runnable on the slider article, so rebinding a view replaces them
 * instead of adding more. Ad rows of view types 5 and 7 hold ad objects, which destroyAds
 * releases.
 */
package com.midania.articleviewer.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.R;
import com.midania.articleviewer.activity.NewsDetailActivity;
import com.midania.articleviewer.activity.VideoDetailActivity;
import com.midania.articleviewer.adapter.BannerAdapter;
import com.midania.articleviewer.fragments.ArticleOptionsFragment;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.Image;
import com.midania.articleviewer.models.Notification;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.utils.UiUtils;
import com.balysv.materialripple.MaterialRippleLayout;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.Slider;

public class ArticleBinder {

    /**
     * Rebuilds the indicator row on every call. All old dots are removed, then size outline dots
     * of 15 by 15 pixels with 10 pixel margins are added, and the dot at position gets the filled
     * circle. position must lie between 0 and size minus 1 whenever size is above zero. For size 3
     * and position 1 the row shows outline, filled, outline.
     */
    private static void showDots(LinearLayout layout, int size, int position) {
        ImageView[] dots = new ImageView[size];
        layout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(layout.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle_outline);
            layout.addView(dots[i]);
        }

        // With size 0 the array is empty, so this check keeps dots[position] from being read and
        // the row stays blank.
        if (size > 0) {
            dots[position].setImageResource(R.drawable.shape_circle);
        }
    }

    // Moves up to five articles with a thumbnail into a slider item placed at the top of the list
    public static void groupImagesIntoSlider(List<Article> posts) {
        List<Image> slideList = new ArrayList<>();
        // Each pass scans from the start for the first article with a non-blank thumbnail. The
        // loop ends after five slides, when posts runs out, or when a full scan finds nothing.
        while (slideList.size() < 5 && posts.size() > 0) {
            Image slide = new Image();
            boolean found = false;
            for (int i = 0; i < posts.size(); i++) {
                Article article = posts.get(i);
                if (article.getThumbnail() != null && !article.getThumbnail().trim().isEmpty()) {
                    slide.image = article.getThumbnail();
                    slide.name = article.getTitle();
                    slide.brief = article.getSourcetitle();
                    slide.siteicon = article.getIcon();
                    slide.article = article;
                    slideList.add(slide);
                    // The article is removed and the scan breaks at once, so the index loop never
                    // runs over the shortened list and the next pass starts over. Example: [A
                    // without thumbnail, B, C] gives slides B and C and leaves [A].
                    posts.remove(i);
                    found = true;
                    break;
                }
            }
            if (!found) {
                break;
            }
        }

        // The slider row is added even when no slide was found, so posts always gains one row of
        // view type 6 at index 0. After the example above the list is [slider, A].
        Article article = new Article();
        article.setImage(slideList);
        article.setViewType(6);
        posts.add(0, article);
    }

    /**
     * Releases the ad object held by each ad row: type 5 rows hold a unified native ad, type 7
     * rows a native ad, and rows without an ad are skipped. The method is synchronized on the
     * class, so two calls run one after the other.
     */
    public static synchronized void destroyAds(List<Article> posts) {
        for (Article post : posts
        ) {
            if (post.getViewType() == 5) {
                if (post.getUnifiedNativeAd() != null) {
                    post.getUnifiedNativeAd().destroy();
                }
            } else if (post.getViewType() == 7) {
                if (post.getNativeAd() != null) {
                    post.getNativeAd().destroy();
                }
            }
        }
    }

    public static void bindEmptyAd(AdView adView) {

    }

    /**
     * Opens the detail screen for article with a flat copy of the feed. articleList must not be
     * empty, because its first row is read. isDeleteAllowed is passed on as the "noti" extra, and
     * when it is true the article is removed through Notification.delete after the activity is
     * started.
     */
    public static void openArticle(Article article, List<Article> articleList, View view, boolean isDeleteAllowed) {
        List<Article> posts = new ArrayList<>();
        int sliderRowIndex = -1;
        // When the first row is the slider, its slide articles go in front of the rows and the
        // slider row is dropped. That row lands at an index equal to the slide count. Example:
        // slides a, b, c and rows [slider, X, Y] give [a, b, c, slider, X, Y], and removing index
        // 3 leaves [a, b, c, X, Y].
        if (articleList.get(0).getViewType() == 6) {
            for (Image slideitem :
                    articleList.get(0).getImage()) {
                posts.add(slideitem.article);
            }
            sliderRowIndex = articleList.get(0).getImage().size();
        }
        posts.addAll(articleList);
        if (sliderRowIndex != -1) {
            posts.remove(sliderRowIndex);
        }

        // A leading row of view type 20 is also left out of the copy. posts must hold at least one
        // row at this point.
        if (posts.get(0).getViewType() == 20) {
            posts.remove(0);
        }
        Intent intent = new Intent(view.getContext(), NewsDetailActivity.class);
        // The whole list goes through the ArticleViewer singleton. Only the tapped article travels
        // in the intent, under the key "postion".
        ArticleViewer.getInstance().setArticles(posts);
        intent.putExtra("postion", article);
        intent.putExtra("noti", isDeleteAllowed);
        view.getContext().startActivity(intent);
        if (isDeleteAllowed) {
            Notification.delete(article);
        }
    }

    /**
     * Fills a card with the title, a source line, the source icon and a thumbnail. The title is
     * HTML-unescaped with jsoup and then rendered as HTML. The source line is the source title, a
     * dot and the relative time. Tapping the card opens the article with list; the action button
     * opens the options sheet.
     */
    public static void bindTitleImage(final Article news, View view, List<Article> list, boolean isDeleteAllowed) {
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_author = view.findViewById(R.id.tv_author);
        ImageView iv_image = view.findViewById(R.id.iv_image);
        CircleImageView sourceImg = view.findViewById(R.id.source_img);
        String formattedTitle = org.jsoup.parser.Parser.unescapeEntities(news.getTitle(), true);
        ImageButton action = view.findViewById(R.id.imageButton);
        tv_title.setText(Html.fromHtml(formattedTitle));
        tv_author.setText(news.getSourcetitle() + " ● " + ArticleHelper.formatRelativeTime(news.getDatetime()));
        com.bumptech.glide.Glide.with(view).load(news.getIcon()).into(sourceImg);
        iv_image.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(view).load(news.getThumbnail()).into(iv_image);

        view.setOnClickListener(v -> {
            openArticle(news, list, view, isDeleteAllowed);
        });

        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showArticleOptions(news, (AppCompatActivity) v.getContext());
            }
        });
    }

    /**
     * Same card as bindTitleImage, but the image area is a banner Slider fed from news.getImages()
     * through a BannerAdapter. The selected indicator drawable comes from the application-wide
     * ArticleViewer context, and the unselected one from the view's context.
     */
    public static void bindSliderCard(final Article news, View view, List<Article> list, boolean isDeleteAllowed) {
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_author = view.findViewById(R.id.tv_author);
        Slider iv_image = view.findViewById(R.id.iv_image);
        CircleImageView sourceImg = view.findViewById(R.id.source_img);
        String formattedTitle = org.jsoup.parser.Parser.unescapeEntities(news.getTitle(), true);
        ImageButton action = view.findViewById(R.id.imageButton);
        tv_title.setText(Html.fromHtml(formattedTitle));
        tv_author.setText(news.getSourcetitle() + " ● " + ArticleHelper.formatRelativeTime(news.getDatetime()));
        com.bumptech.glide.Glide.with(view).load(news.getIcon()).into(sourceImg);

        iv_image.setVisibility(View.VISIBLE);
        iv_image.setSelectedSlideIndicator(ContextCompat.getDrawable(ArticleViewer.getInstance(), R.drawable.shape_circle));
        iv_image.setUnSelectedSlideIndicator(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_circle_outline));

        BannerAdapter bannerAdapter = new BannerAdapter(news.getImages());

        iv_image.setAdapter(bannerAdapter);

        view.setOnClickListener(v -> {
            openArticle(news, list, view, isDeleteAllowed);
        });

        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showArticleOptions(news, (AppCompatActivity) v.getContext());
            }
        });
    }

    /**
     * Text-only variant with the title, source line and source icon but no thumbnail. Clicks and
     * the action button work as on the other cards.
     */
    public static void bindTextCard(final Article news, View view, List<Article> list,
                                    boolean isDeleteAllowed) {
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_author = view.findViewById(R.id.tv_author);
        CircleImageView sourceImg = view.findViewById(R.id.source_img);
        String formattedTitle = org.jsoup.parser.Parser.unescapeEntities(news.getTitle(), true);
        tv_title.setText(Html.fromHtml(formattedTitle));
        ImageButton action = view.findViewById(R.id.imageButton);
        tv_author.setText(news.getSourcetitle() + " ● " + ArticleHelper.formatRelativeTime(news.getDatetime()));

        com.bumptech.glide.Glide.with(view).load(news.getIcon()).into(sourceImg);

        view.setOnClickListener(v -> {
            openArticle(news, list, view, isDeleteAllowed);
        });
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showArticleOptions(news, (AppCompatActivity) v.getContext());
            }
        });
    }

    public static void bindTaggedCard(final Article news, View view, List<Article> list, boolean isDeleteAllowed) {
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_author = view.findViewById(R.id.tv_author);
        TextView tv_category = view.findViewById(R.id.tv_category);
        ImageView iv_image = view.findViewById(R.id.iv_image);
        CircleImageView sourceImg = view.findViewById(R.id.source_img);
        ImageButton action = view.findViewById(R.id.imageButton);

        String formattedTitle = org.jsoup.parser.Parser.unescapeEntities(news.getTitle(), true);
        tv_title.setText(Html.fromHtml(formattedTitle));
        tv_author.setText(news.getSourcetitle() + " ● " + ArticleHelper.formatRelativeTime(news.getDatetime()));
        com.bumptech.glide.Glide.with(view).load(news.getIcon()).into(sourceImg);
        // Starts empty so that an article without tags clears the label and the view keeps no
        // earlier text.
        String title = "";
        // Only the first tag is shown.
        if (news.getTags() != null && !news.getTags().isEmpty()) {
            title = news.getTags().get(0);
        }

        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showArticleOptions(news, (AppCompatActivity) v.getContext());
            }
        });

        tv_category.setText(title);

        com.bumptech.glide.Glide.with(view).load(news.getThumbnail()).into(iv_image);

        view.setOnClickListener(v -> {
            openArticle(news, list, view, isDeleteAllowed);
        });
    }

    /**
     * The context of the tapped view must be an AppCompatActivity, because the cast in each click
     * handler fails otherwise.
     */
    private static void showArticleOptions(Article post, AppCompatActivity activity) {
        ArticleOptionsFragment fragment = new ArticleOptionsFragment();
        fragment.setArticle(post);
        fragment.show(activity.getSupportFragmentManager(), fragment.getTag());
    }

    /**
     * Shows a row for a native ad when the post holds one that is not invalidated, and collapses
     * the row otherwise. Layout params change only when visibility changes. A shown row gets full
     * width and wrap-content height; a hidden one gets 3 by 0 pixels, so it takes no vertical
     * space in the RecyclerView.
     */
    public static void bindNativeAd(Article post, View view) {
        if (post.getNativeAd() != null && !post.getNativeAd().isAdInvalidated()) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
            // A new ad view is rendered on each bind and kept on the post. It replaces any earlier
            // child of the container, at full width and 800 pixels high.
            View nativeAdView = NativeAdView.render(view.getContext(), post.getNativeAd());
            post.setNativeAdView(nativeAdView);
            LinearLayout nativeAdContainer = view.findViewById(R.id.native_ad_container);
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(nativeAdView, new
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    800));
        } else if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.setLayoutParams(new RecyclerView.LayoutParams(3, 0));
        }
    }

    /**
     * Same show-or-collapse logic for a unified native ad. Here ArticleHelper binds the ad into
     * the row's existing UnifiedNativeAdView instead of rendering a new view.
     */
    public static void bindUnifiedAd(Article post, View view) {
        if (post.getUnifiedNativeAd() != null) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
            UnifiedNativeAdView adView = view.findViewById(R.id.adView);
            ArticleHelper.bindUnifiedAdView(post.getUnifiedNativeAd(), adView);
        } else if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.setLayoutParams(new RecyclerView.LayoutParams(3, 0));
        }
    }


    /**
     * Binds a slider row. The pager pages through the card's slides, the text, source icon and
     * dots below it follow the selected page, a tap opens that slide's article, and auto-scroll
     * starts. With no slides nothing is bound and no auto-scroll starts.
     */
    public static void bindImageSlider(Article sliderCard, View itemView, List<Article> articles) {
        LinearLayout layoutDots = itemView.findViewById(R.id.layout_dots);

        ViewPager2 pager = itemView.findViewById(R.id.pager);
        // The adapter starts empty and gets the slides before it is attached, since setImages does
        // not notify the pager.
        ImageSliderAdapter adapter = new ImageSliderAdapter(new ArrayList<>());
        if (sliderCard.getImage().size() > 0) {
            adapter.setImages(sliderCard.getImage());
            pager.setAdapter(adapter);
            pager.setCurrentItem(0);

            // The header is filled for slide 0 here because setCurrentItem(0) above runs before
            // the page callback is registered, so that callback does not handle the first page.
            String formattedTitle = org.jsoup.parser.Parser.unescapeEntities(sliderCard.getImage().get(0).name, true);
            ((TextView) itemView.findViewById(R.id.title)).setText(formattedTitle);
            ((TextView) itemView.findViewById(R.id.brief)).setText(sliderCard.getImage().get(0).brief);
            CircleImageView sourceImg = itemView.findViewById(R.id.source_img);
            com.bumptech.glide.Glide.with(itemView).load(sliderCard.getImage().get(0).siteicon).into(sourceImg);

            showDots(layoutDots, adapter.getItemCount(), 0);
            // Title, brief, icon and dots follow the selected page. A new callback is registered
            // on every bind, in place of the one an earlier bind left on this pager.
            pager.unregisterOnPageChangeCallback((ViewPager2.OnPageChangeCallback) pager.getTag(R.id.pager));
            ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    // position indexes the card's slide list, the same list the adapter holds, so
                    // it stays inside the slide count.
                    String formattedTitle = org.jsoup.parser.Parser.unescapeEntities(sliderCard.getImage().get(position).name, true);
                    ((TextView) itemView.findViewById(R.id.title)).setText(formattedTitle);
                    ((TextView) itemView.findViewById(R.id.brief)).setText(sliderCard.getImage().get(position).brief);
                    com.bumptech.glide.Glide.with(itemView).load(sliderCard.getImage().get(position).siteicon).into(sourceImg);

                    showDots(layoutDots, adapter.getItemCount(), position);
                }
            };
            pager.registerOnPageChangeCallback(pageChangeCallback);
            pager.setTag(R.id.pager, pageChangeCallback);

            // A slide tap opens the article with isDeleteAllowed set to false, so no notification
            // is deleted, and openArticle flattens articles as it does for a normal card.
            adapter.setOnImageClickListener(new ImageSliderAdapter.OnImageClickListener() {
                @Override
                public void onImageClick(View view, Image slideModel, int position) {
                    //intent to article
                    openArticle(slideModel.article, articles, view, false);
                }
            });

            // Passes the slide count, so scrolling wraps back to the first slide after the last.
            startSliderAutoScroll(adapter.getItemCount(), sliderCard, pager);
        }
    }

    /**
     * Binds the row the same way as bindImageSlider, but a slide tap opens the video detail
     * screen.
     */
    public static void bindVideoSlider(Article sliderCard, View itemView, List<Article> articles) {
        LinearLayout layoutDots = itemView.findViewById(R.id.layout_dots);

        ViewPager2 pager = itemView.findViewById(R.id.pager);
        ImageSliderAdapter adapter = new ImageSliderAdapter(new ArrayList<>());
        if (sliderCard.getImage().size() > 0) {
            adapter.setImages(sliderCard.getImage());
            pager.setAdapter(adapter);
            pager.setCurrentItem(0);

            String formattedTitle = org.jsoup.parser.Parser.unescapeEntities(sliderCard.getImage().get(0).name, true);
            ((TextView) itemView.findViewById(R.id.title)).setText(formattedTitle);
            ((TextView) itemView.findViewById(R.id.brief)).setText(sliderCard.getImage().get(0).brief);
            CircleImageView sourceImg = itemView.findViewById(R.id.source_img);
            com.bumptech.glide.Glide.with(itemView).load(sliderCard.getImage().get(0).siteicon).into(sourceImg);
            showDots(layoutDots, adapter.getItemCount(), 0);
            pager.unregisterOnPageChangeCallback((ViewPager2.OnPageChangeCallback) pager.getTag(R.id.pager));
            ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    String formattedTitle = org.jsoup.parser.Parser.unescapeEntities(sliderCard.getImage().get(position).name, true);
                    ((TextView) itemView.findViewById(R.id.title)).setText(formattedTitle);
                    ((TextView) itemView.findViewById(R.id.brief)).setText(sliderCard.getImage().get(position).brief);
                    com.bumptech.glide.Glide.with(itemView).load(sliderCard.getImage().get(position).siteicon).into(sourceImg);

                    showDots(layoutDots, adapter.getItemCount(), position);
                }
            };
            pager.registerOnPageChangeCallback(pageChangeCallback);
            pager.setTag(R.id.pager, pageChangeCallback);

            adapter.setOnImageClickListener(new ImageSliderAdapter.OnImageClickListener() {
                @Override
                public void onImageClick(View view, Image slideModel, int position) {
                    //intent to article
                    List<Article> posts = new ArrayList<>();
                    // Flattens the feed as openArticle does, with slide articles first and the
                    // slider row removed, but keeps a leading row of view type 20. Example: slides
                    // v, w and rows [slider, Z] give [v, w, slider, Z], then [v, w, Z].
                    int sliderRowIndex = -1;
                    if (articles.get(0).getViewType() == 6) {
                        for (Image slideitem :
                                articles.get(0).getImage()) {
                            posts.add(slideitem.article);
                        }
                        sliderRowIndex = articles.get(0).getImage().size();
                    }
                    posts.addAll(articles);
                    if (sliderRowIndex != -1) {
                        posts.remove(sliderRowIndex);
                    }

                    Intent intent = new Intent(view.getContext(), VideoDetailActivity.class);
                    // The list again goes through the singleton, and the tapped slide's article is
                    // passed under "video".
                    ArticleViewer.getInstance().setArticles(posts);
                    intent.putExtra("video", slideModel.article);
                    view.getContext().startActivity(intent);
                }
            });

            startSliderAutoScroll(adapter.getItemCount(), sliderCard, pager);
        }
    }

    /**
     * Runs one auto-scroll loop per slider card. The card's Handler is created on the first call,
     * on the calling thread's looper, and reused after that. Clearing all its callbacks first
     * stops any loop that an earlier bind of this card started, so a rebind never runs two loops.
     */
    private static void startSliderAutoScroll(int adapterSize, Article sliderCard, ViewPager2 pager) {
        if (sliderCard.getHandler() == null) {
            sliderCard.setHandler(new Handler());
        }
        sliderCard.getHandler().removeCallbacksAndMessages(null);
        // The adapter attached now is captured, so the runnable can tell whether the pager has
        // since been rebound to another card.
        final RecyclerView.Adapter<?> adapter = pager.getAdapter();
        sliderCard.setRunnable(new Runnable() {
            @Override
            public void run() {
                // The pager's context must be an Activity. Scrolling stops for good once the
                // activity is finishing or destroyed, or a later bind gave the pager another
                // card's adapter, because the runnable is not posted again.
                Activity activity = (Activity) pager.getContext();
                if (pager.getAdapter() == adapter && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Moves one page forward and wraps to the first. With 5 slides, page 4 goes to
                    // 5, which is not below 5, so it becomes 0. The next step is posted 6000 ms
                    // later.
                    int position = pager.getCurrentItem() + 1;
                    if (position >= adapterSize) position = 0;
                    pager.setCurrentItem(position);
                    sliderCard.getHandler().postDelayed(sliderCard.getRunnable(), 6000);
                }
            }
        });
        // The first step runs after 100 ms; later steps follow every 6 seconds.
        sliderCard.getHandler().postDelayed(sliderCard.getRunnable(), 100);
    }

    /**
     * RecyclerView adapter for the slider pager. It shows one item per Image and reports taps to
     * the listener.
     */
    public static class ImageSliderAdapter extends RecyclerView.Adapter<ImageSliderAdapter.SliderViewHolder> {

        private List<Image> images;
        /**
         * Set from the parent in onCreateViewHolder, which runs before any holder it creates is
         * bound, and used to load images.
         */
        private Context context;
        private ImageSliderAdapter.OnImageClickListener listener;

        public ImageSliderAdapter(List<Image> images) {
            this.images = images;
        }

        @Override
        public void onBindViewHolder(SliderViewHolder holder, int position) {
            UiUtils.loadImage(context, holder.image, images.get(position).image);
            // The click handler keeps the position of this bind, reads images when tapped, and
            // does nothing while no listener is set.
            holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(v, images.get(position), position);
                    }
                }
            });
        }

        @Override
        public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            this.context = parent.getContext();
            return new SliderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_slider_image, parent, false));
        }

        /**
         * Replaces the list reference without notifying observers, so a change made after the
         * adapter is attached shows only once the pager is refreshed by other means.
         */
        public void setImages(List<Image> images) {
            this.images = images;
        }

        public void setOnImageClickListener(ImageSliderAdapter.OnImageClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return this.images.size();
        }

        /**
         * Holds the slide image and the ripple container that receives taps.
         */
        class SliderViewHolder extends RecyclerView.ViewHolder {
            private ImageView image;
            MaterialRippleLayout rippleLayout;

            SliderViewHolder(View v) {
                super(v);
                image = v.findViewById(R.id.image);
                rippleLayout = v.findViewById(R.id.lyt_parent);
            }
        }

        /**
         * Callback for slide taps, given the tapped view, its Image and its position.
         */
        private interface OnImageClickListener {
            void onImageClick(View view, Image slideModel, int position);
        }
    }
}
