// Stand-in for the image loading library's view wrapper interface (obfuscated names kept).
package com.a.a.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface a {
    /** Width. */
    int a();

    /** Height. */
    int b();

    /** Scale type. */
    int c();

    /** The wrapped view. */
    View d();

    /** Whether the view is collected. */
    boolean e();

    /** Id of the view. */
    int f();

    boolean a(Bitmap bitmap);

    boolean a(Drawable drawable);
}
