// Stand-in for the image loading library's logger (obfuscated names kept).
package com.a.a.c;

import android.util.Log;

public final class e {
    /** Logs a warning. */
    public static void c(String message) {
        Log.w("ImageLoader", message);
    }
}
