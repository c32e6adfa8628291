package com.selrevio.flightbooking.net.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.norvavel.ule.api.base.util.UleLog;

/***
 * 系统 DownloadManager 下载完成的广播接收器（动态注册）
 */
public class DownloadEventBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "DownloadEventBroadcastReceiver";
	private DownloadManager dm;
	private DownloadEventListener listener;

	public DownloadEventBroadcastReceiver(DownloadManager dm) {
		this.dm = dm;
	}

	public void setOnDownloadEventListener(DownloadEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()) || dm == null || listener == null)
			return;
		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));
		if (c == null)
			return;
		try {
			// 只通知下载成功的任务
			if (c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
				String remoteUrl = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
				String localUrl = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				UleLog.debug(TAG, "download complete:" + downloadId + "," + remoteUrl + "->" + localUrl);
				listener.OnDownloadEvent(intent.getAction(), downloadId, remoteUrl, localUrl);
			}
		} finally {
			c.close();
		}
	}

	/***
	 * 下载事件回调
	 */
	public abstract class DownloadEventListener {
		public abstract void OnDownloadEvent(String event, long downloadId, String remoteUrl, String localUrl);
	}
}
