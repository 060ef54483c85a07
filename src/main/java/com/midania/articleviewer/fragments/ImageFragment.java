/*
 * Shows one zoomable image, loaded with Glide from a URL that is passed through the fragment
 * arguments under the key "URL". Create the fragment through newInstance so that argument is
 * present. A tap on the photo asks the host activity to toggle its controls, which ties this
 * fragment to ImageViewActivity as its host.
 */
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
import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;

public class ImageFragment extends Fragment {
    @BindView(R.id.article_image_view)
    PhotoView imageView;

    public static ImageFragment newInstance(String imageURL) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("URL", imageURL);
        fragment.setArguments(args);
        return fragment;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.image_fragment, container, false);
        ButterKnife.bind(this, rootView);
        String imageURL = getArguments().getString("URL");
        Glide.with(getActivity()).load(imageURL).into(this.imageView);
        this.imageView.setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {
            @Override // uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener
            public void onPhotoTap(View view, float x, float y) {
                ((ImageViewActivity) ImageFragment.this.getActivity()).toggleControls();
            }

            // uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener (onOutsidePhotoTap is not in PhotoView 1.2.4)
            public void onOutsidePhotoTap() {
            }
        });
        return rootView;
    }
}
