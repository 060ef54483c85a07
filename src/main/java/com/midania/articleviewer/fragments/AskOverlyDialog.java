/*
 * Full-screen dialog that offers to open the system screen where this app can be allowed to draw
 * over other apps. Closing, declining or dismissing by any route sets the overlay-dialog flag
 * through AppPrefs. The activate button only launches the settings screen and leaves the dialog
 * open. Its result goes to the hosting activity under request code 2084, not to this fragment.
 * Views are bound by ButterKnife in onCreateView, so the listeners can only be attached after that
 * bind.
 */
package com.midania.articleviewer.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midania.articleviewer.R;
import com.midania.articleviewer.models.AppPrefs;
import com.google.android.material.button.MaterialButton;

public class AskOverlyDialog extends DialogFragment {
    @BindView(R.id.btn_activate)
    MaterialButton activate;
    @BindView(R.id.btn_close)
    ImageButton close;
    @BindView(R.id.btn_nothanks)
    MaterialButton nothanks;

    /**
     * Creates and shows the dialog in one step under the fragment tag "AskOverlyDialog", and
     * returns it so the caller can keep a handle.
     */
    public static AskOverlyDialog showDialog(androidx.fragment.app.FragmentManager fragmentManager) {
        AskOverlyDialog askOverlyDialog = new AskOverlyDialog();
        askOverlyDialog.show(fragmentManager, "AskOverlyDialog");
        return askOverlyDialog;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override // androidx.fragment.app.DialogFragment
    public int getTheme() {
        return R.style.FullScreenDialog;
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs on every dismissal, including back press or a tap outside, so the flag is set even
        // when no button was pressed. The close and decline handlers also set it before they
        // dismiss.
        AppPrefs.getAppPrefs().setCanshowOverlayDialog(true);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View rootView = layoutInflater.inflate(R.layout.full_screen_dialog, viewGroup, false);
        ButterKnife.bind(this, rootView);
        this.close.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AppPrefs.getAppPrefs().setCanshowOverlayDialog(true);
                AskOverlyDialog.this.dismiss();
            }
        });
        this.nothanks.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                AppPrefs.getAppPrefs().setCanshowOverlayDialog(true);
                AskOverlyDialog.this.dismiss();
            }
        });
        this.activate.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The "package:" URI narrows the overlay settings screen to this app's own entry
                // instead of the full list of apps.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + AskOverlyDialog.this.getActivity().getPackageName()));
                AskOverlyDialog.this.getActivity().startActivityForResult(intent, 2084);
            }
        });
        return rootView;
    }
}
