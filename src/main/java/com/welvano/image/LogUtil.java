package com.welvano.image;

import android.util.Log;

public final class LogUtil {

	public static void logError(String msg) {
		Log.e("welvano", msg);
	}
}
