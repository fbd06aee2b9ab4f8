package com.welvano.network;

/**
 * Receives a request's answer on the main thread: the body, or null when the request failed, and
 * the flag the request was sent with.
 */
public interface ResultCallback {
	void onResult(Object result, int flag);
}
