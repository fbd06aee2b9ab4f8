// Stand-in for the image loading library's scale types (obfuscated names kept).
package com.a.a.b.a;

public final class i {
    /** Crop. */
    public static final int b = 1;
}
