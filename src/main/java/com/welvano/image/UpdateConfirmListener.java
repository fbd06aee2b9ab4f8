/*
 * Handles the confirm button of the update prompt by swapping the prompt for a progress dialog
 * built from the update_progress layout. It stores that dialog's bar and text on the manager so
 * DownloadHandler can update them. It also routes both the cancel button and dialog cancellation
 * to the cancelled flag. Finally it starts a new thread that runs the manager's download task.
 */
package com.welvano.image;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvano.shop.R;

/**
 * 提示更新事件
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	/**持有Manager的应用*/
	final UpdateManager manager;

	UpdateConfirmListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		/*
		 * 显示进度条界面
		 */
		AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
		builder.setTitle("正在下载新版本");
		// 加载下载提示View布局
		LayoutInflater inflater = LayoutInflater.from(manager.context);
		View v = inflater.inflate(R.layout.update_progress, null);
		manager.progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		manager.progressText = (TextView) v.findViewById(R.id.update_progress_text);

		builder.setView(v);
		builder.setNegativeButton("取消", new CancelDownloadClickListener(manager));
		builder.setOnCancelListener(new CancelDownloadCancelListener(manager));
		// The views and the dialog are stored on the manager before the thread starts, because
		// DownloadHandler reads them when the first message arrives.
		manager.progressDialog = builder.create();
		manager.progressDialog.setCanceledOnTouchOutside(false);
		manager.progressDialog.show();

		// 启动线程开始下载
		manager.downloadThread = new Thread(manager.downloadTask);
		manager.downloadThread.start();
	}
}
