/*
 * Wires the pager layout's views into the generated binding fields and tracks whether a rebind is
 * pending through a single dirty-flag word. The static table maps four view ids to slots in the
 * array that mapBindings fills, and slot 0 holds the root. The private constructor casts those
 * slots into the superclass fields, so the slot numbers and the casts must stay in step.
 */
package com.midania.articleviewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.midania.articleviewer.R;
import com.google.android.material.appbar.AppBarLayout;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Binding for the video detail layout with a pager, app bar, toolbar and page indicator; this layout
 * has no variables, so one dirty bit covers it.
 */
public class ViewPagerLayoutBindingImpl extends ViewPagerLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll sets it to 1.
     * executeBindings then clears it to 0, and hasPendingBindings reports only whether it is
     * non-zero.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.indicator, 4);
    }

    public ViewPagerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 5 covers slot 0 for the root plus the four slots registered in the static
        // block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ViewPagerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[2], (ViewPager2) bindings[1], (ScrollingPagerIndicator) bindings[4], (RelativeLayout) bindings[0], (Toolbar) bindings[3]);
        // The root's own tag is cleared before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
