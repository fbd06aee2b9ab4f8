/*
 * Checks that a network is available, then fetches the version JSON over HTTP and posts it to the
 * result handler with what 1. When offline it posts what DOWNLOAD_ERROR instead. It reads only the
 * manager's context.
 */
package com.welvano.image;

import android.os.Handler;
import android.os.Message;

import com.welvano.api.ApiUrls;
import com.welvano.network.NetworkUtil;

/**
 * 向服务器端查询更新
 */
final class VersionCheckThread extends Thread{
	/** 持有对Manager类的引用 */
	final UpdateManager manager;
	/** 执行结果消息 */
	final Handler resultHandler;

	VersionCheckThread(UpdateManager manager,Handler resultHandler) {
		this.manager = manager;
		this.resultHandler=resultHandler;
	}

	@Override
	public final void run() {
		Message msg;
		//测试网络连接！
		if (NetworkUtil.isNetworkAvailable(manager.context.getApplicationContext())) {
			String jsonStr = NetworkUtil.httpGet(ApiUrls.versionUrl);
			msg = Message.obtain();
			msg.obj = jsonStr;
			msg.what = 1;
			resultHandler.sendMessage(msg);
		} 
		else {//无网络连接
			msg = Message.obtain();
			// Any value other than 1 sends the handler into its offline branch.
			msg.what = DownloadHandler.DOWNLOAD_ERROR;
			resultHandler.sendMessage(msg);
		}
	}
}
