/*
 * Static hooks that YouTubeComponent calls to create the YouTubeView, size it, start and stop the
 * video, detect width changes and write state values.
 */
package com.midania.articleviewer.litho.article.articleutil;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLayout;
import com.facebook.litho.Diff;
import com.facebook.litho.Size;
import com.facebook.litho.SizeSpec;
import com.facebook.litho.StateValue;

public class YouTubeComponentSpecs {


    static YouTubeView createView(Context c) {
        return new YouTubeView(c);
    }


    // Unspecified width falls back to 40; unspecified height follows the width at a 0.62 ratio.
    static void measure(
            ComponentContext c,
            ComponentLayout layout,
            int widthSpec,
            int heightSpec,
            Size size,
            int width,
            int height) {
        size.width = SizeSpec.getMode(widthSpec) == View.MeasureSpec.UNSPECIFIED ? 40 : SizeSpec.getSize(widthSpec);
        // Example: an exact width of 500 with an unspecified height gives (int)(500 * 0.62) = 310.
        size.height=  SizeSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED ? (int) ((size.width * 0.62))  : SizeSpec.getSize(heightSpec);
    }

    static void bind(ComponentContext c, YouTubeView youTubeView, String youtubeId, FragmentManager fragmentManager, YouTubeView.PlaybackListener listener) {
        youTubeView.loadVideo(youtubeId, fragmentManager, listener);
    }

    static void unbind(ComponentContext c, YouTubeView youTubeView, FragmentManager fragmentManager) {
        youTubeView.stopVideo(fragmentManager);
    }

    static boolean isChanged(Diff<Integer> value) {
        // equals compares the boxed Integers by value, not identity, so 300 and 300 give false and
        // 300 and 320 give true.
        return !value.getPrevious().equals(value.getNext());

    }


    static void setValue(
            StateValue<Integer> value,
            int newValue) {
        // The new value is written into the StateValue, and the state update then reads it back
        // into width.
        value.set(newValue);

    }
}
