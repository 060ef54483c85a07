package com.midania.articleviewer.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.b;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midania.articleviewer.R;
import com.midania.articleviewer.models.AppPrefs;
import com.google.android.material.button.MaterialButton;

/**
 * Full-screen dialog that asks the user to open the system screen for the draw-over-other-apps
 * permission.
 */
public class AskOverlyDialog extends b {
    @BindView
    MaterialButton activate;
    @BindView
    ImageButton close;
    @BindView
    MaterialButton nothanks;

    public static AskOverlyDialog showDialog(androidx.fragment.app.l_2 fragmentManager) {
        AskOverlyDialog askOverlyDialog = new AskOverlyDialog();
        askOverlyDialog.h2(fragmentManager, "AskOverlyDialog");
        return askOverlyDialog;
    }

    @Override // androidx.fragment.app.Fragment
    public void T0(View view, Bundle bundle) {
        super.T0(view, bundle);
    }

    @Override // androidx.fragment.app.b
    public int a2() {
        return R.style.FullScreenDialog;
    }

    @Override // androidx.fragment.app.b, android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Any dismissal, including back press, sets the flag again, so closing always leaves the
        // dialog allowed to show later.
        AppPrefs.getAppPrefs().setCanshowOverlayDialog(true);
    }

    @Override // androidx.fragment.app.Fragment
    public void u0(Bundle bundle) {
        super.u0(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public View y0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.y0(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.full_screen_dialog, viewGroup, false);
        ButterKnife.b(this, inflate);
        this.close.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Close and "no thanks" do the same thing; onDismiss then sets the same flag a
                // second time.
                AppPrefs.getAppPrefs().setCanshowOverlayDialog(true);
                AskOverlyDialog.this.W1();
            }
        });
        this.nothanks.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AppPrefs.getAppPrefs().setCanshowOverlayDialog(true);
                AskOverlyDialog.this.W1();
            }
        });
        this.activate.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The package URI opens the overlay setting for this app only, not the general
                // list.
                Intent itemIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + AskOverlyDialog.this.n().getPackageName()));
                // The result comes back to the host activity, not to this dialog, under request
                // code 2084; the activity's result handler must match that code.
                AskOverlyDialog.this.n().startActivityForResult(itemIntent, 2084);
            }
        });
        return inflate;
    }
}
