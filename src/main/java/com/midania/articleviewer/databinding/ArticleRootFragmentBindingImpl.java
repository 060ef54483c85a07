/*
 * Wires the article root layout to its binding. One id is mapped to slot 1, and slot 0 holds the
 * root LinearLayout. The constructor stores both views, clears the root's tag, registers the
 * binding on the root and schedules a rebind, which here only resets the dirty flag.
 */
package com.midania.articleviewer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midania.articleviewer.R;

public class ArticleRootFragmentBindingImpl extends ArticleRootFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only one id is mapped, so mapBindings is asked for 2 slots: the root at 0 and the
        // FrameLayout at 1.
        sViewsWithIds.put(R.id.articleView_root, 1);
    }
    /**
     * Held privately because the base class exposes only the FrameLayout. It is the root view,
     * taken from slot 0.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns true from construction, when the flag is -1, until executeBindings sets it to 0.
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

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * This binding has no variables, so any id is ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ArticleRootFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull
        View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));

    }

    private ArticleRootFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then attaches this binding to root for
        // later lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

}
