/*
 * LinearLayout that shows one article image and opens it full screen on tap. setImage builds a
 * single padded ImageView on its first call only. On each call it then either loads the URL with
 * Glide and sets a click handler, or clears both. The click handler passes ImageViewActivity the
 * tapped URL together with all article images.
 */
package com.midania.articleviewer.litho.article.articleutil;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midania.articleviewer.activity.ImageViewActivity;
import com.midania.articleviewer.display.ScreenUtils;
import com.midania.articleviewer.models.Article;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ArticleImageView extends LinearLayout {
    private Context context;
    private ImageView imageView;
    private boolean initialized;

    public ArticleImageView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The tapped URL leads the list and every article image follows, so the viewer gets the full
     * set, with the tapped one also passed on its own under "image".
     */
    private void openImage(String imageUrl, Article article, View v) {
        ArrayList<String> images = new ArrayList<>();
        images.add(imageUrl);
        images.addAll(article.getImages());
        Intent intent = new Intent(getContext(), ImageViewActivity.class);
        intent.putExtra("image", imageUrl);
        intent.putStringArrayListExtra("images", images);
        getContext().startActivity(intent);
    }


    public void setImage(final String imageUrl, Article article) {


        // The initialized flag makes layout setup run once per instance, so repeated binds reuse
        // the same ImageView instead of stacking new ones.
        if (!initialized) {
            initialized = true;
            this.removeAllViews();
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            imageView = new ImageView(getContext());

            imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Padding is 8dp left and right and 10dp top and bottom, converted to pixels for the
            // current display.
            imageView.setPadding(ScreenUtils.dpToPx(getContext(), 8), ScreenUtils.dpToPx(getContext(), 10), ScreenUtils.dpToPx(getContext(), 8), ScreenUtils.dpToPx(getContext(), 10));
            this.addView(imageView);
        }


        // Only text containing an http or https scheme is loaded. Otherwise the previous image and
        // click listener are cleared.
        if (imageUrl.contains("https://") || imageUrl.contains("http://")) {
            Glide.with(context)
                    .load(imageUrl)
                    .into(imageView);
            imageView.setAdjustViewBounds(true);

            imageView.setOnClickListener(view -> openImage(imageUrl, article, view));
        } else {
            Glide.with(context).clear(imageView);
            imageView.setOnClickListener(null);
        }
    }
}
