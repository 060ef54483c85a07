/*
 * Builds the profile binding from an inflated profile layout. Eight ids map to slots 1 to 8, and
 * mapBindings returns a 9-slot array with the root LinearLayout at 0. The private constructor
 * casts slots into the base fields and keeps the root. Finally it clears the root's tag, registers
 * the binding on the root and schedules a rebind that only resets the dirty flag.
 */
package com.midania.articleviewer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midania.articleviewer.R;

public class ProfileFragmentBindingImpl extends ProfileFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Eight ids take slots 1 to 8, which is why the constructor asks mapBindings for 9 slots.
        sViewsWithIds.put(R.id.iv_Avathar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_email, 3);
        sViewsWithIds.put(R.id.tv_Logout, 4);
        sViewsWithIds.put(R.id.ll_notification, 5);
        sViewsWithIds.put(R.id.ll_fav, 6);
        sViewsWithIds.put(R.id.ll_settings, 7);
        sViewsWithIds.put(R.id.ll_feedback, 8);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    /**
     * No expressions are bound, so running bindings only sets the flag to 0 under the lock.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns true from construction, when the flag is -1, and after each invalidateAll, until
     * executeBindings clears the flag.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ProfileFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull
        View root) {
        // root must be the inflated profile layout. Any mapped id missing from it leaves a null in
        // its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));

    }

    private ProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order. favLayout comes from slot 6,
        // feedbackLayout from 8, notificationLayout from 5 and settingsLayout from 7, while the
        // emailText, logoutText and nameText views take slots 3, 4 and 2.
        super(bindingComponent, root, 0, (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root view, slot 0, now that mapping has run.
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

}
