// Stand-in for the image loading library's loader (obfuscated names kept): downloads and decodes
// off the main thread, then sets the bitmap through the view wrapper on the main thread.
package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.a.a.b.e.c;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class f_2 {
    private static f_2 instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The loader. */
    public static synchronized f_2 a() {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    /** Loads the image at url into the view. */
    public void a(final String url, ImageView imageView, final d_2 options) {
        final c aware = new ImageViewAware(imageView);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    BitmapFactory.Options decode = new BitmapFactory.Options();
                    decode.inPreferredConfig = options.config;
                    bitmap = BitmapFactory.decodeStream(in, null, decode);
                } catch (Exception e) {
                    com.a.a.c.e.c("Can't load " + url + ": " + e);
                }
                if (bitmap == null) {
                    return;
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        aware.a(loaded);
                    }
                });
            }
        });
    }

    /** Sets images into an ImageView. */
    static final class ImageViewAware extends c {
        ImageViewAware(ImageView view) {
            super(view);
        }

        @Override
        protected void a(Bitmap bitmap, View view) {
            ((ImageView) view).setImageBitmap(bitmap);
        }

        @Override
        protected void a(Drawable drawable, View view) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }
}
