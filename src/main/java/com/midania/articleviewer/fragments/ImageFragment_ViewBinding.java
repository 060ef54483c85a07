/*
 * Assigns the fragment's PhotoView from the inflated view by id, which requires a view of that
 * type to exist. unbind has nothing to clear.
 */
package com.midania.articleviewer.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midania.articleviewer.R;

import uk.co.senab.photoview.PhotoView;

public class ImageFragment_ViewBinding implements Unbinder {
    public ImageFragment_ViewBinding(ImageFragment target, View source) {
        target.imageView = Utils.findRequiredViewAsType(source, R.id.article_image_view, "field 'imageView'", PhotoView.class);
    }

    @Override
    public void unbind() {
    }
}
