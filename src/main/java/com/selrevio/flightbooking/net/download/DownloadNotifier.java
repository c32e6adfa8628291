/*
 * Turns download state messages into Android status-bar notifications and passes each event on to
 * an optional listener. A Handler from GetDownloadHandler receives DownloadState objects in
 * msg.obj, and onState dispatches on the state code. The on* methods then update the notifications
 * before calling the listener. A start event builds the progress notification, and later progress
 * and error events reuse its manager, id and Notification, so a start must come first for progress
 * to show. Completion cancels the progress bar and posts a separate, auto-cancelling notification
 * that opens the saved file as a package archive.
 */
package com.selrevio.flightbooking.net.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.utils.UtilTools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadNotifier implements IDownloadHandler {
	private Context _context = null;
	public NotificationManager notificationManager;
	public Notification nnotification; //下载完成后的通知
	public Notification pnotification; //下载时bar
	public PendingIntent intent;
	/**
	 * Both ids are replaced by the truncated current time each time a notification is shown, so
	 * every posted notification gets a fresh id and earlier completion notices stay visible.
	 */
	private int notice_id = 1;
	private int progress_id = 1;
	private OnDownLoadEventListener _listener = null;

	public DownloadNotifier(Context context) {
		_context = context;
	}

	// 显示下载进度
	public void showNotifyProgressbar(String filename) {
		notificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE); // 获得系统通知服务		
		// Casting the millisecond clock to int keeps only its low 32 bits. The same value is this
		// notification's timestamp and the id that updateNotifyProgressbar and
		// cancelNotifyProgressar use later.
		progress_id = (int) System.currentTimeMillis();
		int icon = R.drawable.logo_status;  
		CharSequence tickerText = "开始下载..."; //通知时在状态栏显示的内容			
		pnotification = new Notification(icon, tickerText, progress_id);
		pnotification.contentView = new RemoteViews(_context.getPackageName(), R.layout.notification); //显示下载进度的view		
		// The maximum is 100 and indeterminate is false, so the bar shows a percentage that
		// updateNotifyProgressbar fills in.
		pnotification.contentView.setProgressBar(R.id.pb, 100, 0, false); //配置进度条
		pnotification.contentView.setTextViewText(R.id.down_tv, "0%");//配置进度提示信息
		pnotification.contentView.setTextViewText(R.id.download_name, filename);//配置文件信息
		Intent notificationIntent = new Intent();
		// An empty Intent gives the progress notification a tap target that names no component or
		// action.
		PendingIntent contentIntent = PendingIntent.getActivity(_context, 0, notificationIntent, 0);
		pnotification.contentIntent = contentIntent;
		notificationManager.cancel(progress_id);
		notificationManager.notify(progress_id, pnotification);
	}

	// 显示下载完成的状态
	public void showNotify(String url, String path) {
		String filePath = UtilTools.filepathformat(path);
		// Keeps the text after the last '/', so '/mnt/sdcard/a.apk' gives 'a.apk'. With no '/',
		// lastIndexOf returns -1 and the whole string is kept.
		String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
		notificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE); // 获得系统通知服务
		notice_id = (int) System.currentTimeMillis();
		int icon = R.drawable.logo_status;
		CharSequence tickerText = ""; //不在状态栏显示内容
		// Unlike the other completion variants, when is 0 here, and the completion time goes into
		// the content text instead.
		long when = 0;
		nnotification = new Notification(icon, tickerText, when);
		Context mContext = _context.getApplicationContext();
		Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
		// Tapping sends ACTION_VIEW for the saved file with the Android package archive MIME type.
		notificationIntent.setDataAndType(Uri.parse(filePath), "application/vnd.android.package-archive");
		intent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
		nnotification.flags = Notification.FLAG_AUTO_CANCEL; //点击清除
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		// The title joins the app name and the filename with spaces; the text is the fixed
		// completion label followed by the formatted time.
		nnotification.setLatestEventInfo(_context.getApplicationContext(), _context.getString(R.string.app_name) + "      " + filename, "下载完成           " + str, intent);
		notificationManager.cancel(notice_id);
		notificationManager.notify(notice_id, nnotification); //下载完成后会生成一个单独的Notification
	}

	// 显示下载完成状态
	public void showNotifyandtragerOncompleteEvent(String url, String path) {
		// Builds the same tap-to-open completion notification as showNotify(url, path), but it
		// uses the post time as the timestamp and puts the filename before the completion label.
		String savefilename = UtilTools.filepathformat(path);
		String filename = savefilename.substring(savefilename.lastIndexOf("/") + 1);
		notificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE); // 获得系统通知服务					
		notice_id = (int) System.currentTimeMillis();
		int icon = R.drawable.logo_status;
		CharSequence tickerText = ""; //不在状态栏显示内容
		long when = notice_id;
		nnotification = new Notification(icon, tickerText, when);
		Context mContext = _context.getApplicationContext();
		Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
		notificationIntent.setDataAndType(Uri.parse(savefilename), "application/vnd.android.package-archive");
		intent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
		nnotification.flags = Notification.FLAG_AUTO_CANCEL; //点击清除
		nnotification.setLatestEventInfo(_context.getApplicationContext(), _context.getString(R.string.app_name), filename + "下载完成", intent);
		notificationManager.cancel(notice_id);
		notificationManager.notify(notice_id, nnotification); //下载完成后会生成一个单独的Notification
	}

	// 显示下载完成状态，并显示指定message
	public void showNotify(String url, String path, String message) {
		// Builds the same tap-to-open completion notification, but the caller's message is the
		// whole content text.
		String filePath = UtilTools.filepathformat(path);
		String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
		notificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE); // 获得系统通知服务						
		notice_id = (int) System.currentTimeMillis();
		int icon = R.drawable.logo_status;
		CharSequence tickerText = ""; //不在状态栏显示内容
		long when = notice_id;
		nnotification = new Notification(icon, tickerText, when);
		Context mContext = _context.getApplicationContext();
		Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
		notificationIntent.setDataAndType(Uri.parse(filePath), "application/vnd.android.package-archive");
		intent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
		nnotification.flags = Notification.FLAG_AUTO_CANCEL; //点击清除						
		nnotification.setLatestEventInfo(_context.getApplicationContext(), _context.getString(R.string.app_name), message, intent);
		notificationManager.cancel(notice_id);
		notificationManager.notify(notice_id, nnotification); //下载完成后会生成一个单独的Notification
	}

	// 更新下载显示
	private void updateNotifyProgressbar(DownloadState status) {
		// Stays null until onstart has run, so progress events that arrive before a start are
		// skipped.
		if (pnotification != null) {
			// The long division truncates before Math.ceil sees the value, so 999 of 1000 gives
			// 99. Total must be nonzero, because long division by zero throws ArithmeticException.
			int progress = (int) Math.ceil(status.getCurrent() * 100 / status.getTotal());
			pnotification.contentView.setProgressBar(R.id.pb, 100, progress, false);
			pnotification.contentView.setTextViewText(R.id.down_tv, progress + "%");
			notificationManager.notify(progress_id, pnotification);
		}
	}

	// 取消下载显示
	private void cancelNotifyProgressar() {
		if (pnotification != null) {
			notificationManager.cancel(progress_id);
		}
	}

	public void onready(DownloadState status) {
		Log.d(toString(), "onready");
		if (_listener != null) _listener.OnReady(status);
	}

	public void onstart(DownloadState status) {
		Log.d(toString(), "onstart");
		showNotifyProgressbar(status.getFilename());
		if (_listener != null) _listener.OnStart(status);
	}

	public void onprogress(DownloadState status) {
		Log.d(toString(), "onprogress");
		updateNotifyProgressbar(status);
		if (_listener != null) _listener.OnProgress(status);
	}

	public void oncomplete(DownloadState status) {
		Log.d(toString(), "complete");
		cancelNotifyProgressar(); //取消进度通知
		// Uses the two-argument showNotify, which writes the completion time into the text.
		showNotify(status.getOrgURL(), status.getPath()); //显示完成通知
		if (_listener != null) _listener.OnComplete(status);
	}

	public void onerror(DownloadState status) {
		Log.d(toString(), "error");
		// An error only removes the progress bar; no completion notification is posted.
		cancelNotifyProgressar(); //取消进度通知		
		if (_listener != null) _listener.OnError(status);
	}

	private void onState(DownloadState status) {
		// Any code other than these four, including the negative TASK_STATE_ALREADYCREATED and
		// TASK_STATE_OUTOFMAXSIZE, goes to onerror.
		switch (status.getState()) {
		case DownloadState.TASK_STATE_READY:
			onready(status);
			break;
		case DownloadState.TASK_STATE_START:
			onstart(status);
			break;
		case DownloadState.TASK_STATE_INPROCESS:
			onprogress(status);
			break;
		case DownloadState.TASK_STATE_COMPLETE:
			oncomplete(status);
			break;
		default:
			onerror(status);
			break;
		}
	}

	@Override
	public Handler GetDownloadHandler() {
		// Each call returns a new Handler bound to the calling thread's Looper. It must therefore
		// be obtained on a thread that has one, and the callbacks and notification updates run on
		// that thread.
		return new Handler() {
			public void handleMessage(Message msg) {
				// msg.obj must be a DownloadState or null. Null messages are ignored, and an
				// object of any other type fails the cast.
				DownloadState state = (DownloadState) msg.obj;				
				if (state != null) {
					Log.i(toString(), state.toString());
					onState(state);
				}
			}
		};
	}

	public void setOnDownLoadEventListener(OnDownLoadEventListener listener) {
		_listener = listener;
	}

	/**
	 * Each callback is invoked after the matching notification work, on the Handler's thread.
	 * Without a listener set, only the notifications change.
	 */
	public interface OnDownLoadEventListener {
		public void OnReady(DownloadState status);

		public void OnStart(DownloadState status);

		public void OnProgress(DownloadState status);

		public void OnComplete(DownloadState status);

		public void OnError(DownloadState status);
	}
}
