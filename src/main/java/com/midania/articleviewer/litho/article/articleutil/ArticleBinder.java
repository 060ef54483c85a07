/*
 * Fills an article header view from an Article: the title rendered from HTML, the source title, a
 * formatted time, the first tag as the category, and two Glide image loads. The app bar is shown
 * only when a thumbnail exists. Tapping the main image opens ImageViewActivity with the thumbnail
 * followed by every article image.
 */
package com.midania.articleviewer.litho.article.articleutil;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midania.articleviewer.R;
import com.midania.articleviewer.activity.ImageViewActivity;
import com.midania.articleviewer.models.Article;
import com.midania.articleviewer.utils.ArticleHelper;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ArticleBinder {

    public static void bindArticle(final Article article, View headerView) {
        LinearLayout appbar = headerView.findViewById(R.id.app_bar_layout);
        TextView title = headerView.findViewById(R.id.tv_title);
        TextView byline = headerView.findViewById(R.id.tv_author);
        ImageView image = headerView.findViewById(R.id.image);
        final TextView category = headerView.findViewById(R.id.tv_category);
        // getTags() must hold at least one entry; an empty list throws IndexOutOfBoundsException
        // from get(0).
        category.setText(article.getTags().get(0));
        final CircleImageView icon = headerView.findViewById(R.id.iv_icon);
        final TextView time = headerView.findViewById(R.id.tv_time);
        title.setText(Html.fromHtml(article.getTitle()));
        byline.setText(article.getSourcetitle());
        time.setText(ArticleHelper.parseIstDate(article.getDatetime()));
        if (article.getThumbnail() != null) {
            Glide.with(headerView.getContext())
                    .load(article.getThumbnail())
                    .into(image);
            // Visibility is switched only when it is in the opposite state, so the app bar ends up
            // visible exactly when the article has a thumbnail.
            if (appbar.getVisibility() == View.GONE)
                appbar.setVisibility(View.VISIBLE);
        } else {
            if (appbar.getVisibility() == View.VISIBLE)
                appbar.setVisibility(View.GONE);
        }
        Glide.with(headerView.getContext())
                .load(article.getIcon())
                .into(icon);
        image.setOnClickListener(view -> {
            ArrayList<String> images = new ArrayList<>();
            images.add(article.getThumbnail());
            images.addAll(article.getImages());
            Intent intent = new Intent(headerView.getContext(), ImageViewActivity.class);
            // The thumbnail is added first, so images.get(0) is the tapped image, and the full
            // list carries it plus every other article image.
            intent.putExtra("image", images.get(0));
            intent.putStringArrayListExtra("images", images);
            headerView.getContext().startActivity(intent);
        });
    }
}
