/*
 * Holds typed references to the article screen's views so callers reach them through fields
 * instead of looking them up by id. A concrete subclass finds each view, casts it and passes it to
 * the protected constructor. The constructor gives ViewDataBinding its component, root and
 * observable-field count, then copies the views into public final fields. Each field is written
 * once, so for the binding's lifetime it points at the view found when the binding was built.
 */
package com.midania.articleviewer.databinding;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so only a subclass that has already mapped the layout's views can create one;
 * ArticleBindingImpl is that subclass here.
 */
public abstract class ArticleBindingBase extends ViewDataBinding {
    /**
     * ArticleBindingImpl fills this from slot 0 of the mapped views, which is the layout's root
     * view itself.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final de.hdodenhof.circleimageview.CircleImageView sourceImage;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView readItText;

    /**
     * ArticleBindingImpl takes this from slot 8, the slot it maps to R.id.bottom_sheet.
     */
    public final android.widget.LinearLayout bottomSheet;
    public final android.widget.TextView briefText;
    public final android.view.View fragmentAloudProgressLine;
    public final ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator pagerIndicator;
    public final android.widget.ImageView favIcon;
    public final android.widget.ImageView moreIcon;
    public final android.widget.ImageView shareIcon;
    public final android.widget.LinearLayout menuLayout;
    public final android.widget.LinearLayout reportLayout;
    public final android.widget.LinearLayout webViewLayout;
    public final me.zhanghai.android.materialprogressbar.MaterialProgressBar progressBar;
    public final android.widget.FrameLayout player;
    public final android.widget.RelativeLayout playerLayout;
    public final androidx.viewpager2.widget.ViewPager2 webView;

    /**
     * Every view arrives already cast, so a view of the wrong type fails in the subclass's cast,
     * not here. A slot for which mapping found no view arrives as null and is stored as given.
     */
    protected ArticleBindingBase(final Object bindingComponent, final android.view.View root,
            final int localFieldCount, final com.google.android.material.appbar.AppBarLayout appBar,
            final android.widget.LinearLayout bottomSheet, final android.widget.TextView briefText,
            final android.widget.ImageButton btnNext,
            final com.ohoussein.playpause.PlayPauseView btnPauseResume,
            final android.widget.ImageButton btnPrev,
            final android.widget.LinearLayout fragmentAloudPlayerLayout,
            final android.widget.ProgressBar fragmentAloudProgress,
            final android.view.View fragmentAloudProgressLine,
            final android.widget.LinearLayout fragmentAloudRateLayout,
            final android.widget.SeekBar fragmentAloudRateSeekbar,
            final android.widget.Spinner fragmentAloudSpinnerLng,
            final ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator pagerIndicator,
            final android.widget.ImageView favIcon,
            final android.widget.ImageView moreIcon,
            final android.widget.ImageView shareIcon,
            final android.widget.LinearLayout menuLayout,
            final android.widget.LinearLayout reportLayout,
            final android.widget.LinearLayout webViewLayout,
            final me.zhanghai.android.materialprogressbar.MaterialProgressBar progressBar,
            final android.widget.FrameLayout player,
            final android.widget.RelativeLayout playerLayout,
            final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
            final de.hdodenhof.circleimageview.CircleImageView sourceImage,
            final androidx.appcompat.widget.Toolbar toolbar,
            final android.widget.TextView readItText,
            final androidx.viewpager2.widget.ViewPager2 webView) {
        // Must come first, as Java requires for a superclass call. localFieldCount tells
        // ViewDataBinding how many observable fields to track, and ArticleBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);

        // The order of these assignments does not matter, because each final field is written
        // exactly once before the constructor returns.
        this.bottomSheet = bottomSheet;
        this.briefText = briefText;
        this.fragmentAloudProgressLine = fragmentAloudProgressLine;
        this.pagerIndicator = pagerIndicator;
        this.favIcon = favIcon;
        this.moreIcon = moreIcon;
        this.shareIcon = shareIcon;
        this.menuLayout = menuLayout;
        this.reportLayout = reportLayout;
        this.webViewLayout = webViewLayout;
        this.progressBar = progressBar;
        this.player = player;
        this.playerLayout = playerLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.sourceImage = sourceImage;
        this.toolbar = toolbar;
        this.readItText = readItText;
        this.webView = webView;

    }
}
