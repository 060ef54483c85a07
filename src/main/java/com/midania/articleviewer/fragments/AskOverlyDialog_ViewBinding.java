/*
 * Looks up the dialog's three buttons by id and assigns them to its fields. ButterKnife's
 * required-view lookup fails if an id is missing or has another view type. unbind has nothing to
 * release.
 */
package com.midania.articleviewer.fragments;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midania.articleviewer.R;
import com.google.android.material.button.MaterialButton;

public class AskOverlyDialog_ViewBinding implements Unbinder {
    public AskOverlyDialog_ViewBinding(AskOverlyDialog target, View source) {
        target.activate = Utils.findRequiredViewAsType(source, R.id.btn_activate, "field 'activate'", MaterialButton.class);
        target.nothanks = Utils.findRequiredViewAsType(source, R.id.btn_nothanks, "field 'nothanks'", MaterialButton.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'close'", ImageButton.class);
    }

    @Override
    public void unbind() {
    }
}
