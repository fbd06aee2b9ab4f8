package com.welvano.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads an image once into the cache folder, decodes it off the main thread and sets it on the
 * main thread.
 */
public final class ImageLoader {
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = context.getCacheDir();
	}

	public void displayImage(final String url, final ImageView imageView) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				File file = new File(cacheDir, String.valueOf(url.hashCode()));
				try {
					if (!file.exists()) {
						InputStream in = new URL(url).openStream();
						FileOutputStream out = new FileOutputStream(file);
						CommonUtil.copyStream(in, out);
						out.close();
						in.close();
					}
				} catch (Exception e) {
					file.delete();
					return;
				}
				final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}
}
