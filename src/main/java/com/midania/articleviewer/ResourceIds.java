/*
 * Republishes R.id.root as ROOT, assigned in a static initializer rather than inlined as a
 * compile-time constant.
 */
package com.midania.articleviewer;

public final class ResourceIds {
    public static final int ROOT;

    static {
        ROOT = R.id.root;
    }
}
