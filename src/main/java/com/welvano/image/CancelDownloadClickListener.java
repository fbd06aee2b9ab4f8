/*
 * Handles the progress dialog's negative button. It dismisses the dialog and sets the manager's
 * cancelled flag, which ends the ApkDownloader loop after its current chunk.
 */
package com.welvano.image;

import android.content.DialogInterface;

/**
 * 取消下载
 */
final class CancelDownloadClickListener implements DialogInterface.OnClickListener {
	/**持有Manager的应用*/
	final UpdateManager manager;

	CancelDownloadClickListener(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		manager.cancelled = true;
	}

}
