// Stand-in for the image loading library's display options builder (obfuscated names kept):
// a() to e() switch on caching and such, which this stand-in has no use for.
package com.a.a.b;

import android.graphics.Bitmap;

public final class e_2 {
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;

    public e_2 a() {
        return this;
    }

    public e_2 b() {
        return this;
    }

    public e_2 c() {
        return this;
    }

    public e_2 d() {
        return this;
    }

    public e_2 e() {
        return this;
    }

    public e_2 a(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    /** Builds the options. */
    public d_2 f() {
        return new d_2(config);
    }
}
