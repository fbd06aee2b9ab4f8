/*
 * Shared hub for the in-app update flow. It holds the context, version, dialogs, progress views,
 * flags and download paths that this package's listener, handler and thread classes read and write
 * directly. init records the installed version and starts a VersionCheckThread that reports to a
 * VersionCheckHandler. That handler may show the update prompt, which leads on to the download
 * task and DownloadHandler.
 */
package com.welvano.image;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class UpdateManager {

    // 单例实例
    private static UpdateManager instance = null;
    
    /**应用程序Context*/
    Context context;
    /**提示语*/
    String updateMessage = "";
    /**是否取消更新*/
    boolean cancelled;
    /**返回的安装包url*/
	String downloadUrl = "";
	/**版本检测时显示进度*/
	ProgressDialog waitDialog;
	/**更新提示*/
	Dialog updateDialog;
	/**是否是最新更新提示*/
	Dialog resultDialog;
	/**更新中显示进度的对话框*/
	Dialog progressDialog;
	/**下载进度*/
	ProgressBar progressBar;
	/**数字形式进度*/
	TextView progressText;
    /**进度值*/
    int progress;
    /**下载线程*/
    Thread downloadThread;
    
    /**下载保存路径*/
    String downloadDir = "";
    /**apk路径*/
    String apkPath = "";
    /**临时下载文件路径*/
    String tmpPath = "";
    /**下载文件总大小 */
    String totalSize;
    /**已下载文件大小 */
	String downloadedSize;
    
    /**当前版本名称*/
    private String versionName = "";
    /**当前版本描述*/
    private String versionText = "";
    /**当前版本号*/
    int versionCode;
    
    /**更新进度条，安装*/
    Handler progressHandler = new DownloadHandler(this);
    
    /**
     * Created once per manager, so each download thread that UpdateConfirmListener starts runs
     * this same ApkDownloader.
     */
    Runnable downloadTask = new ApkDownloader(this);
    
    /**
     * Lazily creates the single instance and resets cancelled on every call, so a download
     * cancelled earlier does not stop the next one.
     */
    public static UpdateManager getInstance(){
    	if(instance==null){
    		instance=new UpdateManager();
    	}
    	//重新检测版本时，更新"cancelled"标志
    	instance.cancelled = false;
    	return instance;
    }
    
    /**
     * 获取版本信息并检查更新
     * @param ctx
     */
    public final void init(Context ctx) {
    	context = ctx;
    	try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			versionCode = pi.versionCode;
    	} catch (PackageManager.NameNotFoundException e) {
    		// If the lookup fails, versionCode keeps its previous value, which is 0 on first use.
    		e.printStackTrace(System.err);
    	}
        
    	VersionCheckHandler handler= new VersionCheckHandler(this);
    	new VersionCheckThread(this,handler).start();
    }

}
