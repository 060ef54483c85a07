// Stand-in for the banner slider library ss.com.bannerslider (not served): how a slide's image is loaded.
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {
    void loadImage(String url, ImageView imageView);
}
