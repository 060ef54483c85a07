package com.midania.articleviewer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.midania.articleviewer.R;

/**
 * Binds gallery views by id and wires the back button to back(View).
 */
public class ImageViewActivity_ViewBinding implements Unbinder {
    private View backButtonView;

    public ImageViewActivity_ViewBinding(ImageViewActivity target, View source) {
        target.imageView = c.c(source, R.id.gallery_viewer, "field 'imageView'", ViewPager.class);
        target.title = c.c(source, R.id.title, "field 'title'", TextView.class);
        target.header = c.c(source, R.id.header, "field 'header'", RelativeLayout.class);
        target.download = c.c(source, R.id.btn_downlaod, "field 'download'", ImageView.class);
        // The back button is looked up only for its click handler, not stored on the target.
        backButtonView = c.b(source, R.id.back_btn, "method 'back'");
        backButtonView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.back(view);
            }
        });
    }


}
