/*
 * Builds the article screen binding from an already inflated view tree. A static table maps 26
 * view ids to array slots, and the public constructor asks mapBindings to fill a 27-slot array.
 * The private constructor casts each slot into the base class fields. It then clears the root's
 * tag, registers itself on the root and marks itself dirty. The layout declares no variables or
 * observed fields, so a rebind only resets the dirty flag.
 */
package com.midania.articleviewer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midania.articleviewer.R;

public class ArticleBindingImpl extends ArticleBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the array from mapBindings. Ids fill slots 1 to 26, and slot 0
     * is kept for the root view, which is why the constructor asks for 27 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No layouts are included, so mapBindings has no nested bindings to create.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.source_img, 3);
        sViewsWithIds.put(R.id.brief, 4);
        sViewsWithIds.put(R.id.indicator, 5);
        sViewsWithIds.put(R.id.my_progressBar, 6);
        sViewsWithIds.put(R.id.webView, 7);
        sViewsWithIds.put(R.id.bottom_sheet, 8);
        sViewsWithIds.put(R.id.fragment_aloud_progress_line, 9);
        sViewsWithIds.put(R.id.player, 10);
        sViewsWithIds.put(R.id.tv_readIt, 11);
        sViewsWithIds.put(R.id.iv_share, 12);
        sViewsWithIds.put(R.id.iv_fav, 13);
        sViewsWithIds.put(R.id.iv_more, 14);
        sViewsWithIds.put(R.id.rl_player, 15);
        sViewsWithIds.put(R.id.fragment_aloud_progress, 16);
        sViewsWithIds.put(R.id.fragment_aloud_player_layout, 17);
        sViewsWithIds.put(R.id.fragment_aloud_btn_prev, 18);
        sViewsWithIds.put(R.id.fragment_aloud_btn_pause_resume, 19);
        sViewsWithIds.put(R.id.fragment_aloud_btn_next, 20);
        sViewsWithIds.put(R.id.fragment_aloud_rate_layout, 21);
        sViewsWithIds.put(R.id.fragment_aloud_spinner_lng, 22);
        sViewsWithIds.put(R.id.fragment_aloud_rate_seekbar, 23);
        sViewsWithIds.put(R.id.ll_menu, 24);
        sViewsWithIds.put(R.id.ll_view_web, 25);
        sViewsWithIds.put(R.id.ll_report, 26);
    }

    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    /**
     * Nothing is bound to any view, so running the bindings only clears the dirty flag, under the
     * same lock that invalidateAll uses to set it.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Reports true from construction until the first executeBindings, because the flag starts at
     * -1. It reports true again after each invalidateAll, until the scheduled rebind sets the flag
     * back to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag inside the lock but calls requestRebind outside it, so scheduling the rebind
     * does not hold this binding's monitor.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Accepts any variable id and any value, ignores both and returns true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Zero observed fields were declared to the superclass, so no field change is reported for a
     * rebind, and this returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * root must be the inflated article layout. mapBindings walks it and returns an array in which
     * the slot for each id in sViewsWithIds holds the matching view, or null when no such view
     * exists.
     */
    public ArticleBindingImpl(DataBindingComponent bindingComponent, @NonNull
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27,
              sIncludes, sViewsWithIds));

    }

    private ArticleBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not by slot number. For
        // example, btnNext comes from slot 20 and toolbar from slot 2. A view of a different class
        // sitting in a slot throws ClassCastException at its cast.
        super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[1],
              (android.widget.LinearLayout) bindings[8], (android.widget.TextView) bindings[4], (android.widget.ImageButton) bindings[20],
              (com.ohoussein.playpause.PlayPauseView) bindings[19], (android.widget.ImageButton) bindings[18], (android.widget.LinearLayout) bindings[17],
              (android.widget.ProgressBar) bindings[16], (android.view.View) bindings[9], (android.widget.LinearLayout) bindings[21],
              (android.widget.SeekBar) bindings[23], (android.widget.Spinner) bindings[22], (ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator) bindings[5],
              (android.widget.ImageView) bindings[13], (android.widget.ImageView) bindings[14], (android.widget.ImageView) bindings[12],
              (android.widget.LinearLayout) bindings[24], (android.widget.LinearLayout) bindings[26], (android.widget.LinearLayout) bindings[25],
              (me.zhanghai.android.materialprogressbar.MaterialProgressBar) bindings[6], (android.widget.FrameLayout) bindings[10], (android.widget.RelativeLayout) bindings[15],
              (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0], (de.hdodenhof.circleimageview.CircleImageView) bindings[3], (androidx.appcompat.widget.Toolbar) bindings[2],
              (android.widget.TextView) bindings[11], (androidx.viewpager2.widget.ViewPager2) bindings[7]
        );
        // Clears the tag on the root view (slot 0) now that mapping has run.
        this.coordinatorLayout.setTag(null);
        // Attaches this binding to root, so it can later be retrieved from the view through
        // DataBindingUtil.getBinding.
        setRootTag(root);

        // Sets the dirty flag to 1 and schedules a rebind. The flag was already non-zero from its
        // -1 start, so pending bindings stay reported until that rebind runs.
        invalidateAll();
    }

}
