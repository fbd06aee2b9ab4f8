/*
 * Handles cancellation of the download progress dialog. It dismisses the dialog and sets the
 * manager's cancelled flag, which ApkDownloader checks after each written chunk.
 */
package com.welvano.image;

import android.content.DialogInterface;

/**
 * 取消下载
 *
 */
final class CancelDownloadCancelListener implements DialogInterface.OnCancelListener {
	/**持有Manager的应用*/
	final UpdateManager manager;

	CancelDownloadCancelListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		manager.cancelled = true;
	}

}
