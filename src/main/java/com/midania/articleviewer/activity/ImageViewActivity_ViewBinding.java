/*
 * Binds ImageViewActivity's four view fields from the root view and routes clicks on the back
 * button to its back method through a debouncing listener. A missing id or a wrong view type makes
 * the Utils lookups throw with the quoted field or method description. unbind detaches the
 * back-button listener and drops this binder's reference to the button, leaving the activity's
 * fields set.
 */
package com.midania.articleviewer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midania.articleviewer.R;

public class ImageViewActivity_ViewBinding implements Unbinder {
    private View backButtonView;

    public ImageViewActivity_ViewBinding(ImageViewActivity target, View source) {
        target.galleryPager = Utils.findRequiredViewAsType(source, R.id.gallery_viewer, "field 'galleryPager'", ViewPager.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
        target.download = Utils.findRequiredViewAsType(source, R.id.btn_downlaod, "field 'download'", ImageView.class);
        // back_btn is bound only for its click, so the view is kept here and not on the activity.
        backButtonView = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back(view);
            }
        });
    }

    @Override
    public void unbind() {
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
