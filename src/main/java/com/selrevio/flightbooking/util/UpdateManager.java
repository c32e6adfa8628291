/*
 * Checks whether a newer dotted version string exists and downloads an update through
 * UleDownloadManager, either in the background with a plain DownloadNotifier or as a forced
 * update. The forced path registers a listener that blocks the screen with a non-cancelable dialog
 * once the download is ready. On completion it launches the package installer for the downloaded
 * file and finishes the calling Activity; on failure it shows a message and also finishes it. One
 * lazily created shared instance is used until destory clears it.
 */
package com.selrevio.flightbooking.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selrevio.flightbooking.net.download.DownloadNotifier;
import com.selrevio.flightbooking.net.download.DownloadState;
import com.selrevio.flightbooking.net.download.UleDownloadManager;
import com.selrevio.flightbooking.utils.UtilTools;

/**
 *	自动更新
 */
public class UpdateManager {

	private static UpdateManager updateManager;
	private UpdateManager() {
	}

	public static UpdateManager getInstance() {
		if (updateManager == null)
			updateManager = new UpdateManager();
		return updateManager;
	}

	// 比较版本号
	public boolean versionCompare(String versionOld, String versionNew) {
		// Returns true only when versionNew is higher, comparing numeric parts left to right:
		// "1.2" vs "1.10" gives true at the second part (10 > 2), "1.2" vs "1.2.1" gives true
		// because the new string has an extra part, and "1.2.1" vs "1.2" or two equal strings fall
		// through to false.
		String[] oldVersionArray = versionOld.trim().split("\\.");
		String[] newVersionArray = versionNew.trim().split("\\.");
		if (oldVersionArray == null)
			return true;
		for (int i = 0; i < newVersionArray.length; i++) {
			if (i >= oldVersionArray.length)
				return true;
			int newVersion = 0, oldVersion = 0;
			try {
				newVersion = Integer.parseInt(newVersionArray[i]);
				oldVersion = Integer.parseInt(oldVersionArray[i]);
			} catch (Exception e) {
				// Any part that is not a plain integer, such as "2b", makes the whole comparison
				// false.
				return false;
			}
			if (newVersion == oldVersion)
				continue;
			else if (newVersion > oldVersion)
				return true;
			else
				return false;
		}
		return false;
	}

	public void doUpdate(String url, final Context ctx) {
		UleDownloadManager manager = new UleDownloadManager();
		manager.download(url, new DownloadNotifier(ctx));
	}

	/**
	 * Shared between the OnReady and OnError callbacks so the error path can dismiss the dialog
	 * shown earlier.
	 */
	private ProgressDialog progressDialog;

	// 强制更新
	public void doEnforceUpdate(String url, final Context ctx) {
		DownloadNotifier downloadNotifier = new DownloadNotifier(ctx);
		downloadNotifier.setOnDownLoadEventListener(new DownloadNotifier.OnDownLoadEventListener() {
			@Override
			public void OnStart(DownloadState state) {}
			
			@Override
			public void OnReady(DownloadState state) {
				progressDialog = new ProgressDialog(ctx);
				progressDialog.setMessage("更新下载中,请稍后......");
				progressDialog.show();
				progressDialog.setCancelable(false);
			}
			
			@Override
			public void OnProgress(DownloadState state) {}
			
			@Override
			public void OnError(DownloadState state) {
				if(progressDialog!=null&&progressDialog.isShowing())
					progressDialog.dismiss();
				Toast.makeText(ctx, "下载失败", Toast.LENGTH_LONG).show();
				if (ctx instanceof Activity)
					((Activity) ctx).finish();
			}
			
			@Override
			public void OnComplete(DownloadState state) {
				String path = state.getPath();
				path = UtilTools.filepathformat(path);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(path), "application/vnd.android.package-archive");
				// Needed when ctx is not an Activity, since starting an activity from any other
				// context requires a new task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
				if (ctx instanceof Activity)
					((Activity) ctx).finish();
			}
		});
		UleDownloadManager manager = new UleDownloadManager();
		manager.download(url, downloadNotifier);
	}
	
	public void destory()
	{
		updateManager = null;
	}
}
