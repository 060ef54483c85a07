/*
 * A bottom-sheet dialog fragment using the app's BottomSheetDialogTheme; onCreateDialog builds its
 * dialog from getTheme(), so overriding getTheme also changes the dialog's theme.
 */
package com.midania.articleviewer.fragments;

import android.app.Dialog;
import android.os.Bundle;

import com.midania.articleviewer.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ArticleBottomSheet extends BottomSheetDialogFragment {
    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }
}
