package com.midania.articleviewer.litho.article.articleutil;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.midania.articleviewer.R;
import com.midania.articleviewer.display.ScreenUtils;

/**
 * A heading block of an article (content key "i"): bold title text across the page.
 */
public class HeadingView extends AppCompatTextView {
    public HeadingView(Context context) {
        super(context);
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_AppCompat_Title);
        // One converted value pads all four sides, so the heading is inset equally from every
        // edge.
        int padding = ScreenUtils.dpToPx(context, 15);
        setPadding(padding, padding, padding, padding);
    }
}
