/*
 * Receives the version-check result from VersionCheckThread and decides what the user sees. A
 * message with what 1 carries the server's JSON text. When that text's versionCode exceeds the
 * manager's, the handler stores the url and shows an update prompt whose buttons lead to
 * UpdateConfirmListener or DismissListener. The feedback dialog and the toast run only when
 * showFeedback is true, and the constructor sets it to false.
 */
package com.welvano.image;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断服务器是否有新的版本，弹出更新提示框
 */
final class VersionCheckHandler extends Handler {
	/** 持有Manager类的引用 */
	final UpdateManager manager;
	/** 是否按钮触发 */
	final boolean showFeedback;

	VersionCheckHandler(UpdateManager manager) {
		this.manager = manager;
		this.showFeedback = false;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// 进度栏被创建，而没有显示前更新时不处理
		if (manager.waitDialog == null || manager.waitDialog.isShowing()) {
			if (showFeedback && (manager.waitDialog != null)) {
				manager.waitDialog.dismiss();
				manager.waitDialog = null;
			}
			if (msg.what == 1) {
				String jsonStr = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(jsonStr);
					// 服务器最新版本号大于当前版本号，提示更新
					int latestCode = Integer.parseInt(json
							.getString("versionCode"));
					// For example, a server versionCode of "12" against an installed 11 stores the
					// url and shows the prompt, while "11" does not.
					if (latestCode > manager.versionCode) {
						manager.downloadUrl = json.get("url").toString();
						manager.updateMessage = "有最新版本，请您立即更新";
						AlertDialog.Builder builder = new AlertDialog.Builder(
								manager.context);
						builder.setTitle("软件版本更新");
						builder.setMessage(manager.updateMessage);
						builder.setPositiveButton("立即更新", new UpdateConfirmListener(manager));
						builder.setNegativeButton("以后再说",	new DismissListener(manager));
						manager.updateDialog = builder.create();
						manager.updateDialog.show();
					}
					// 手动更新版本反馈
					else if (showFeedback) {
						if (manager.resultDialog != null) {
							manager.resultDialog.dismiss();
							manager.resultDialog = null;
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
						builder.setTitle("系统提示");
						builder.setMessage("您当前已经是最新版本");
						builder.setPositiveButton("确定",null);
						manager.resultDialog = builder.create();
						manager.resultDialog.show();
					}
				} catch (JSONException e) {
				}
			}
			// 提示获取最新版本失败
			else if (showFeedback) {
				Toast.makeText(manager.context, "无互联网连接", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
