// Stands in for com.ohoussein PlayPauseView (play/pause button view, not served): a plain View that draws
// a play triangle or two pause bars; change(isPlay, withAnimation) switches them, without animation.
package com.ohoussein.playpause;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PlayPauseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean play = true;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
    }

    /** Shows the play triangle when isPlay, else the pause bars. */
    public void change(boolean isPlay, boolean withAnimation) {
        play = isPlay;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), l = w * 0.3f, t = h * 0.25f, b = h * 0.75f;
        if (play) {
            Path path = new Path();
            path.moveTo(l, t);
            path.lineTo(w * 0.75f, h / 2);
            path.lineTo(l, b);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            canvas.drawRect(l, t, w * 0.45f, b, paint);
            canvas.drawRect(w * 0.55f, t, w * 0.7f, b, paint);
        }
    }
}
