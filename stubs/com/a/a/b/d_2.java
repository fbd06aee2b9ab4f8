// Stand-in for the image loading library's display options (obfuscated names kept).
package com.a.a.b;

import android.graphics.Bitmap;

public final class d_2 {
    final Bitmap.Config config;

    d_2(Bitmap.Config config) {
        this.config = config;
    }
}
