/*
 * Downloads the update package on a worker thread and shares its state through UpdateManager
 * fields. It sets the paths, then streams downloadUrl into a temporary file. After each read it
 * updates the size text and percentage and posts DOWNLOAD to progressHandler. At end of stream it
 * renames the temporary file and posts DOWNLOAD_FINISH. Missing storage, a bad URL or an I/O
 * failure posts DOWNLOAD_ERROR. The loop stops early once the cancel listeners set the cancelled
 * flag.
 */
package com.welvano.image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 下载APK安装文件
 */
final class ApkDownloader implements Runnable {
	final UpdateManager manager;

	ApkDownloader(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void run() {
		URL url;
		try {
			// 判断SDCard是否存在并且可用
			manager.apkPath = "";
			if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				manager.downloadDir = android.os.Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/yiwanjia/download/";
				File file = new File(manager.downloadDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				// 下载文件保存名称
				manager.apkPath = manager.downloadDir + "APK_DOWNLOAD_ID_YIWANJIA" + ".apk";
				// Data goes into the .tmp file and becomes the .apk only at end of stream, so a
				// partial download is never written at apkPath.
				manager.tmpPath = manager.downloadDir + "APK_DOWNLOAD_ID_YIWANJIA" + ".tmp";
			}
			// 没有挂载SD卡，无法下载文件
			if (manager.apkPath == null || manager.apkPath == "") {
				manager.progressHandler.sendEmptyMessage(DownloadHandler.DOWNLOAD_ERROR);
				return;
			}
			File fileApk = new File(manager.apkPath);
			File fileTmp = new File(manager.tmpPath);
			FileOutputStream fos = new FileOutputStream(fileTmp);
			url = new URL(manager.downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			
			DecimalFormat df = new DecimalFormat("0.00");
			// Converts the size to megabytes with two decimals. For example, 5242880 bytes gives
			// 5242880/1024/1024 = "5.00", shown as "5.00MB".
			manager.totalSize = df.format(length / 1024.0f/ 1024);
			manager.totalSize += "MB";
			
			int count = 0;
			byte buf[] = new byte[1024];
			
			do {
				int numread = is.read(buf);
				count += numread;
				manager.downloadedSize = df.format(count / 1024.0f / 1024) + "MB";
				// 计算进度条位置
				manager.progress = (int) (((float) count / length) * 100);
				// 更新进度
				manager.progressHandler.sendEmptyMessage(DownloadHandler.DOWNLOAD);

				if (numread <= 0) {
					// 下载完成
					if (fileTmp.renameTo(fileApk)) {
						// 通知安装
						manager.progressHandler.sendEmptyMessage(DownloadHandler.DOWNLOAD_FINISH);
					}
					break;
				}
				// 写入文件
				fos.write(buf, 0, numread);
			} while (!manager.cancelled);// 点击取消就停止下载.

			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			manager.progressHandler.sendEmptyMessage(DownloadHandler.DOWNLOAD_ERROR);
		} catch (IOException e) {
			e.printStackTrace();
			manager.progressHandler.sendEmptyMessage(DownloadHandler.DOWNLOAD_ERROR);
		}
	}
}
