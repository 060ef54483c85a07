/*
 * A full-screen gallery that pages through the image URLs passed in the "images" intent extra,
 * opening at the one given in "image", with a swipe-back gesture from the left edge. Each URL gets
 * its own ImageFragment in fragments, which ImagePagerAdapter serves by index. The download button
 * loads the current page's image as a bitmap through Glide and saves it: through MediaStore on
 * Android 10 and later, or to the gallery on older versions once WRITE_EXTERNAL_STORAGE is
 * granted. A permission result retries the save with the bitmap kept in currentBitmap, and a
 * permanent denial shows a dialog that leads to the app's settings screen.
 */
package com.midania.articleviewer.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midania.articleviewer.R;
import com.midania.articleviewer.fragments.ImageFragment;
import com.midania.articleviewer.utils.ArticleHelper;
import com.midania.articleviewer.utils.PermissionHelper;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

public class ImageViewActivity extends SwipeBackActivity {
    /**
     * fragments and imagePaths are filled together in onCreate, so index i in each refers to the
     * same image.
     */
    List<ImageFragment> fragments = new ArrayList<>();
    List<String> imagePaths = new ArrayList<>();
    @BindView(R.id.btn_downlaod)
    ImageView download;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.gallery_viewer)
    ViewPager galleryPager;
    @BindView(R.id.title)
    TextView title;
    private Bitmap currentBitmap;

    /**
     * Indexes the list captured by the button in onCreate with the pager's current position. That
     * list holds the same entries as imagePaths. Glide calls onResourceReady on the main thread
     * once the bitmap is decoded. The view argument is not used.
     */
    private void downloadImage(ArrayList<String> imagePaths, View view) {
        int pos = galleryPager.getCurrentItem();
        RequestBuilder<Bitmap> bitmapRequest = com.bumptech.glide.Glide.with(this).asBitmap();
        bitmapRequest.load(imagePaths.get(pos));
        bitmapRequest.into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                saveImage(resource);
            }

        });
    }


    /**
     * Opens the system details screen for this package, where the user can grant the storage
     * permission by hand.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("GO TO SETTING", (d, i) -> openAppSettings(d, i));
        builder.setNegativeButton("DENY", (d, i) -> d.dismiss());
        builder.setTitle("Permission denied");
        builder.setMessage("Without storage permission the app is unable to open gallery or to save photos. Are you sure want to deny this permission?");
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The bitmap is stored first so onRequestPermissionsResult can retry the save after the user
     * answers. Below API 23, permissions are granted at install, so the save goes straight to the
     * gallery. API 23 to 28 needs the runtime grant. From API 29 (Q) MediaStore is used and no
     * permission is checked.
     */
    private void saveImage(Bitmap bitmap) {
        currentBitmap = bitmap;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionHelper.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", this)) {
                // Request code 100 must match the check in onRequestPermissionsResult, or the
                // retry never happens.
                PermissionHelper.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100, this);
                return;
            } else {
                ArticleHelper.saveBitmapToGallery(this, bitmap);
                return;
            }
        }
        ArticleHelper.saveImageToMediaStore(bitmap);
    }

    /**
     * Hides or shows the header and the download button separately, each according to its own
     * visibility. Hiding slides the header up by its own height and the button down by the
     * header's height over 500 ms. Showing uses a zero translation, so the view simply appears in
     * place. setFillAfter keeps the end position once the animation finishes.
     */
    public void toggleControls() {
        if (header.getVisibility() == View.VISIBLE) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -header.getHeight());
            translateAnimation.setDuration(500);
            translateAnimation.setFillAfter(true);
            header.startAnimation(translateAnimation);
            header.setVisibility(View.GONE);
        } else {
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
            translateAnimation.setDuration(500);
            translateAnimation.setFillAfter(true);
            header.startAnimation(translateAnimation);
            header.setVisibility(View.VISIBLE);
        }
        if (download.getVisibility() == View.VISIBLE) {
            // Example: with a 120 px header, the button slides 120 px down as it hides.
            TranslateAnimation downloadAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, header.getHeight());
            downloadAnimation.setDuration(500);
            downloadAnimation.setFillAfter(true);
            download.startAnimation(downloadAnimation);
            download.setVisibility(View.GONE);
            return;
        }
        TranslateAnimation downloadAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
        downloadAnimation.setDuration(500);
        downloadAnimation.setFillAfter(true);
        download.startAnimation(downloadAnimation);
        download.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.back_btn)
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        // translucent status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_activity_image_view);
        ButterKnife.bind(this);
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);

        // images must not be null, because addAll throws on null. If picPath is missing from the
        // list, indexOf gives -1, the pager clamps that to the first page, and the title reads
        // "0/n".
        String picPath = getIntent().getStringExtra("image");
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");

        imagePaths.clear();
        fragments.clear();

        imagePaths.addAll(images);
        for (String imagePath : images) {
            fragments.add(ImageFragment.newInstance(imagePath));
        }


        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager());
        galleryPager.setAdapter(adapter);
        int position = images.indexOf(picPath);
        galleryPager.setCurrentItem(position);
        // Example: opening the third of five images shows "3/5".
        title.setText((position + 1) + "/" + fragments.size());
        // neighbouring pages shrink down to half size
        galleryPager.setPageTransformer(false, (page, pagePosition) -> {
            // pagePosition is 0 for the centred page and ±1 for its neighbours. At 0, pageWidth is
            // 1 and the scale is 1.0. At ±0.5 the scale is 0.75. At ±1, pageWidth is 0 and the
            // scale is 0.5. Beyond ±1 the scale grows again; ±2 gives 1.0.
            float pageWidth = Math.abs(Math.abs(pagePosition) - 1.0f);
            float heightRatio = 0.5f + 0.5f * pageWidth;
            page.setScaleX(heightRatio);
            page.setScaleY(heightRatio);
        });
        galleryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                title.setText((position + 1) + "/" + fragments.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // The lambda captures images, the extra's list, not the imagePaths field.
        download.setOnClickListener(view -> downloadImage(images, view));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap belongs to the image loader's cache, which may hand it out again: only the
        // reference is dropped, the bitmap is not recycled here.
        if (currentBitmap != null) {
            currentBitmap = null;
        }
    }

    /**
     * Consumes every menu item: it returns true even for ids other than home.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request from saveImage is handled. On a grant, the cached bitmap is
        // saved again. Otherwise, for each denied storage permission, the settings dialog opens
        // when the system would no longer show a rationale, meaning the user chose not to be asked
        // again. When a rationale is still allowed, no dialog is shown.
        if (requestCode != 100) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveImage(currentBitmap);
            return;
        }
        for (int index = 0; index < permissions.length; index++) {
            String permission = permissions[index];
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permission);
                if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)
                        || "android.permission.READ_EXTERNAL_STORAGE".equals(permission)) {
                    if (!shouldShowRequestPermissionRationale) {
                        showPermissionDeniedDialog();
                    } else {
                        shouldShowRequestPermissionRationale(permission);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the prebuilt fragments by position, and its count follows imagePaths, which matches
     * fragments in size.
     */
    public class ImagePagerAdapter extends FragmentPagerAdapter {
        public ImagePagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }

}
