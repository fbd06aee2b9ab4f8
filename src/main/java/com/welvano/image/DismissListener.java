/*
 * Handles the postpone button of the update prompt. It only dismisses the dialog and changes
 * nothing on the manager.
 */
package com.welvano.image;

import android.content.DialogInterface;

/**
 * 取消更新
 * 
 */
final class DismissListener implements DialogInterface.OnClickListener {
	/**持有Manager的应用*/
	final UpdateManager manager;

	DismissListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	
		dialog.dismiss();
	}
}
