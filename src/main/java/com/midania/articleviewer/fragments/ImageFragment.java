package com.midania.articleviewer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midania.articleviewer.R;
import com.midania.articleviewer.activity.ImageViewActivity;
import com.bumptech.glide.b;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows one zoomable image; its host must be ImageViewActivity.
 */
public class ImageFragment extends Fragment {
    @BindView
    PhotoView imageViews;

    /**
     * The URL travels in the arguments bundle, so it is kept when the fragment is recreated.
     */
    public static ImageFragment newInstance(String imageURL) {
        ImageFragment f = new ImageFragment();
        Bundle b = new Bundle();
        b.putString("URL", imageURL);
        f.C1(b);
        return f;
    }

    @Override // androidx.fragment.app.Fragment
    public View y0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.image_fragment, container, false);
        ButterKnife.b(this, rootView);
        // This assumes the fragment was made through newInstance; without arguments this line
        // throws.
        String imageURL = t().getString("URL");
        b.v(n()).q(imageURL).L1(this.imageViews);
        this.imageViews.setOnPhotoTapListener(new uk.co.senab.photoview.d_2.f_2() {
            @Override // uk.co.senab.photoview.d_2.f_2
            public void a(View view, float x, float y) {
                ((ImageViewActivity) ImageFragment.this.n()).toggleControls();
            }

            @Override // uk.co.senab.photoview.d_2.f_2
            public void b() {
            }
        });
        return rootView;
    }
}
