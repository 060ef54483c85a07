package com.midania.articleviewer.litho.videos;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.midania.articleviewer.ArticleViewer;
import com.midania.articleviewer.activity.NewsDetailActivity;
import com.midania.articleviewer.activity.VideoDetailActivity;
import com.midania.articleviewer.fragments.ArticleOptionsFragment;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.models.Image;
import com.midania.articleviewer.models.Notification;
import com.midania.articleviewer.utils.ArticleHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.parser.Parser;

public class VideoHelper {
    /**
     * Moves up to five leading articles out of the list into one carousel entry (view type 6) and
     * inserts that entry at index 0. The list passed in is changed in place. With seven articles,
     * the first five become carousel images, and the list ends up as the carousel followed by the
     * remaining two. An empty list still gets an empty carousel entry.
     */
    public static void addVideoCarousel(List<Article> articles) {
        List<Image> images = new ArrayList<>();
        // The loop always reads and removes index 0, so the articles keep their order inside the
        // carousel.
        while (images.size() < 5 && articles.size() > 0) {
            // initVideo is called before the link is read, so each carousel item is prepared for
            // video before it is wrapped.
            articles.get(0).initVideo();
            String videoId = ArticleHelper.extractYoutubeId(articles.get(0).getLink());

            Image slide = new Image();
            slide.image = "https://img.youtube.com/vi/" + videoId + "/mqdefault.jpg";
            slide.name = articles.get(0).getTitle();
            slide.brief = articles.get(0).getAuthor();
            slide.siteicon = articles.get(0).getIcon();
            // The Image keeps its source article so a tap can later restore it in the video detail
            // list.
            slide.article = articles.get(0);
            images.add(slide);

            articles.remove(0);
        }

        Article article = new Article();
        article.setImage(images);
        article.setViewType(6);
        // The carousel goes at the head of the list; bindVideoItem's click handler looks for it
        // only at index 0.
        articles.add(0, article);
    }
    /**
     * Hands NewsDetailActivity a snapshot of items through the ArticleViewer singleton, plus the
     * tapped item as an extra.
     */
    public static void openArticleDetail(Article item, List<Article> items, View view, boolean noti) {

        List<Article> newList = new ArrayList<>();
        // This copy means later changes to the adapter's list do not alter what the detail screen
        // pages through.
        newList.addAll(items);

        Intent intent = new Intent(view.getContext(), NewsDetailActivity.class);
        ArticleViewer.getInstance().setArticles(newList);
        intent.putExtra("postion", item);
        intent.putExtra("noti", noti);
        view.getContext().startActivity(intent);

        // Only a launch from a notification removes that notification, and only after the activity
        // has been started.
        if (noti) {
            Notification.delete(item);
        }
    }
    /**
     * Only works from an AppCompatActivity context, because it needs the support fragment manager
     * to show the options sheet.
     */
    private static void showArticleDialog(Article article, AppCompatActivity activity) {
        ArticleOptionsFragment menuItemFragment = new ArticleOptionsFragment();
        menuItemFragment.setArticle(article);
        menuItemFragment.show(activity.getSupportFragmentManager(),menuItemFragment.getTag());
    }
    /**
     * Binds a video row. A null datetime leaves the time part blank, and a null or blank duration
     * leaves the duration text empty.
     */
    public static void bindVideoItem(Article item, View view, List<Article> items) {
        VideoView holder = new VideoView(view);
        String clearName = Parser.unescapeEntities(item.getTitle(), true);
        holder.titles.setText(Html.fromHtml(clearName));
        holder.sourec.setText(item.getAuthor() + " \u25cf " + (item.getDatetime() != null ? ArticleHelper.formatRelativeTime(item.getDatetime()) : ""));
        holder.tv_duration.setText(item.getDuration() != null  && !item.getDuration().trim().isEmpty() ? ArticleHelper.formatDuration(item.getDuration()) : "");
        holder.thumbNail.setVisibility(View.VISIBLE);
        holder.actions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view whose context is not an AppCompatActivity throws ClassCastException here.
                showArticleDialog(item,(AppCompatActivity) v.getContext());
            }
        });
        Glide.with(ArticleViewer.getAppContext()).load(item.getIcon()).into(holder.channelIcon);
        Glide.with(ArticleViewer.getAppContext()).load("https://img.youtube.com/vi/"+ ArticleHelper.extractYoutubeId(item.getLink()) +"/mqdefault.jpg").into(holder.thumbNail);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Put the carousel's videos first and drop the carousel entry itself
                List<Article> detailItems = new ArrayList<>();
                int videoCarouselPosition = -1;
                // Example: with a 3-image carousel, detailItems becomes the three videos, then the
                // carousel entry at index 3, then the rest. Removing index 3 leaves the videos
                // followed by the other items.
                if (items.get(0).getViewType() == 6) {
                    for (Image image : items.get(0).getImage()) {
                        detailItems.add(image.article);
                    }
                    // The carousel entry sits just after its own videos in detailItems, at an index
                    // equal to the image count.
                    videoCarouselPosition = items.get(0).getImage().size();
                }

                detailItems.addAll(items);
                // This is an index removal (int), not an object removal.
                if (videoCarouselPosition != -1)
                    detailItems.remove(videoCarouselPosition);

                Intent intent = new Intent(v.getContext(), VideoDetailActivity.class);
                ArticleViewer.getInstance().setArticles(detailItems);
                intent.putExtra("video",item);
                v.getContext().startActivity(intent);
            }
        });

    }
    /**
     * Same layout as bindVideoItem, except that a tap opens the article detail screen. Here,
     * unlike the video row, the datetime is passed to formatRelativeTime without a null check.
     */
    public static void bindArticleItem(Article item, View view, List<Article> items, boolean fromNotification) {
        VideoView holder = new VideoView(view);
        String clearName = Parser.unescapeEntities(item.getTitle(), true);
        holder.titles.setText(Html.fromHtml(clearName));
        holder.sourec.setText(item.getAuthor() + " \u25cf " + ArticleHelper.formatRelativeTime(item.getDatetime()));
        holder.tv_duration.setText(item.getDuration() != null && !item.getDuration().trim().isEmpty() ? ArticleHelper.formatDuration(item.getDuration()) : "");
        holder.thumbNail.setVisibility(View.VISIBLE);
        holder.actions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showArticleDialog(item,(AppCompatActivity) v.getContext());
            }
        });
        Glide.with(ArticleViewer.getAppContext()).load(item.getIcon()).into(holder.channelIcon);
        Glide.with(ArticleViewer.getAppContext()).load("https://img.youtube.com/vi/"+ ArticleHelper.extractYoutubeId(item.getLink()) +"/mqdefault.jpg").into(holder.thumbNail);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromNotification is passed on as the noti flag, so a true value deletes the item's
                // notification on tap.
                openArticleDetail(item,items,v,fromNotification);
            }
        });

    }
}
