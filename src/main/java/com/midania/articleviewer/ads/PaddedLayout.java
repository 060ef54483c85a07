/*
 * Builds a Litho column that holds one centred 20 by 20 pixel progress indicator with 10 pixels of
 * padding on every side.
 */
package com.midania.articleviewer.ads;

import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.widget.Progress;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;

public class PaddedLayout {

    /**
     * ProgressLayout's onCreateLayout calls this, so each layout pass builds a new column.
     */
    static Component buildLayout(ComponentContext c) {

        Column.Builder builder = Column.create(c);

        builder.child(
                Progress.create(c)
                        .paddingPx(YogaEdge.ALL, 10)
                        .widthPx(20)
                        .heightPx(20)
                        .alignSelf(YogaAlign.CENTER)
                        .build());

        return builder.build();
    }

}
