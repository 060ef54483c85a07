// Stands in for com.ohoussein PlayPauseView (play/pause button view, not served).
// Placeholder until issue 10: only a plain View, so that the detail screen's binding compiles and inflates.
package com.ohoussein.playpause;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlayPauseView extends View {
    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
