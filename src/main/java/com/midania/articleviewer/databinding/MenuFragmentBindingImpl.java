/*
 * Builds the menu binding from an inflated menu layout. Six ids map to slots 1 to 6, and
 * mapBindings fills a 7-slot array with the root at slot 0. The private constructor casts the
 * slots into the base fields in parameter order, then keeps the root LinearLayout. Finally it
 * clears the root's tag, registers itself on the root and schedules a rebind that only clears the
 * dirty flag.
 */
package com.midania.articleviewer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midania.articleviewer.R;

public class MenuFragmentBindingImpl extends MenuFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The two similarly named ids go to different slots. delete_history (slot 1) becomes
        // deleteHistoryLayout, and deleteHistory (slot 2) becomes the TextView argument.
        sViewsWithIds.put(R.id.delete_history, 1);
        sViewsWithIds.put(R.id.deleteHistory, 2);
        sViewsWithIds.put(R.id.save_later, 3);
        sViewsWithIds.put(R.id.tvsaveLater, 4);
        sViewsWithIds.put(R.id.ll_share, 5);
        sViewsWithIds.put(R.id.ll_report, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    /**
     * Nothing is bound to a view, so this only zeroes the flag under the lock.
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
     * Sets the flag under the lock, then calls requestRebind outside it, which schedules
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

    public MenuFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull
        View root) {
        // 7 slots: one for the root plus one for each of the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));

    }

    private MenuFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base parameter order, not numeric order. For example, reportLayout
        // takes slot 6 (ll_report) and shareLayout takes slot 5 (ll_share).
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

}
