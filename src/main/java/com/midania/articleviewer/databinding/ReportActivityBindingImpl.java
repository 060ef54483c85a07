/*
 * Builds the report binding from an inflated report layout. Nineteen ids map to slots 1 to 19, and
 * mapBindings fills a 20-slot array with the RelativeLayout root at 0. The private constructor
 * casts each slot into the base constructor's parameters and keeps the root. Finally it clears the
 * root's tag, registers the binding on the root and schedules a rebind that only clears the dirty
 * flag.
 */
package com.midania.articleviewer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midania.articleviewer.R;

public class ReportActivityBindingImpl extends ReportActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 19 are used, so the constructor asks mapBindings for 20, with slot 0 kept for
        // the root.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.v_line, 2);
        sViewsWithIds.put(R.id.ll_layout, 3);
        sViewsWithIds.put(R.id.radioGroup, 4);
        // The radio buttons fill slots 5 to 12, while rb_others comes later at slot 15. The
        // constructor below must use these numbers, not the position of each button in the list.
        sViewsWithIds.put(R.id.rb_fakenew, 5);
        sViewsWithIds.put(R.id.rb_sexual_content, 6);
        sViewsWithIds.put(R.id.rb_violated_content, 7);
        sViewsWithIds.put(R.id.rb_spam, 8);
        sViewsWithIds.put(R.id.rb_outdated, 9);
        sViewsWithIds.put(R.id.rb_repeated, 10);
        sViewsWithIds.put(R.id.rb_formate_error, 11);
        sViewsWithIds.put(R.id.rb_copyright_infringment, 12);
        sViewsWithIds.put(R.id.email_layout, 13);
        sViewsWithIds.put(R.id.et_email, 14);
        sViewsWithIds.put(R.id.rb_others, 15);
        sViewsWithIds.put(R.id.other_layout, 16);
        sViewsWithIds.put(R.id.et_others, 17);
        sViewsWithIds.put(R.id.ripple, 18);
        sViewsWithIds.put(R.id.btn_submit, 19);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    /**
     * Nothing is bound, so this only sets the flag to 0 inside the lock.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns true from construction, when the flag is -1, and after each invalidateAll, until the
     * scheduled executeBindings zeroes it.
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
     * Sets the flag under the lock, then calls requestRebind outside it to schedule
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * The layout declares no variables, so any id and value are ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * The field count passed to the superclass is 0, so no observed field exists and this returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ReportActivityBindingImpl(DataBindingComponent bindingComponent, @NonNull
        View root) {
        // 20 slots: the root plus the nineteen ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));

    }

    private ReportActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton) bindings[19]
                , (com.google.android.material.textfield.TextInputLayout) bindings[13]
                , (com.google.android.material.textfield.TextInputEditText) bindings[14]
                , (com.google.android.material.textfield.TextInputEditText) bindings[17]
                , (androidx.core.widget.NestedScrollView) bindings[3]
                , (com.google.android.material.textfield.TextInputLayout) bindings[16]
                , (android.widget.RadioGroup) bindings[4]
                , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[12]
                , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[5]
                , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[11]
                , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[15]
                , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[9]
                , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[10]
                , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[6]
                , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[8]
                , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[7]
                , (com.balysv.materialripple.MaterialRippleLayout) bindings[18]
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[2]
        );
        // Slot 0 is the root, here a RelativeLayout, so a different root class in the layout would
        // fail this cast.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

}
