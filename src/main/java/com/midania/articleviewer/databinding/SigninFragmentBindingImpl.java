/*
 * Builds the sign-in binding from an inflated sign-in layout. Three ids map to slots 1 to 3, and
 * mapBindings returns a 4-slot array with the root LinearLayout at 0. The private constructor
 * casts the icons into the base fields and keeps the root. It then clears the root's tag,
 * registers the binding on the root and schedules a rebind that only resets the dirty flag.
 */
package com.midania.articleviewer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midania.articleviewer.R;

public class SigninFragmentBindingImpl extends SigninFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Three mapped ids plus the root give the 4 slots requested from mapBindings.
        sViewsWithIds.put(R.id.iv_facboook, 1);
        sViewsWithIds.put(R.id.iv_google, 2);
        sViewsWithIds.put(R.id.iv_twitter, 3);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    /**
     * No expressions are bound, so this only zeroes the flag under the lock.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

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
     * Sets the flag under the lock and then calls requestRebind outside it, which schedules
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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

    public SigninFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull
        View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));

    }

    private SigninFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are cast to CircleImageView, but slot 3 only to ImageView, matching the
        // base parameter types. The twitter view may therefore be any ImageView.
        super(bindingComponent, root, 0, (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
        );
        // The root, slot 0, is kept here, then its tag is cleared and this binding is registered
        // on it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

}
