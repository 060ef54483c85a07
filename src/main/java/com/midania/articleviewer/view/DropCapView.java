/*
 * A text view whose String setText enlarges the first numberOfDropCaps characters to three times
 * the text size and sets them bold.
 */
package com.midania.articleviewer.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An article's first paragraph, its first letters set large and bold (the drop cap).
 */
public class DropCapView extends AppCompatTextView {
    /**
     * Defaults to one letter; set it before setText, since existing text is not restyled.
     */
    private int numberOfDropCaps = 1;

    public DropCapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberOfDropCaps(int numberOfDropCaps) {
        this.numberOfDropCaps = numberOfDropCaps;
    }

    /**
     * This overload takes only String; calls with another CharSequence go to the superclass with
     * no drop cap.
     */
    public void setText(String text) {
        SpannableString paragraph = new SpannableString(text);
        // Clamps the span to the text length: with 3 drop caps and "Hi", end is 2.
        int end = Math.min(numberOfDropCaps, text.length());
        paragraph.setSpan(new RelativeSizeSpan(3f), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        paragraph.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(paragraph);
    }
}
