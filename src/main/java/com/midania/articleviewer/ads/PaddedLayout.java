package com.midania.articleviewer.ads;

import com.facebook.litho.h_2;
import com.facebook.litho.m_2;
import com.facebook.litho.p;
import com.facebook.litho.u5.x;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;

public class PaddedLayout {

    /**
     * Builds a container holding one centered child with 10 padding on every edge, and 20 for both
     * of its size values.
     */
    static m_2 buildLayout(p c) {

        h_2.a builder = h_2.D3(c);

        builder.W(
                x.t3(c)
                        .s(YogaEdge.ALL, 10)
                        .L(20)
                        .p(20)
                        .b(YogaAlign.CENTER)
                        .e());

        return builder.e();
    }

}
