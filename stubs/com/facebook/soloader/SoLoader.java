// Stand-in for SoLoader (com.facebook.soloader): the served one needs an installed app's
// native-library folder, which the JVM host here does not have. Nothing here loads a native
// library (Yoga's layout has a Java stand-in), so there is nothing to unpack.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
