package com.welvano.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvano.image.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests run off the main thread; the callback gets the body, or null when the request failed,
 * on the main thread.
 */
public final class HttpRequest {
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void sendRequest(Context context, String url, int flag, ResultCallback callback) {
		send(url, null, flag, callback);
	}

	public static void sendGet(Context context, String url, Map params, ResultCallback callback) {
		send(url + "&" + encode(params), null, 0, callback);
	}

	public static void sendPost(Context context, String url, Map params, ResultCallback callback) {
		send(url, encode(params), 0, callback);
	}

	/** The map as k=v pairs joined by "&", values URL-encoded; a null value is sent empty. */
	private static String encode(Map params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Object value = entry.getValue();
				sb.append(entry.getKey()).append('=')
						.append(URLEncoder.encode(value == null ? "" : value.toString(), "utf-8"));
				if (it.hasNext()) {
					sb.append('&');
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private static void send(final String url, final String form, final int flag, final ResultCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String body = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					if (form != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = conn.getOutputStream();
						out.write(form.getBytes("UTF-8"));
						out.close();
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					CommonUtil.copyStream(in, bytes);
					in.close();
					body = bytes.toString("UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String result = body;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(result, flag);
					}
				});
			}
		});
	}
}
