/*
 * Runs on the Looper of the thread that created it and turns ApkDownloader's empty messages into
 * UI work, reading shared values from UpdateManager. DOWNLOAD refreshes the progress bar and the
 * size text. DOWNLOAD_FINISH closes the progress dialog and opens the downloaded package with a
 * view intent for installation. DOWNLOAD_ERROR closes the dialog and shows a toast.
 */
package com.welvano.image;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

/**
 * 更新进度条，安装
 * 
 */
final class DownloadHandler extends Handler {
	/**持有Manager类的引用*/
	final UpdateManager manager;
	/**下载进度更新*/
	static final int DOWNLOAD = 1;
	/** 下载完毕 */
	static final int DOWNLOAD_FINISH = 2;
	/**下载失败*/
	static final int DOWNLOAD_ERROR=0;

	DownloadHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case DownloadHandler.DOWNLOAD:
			// 更新进度 
			manager.progressBar.setProgress(manager.progress);
			manager.progressText.setText(manager.downloadedSize + "/"
					+ manager.totalSize);
			break;
		case DownloadHandler.DOWNLOAD_FINISH:
			// 关闭下载进度对话框
			manager.progressDialog.dismiss();
			File apkfile = new File(manager.apkPath);
			// Nothing is launched if no file exists at apkPath.
			if (!apkfile.exists()) {
				return;
			}
			// 通过Intent安装APK文件
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(
					Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			manager.context.startActivity(i);
			break;
		case DownloadHandler.DOWNLOAD_ERROR:
			// 取消进度条
			manager.progressDialog.dismiss();
			Toast.makeText(manager.context, "无法下载安装文件，请检查SD卡是否挂载",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
