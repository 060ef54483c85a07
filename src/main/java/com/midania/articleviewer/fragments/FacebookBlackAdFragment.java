package com.midania.articleviewer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midania.articleviewer.R;
import com.midania.articleviewer.ads.ArticleBinder;
import com.midania.articleviewer.models.Article;

/**
 * An ad page of the video pager (view type 7): the slot's Audience Network native ad, bound as in the
 * lists; a slot without an ad leaves the page empty.
 */
public class FacebookBlackAdFragment extends ArticleBaseFragment {
    private Article article;

    public FacebookBlackAdFragment() {
    }

    /**
     * The article goes into the arguments bundle, so the page can be rebuilt through the
     * no-argument constructor.
     */
    public FacebookBlackAdFragment(Article article) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("article", article);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page was made without the article constructor if no arguments bundle was set;
        // requireArguments then throws IllegalStateException.
        article = (Article) requireArguments().getSerializable("article");
        // The view is not attached here, since the fragment manager adds whatever onCreateView
        // returns.
        View view = inflater.inflate(R.layout.item_fb_ad, container, false);
        ArticleBinder.bindNativeAd(article, view);
        return view;
    }
}
