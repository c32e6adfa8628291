/*
 * Wraps Android's system DownloadManager and runs download tasks, keeping all of its state in
 * static fields: the service, the device info, an optional thread pool, a map from download id to
 * handler, and one completion receiver. Init must run first so that dm is set before
 * createDownloadReceiver hands it to the receiver. download builds a DownloadTask around a
 * FilePermanentCacheProvider and the caller's Handler, then either queues it on the pool or starts
 * a new thread. The receiver's listener looks up the handler by download id and posts the result
 * to it. regDownloadReceiver and unRegDownloadReceiver only act after createDownloadReceiver has
 * stored a receiver.
 */
package com.selrevio.flightbooking.net.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norvavel.ule.api.base.ThreadsPool;
import com.selrevio.flightbooking.device.AndroidDevice;

import java.util.HashMap;
import java.util.Map;

/***
 * 文件下载管理器
 * 
 */
public class UleDownloadManager {

	/**
	 * 是否支持android env
	 */
	private static boolean isSupportDownloadManager;
	static {
		// Starts true and turns false only if the class lookup fails; both receiver register
		// methods check this flag first.
		isSupportDownloadManager = true;
		try {
			Class.forName("android.app.DownloadManager");
		} catch (Exception e) {
			isSupportDownloadManager = false;
			Log.e(UleDownloadManager.class.toString(),
					"unSupportDownloadManager!!");
		}
	}

	/**
	 * 是否支持下载环境
	 * 
	 * @return
	 */
	public static boolean isSupportDownloadManager() {
		return UleDownloadManager.isSupportDownloadManager;
	}

	/**
	 * 下载平台
	 */
	private static DownloadManager dm;

	private static AndroidDevice dev = null;
	private static ThreadsPool executor = null;

	/**
	 * 下载平台初始化
	 * 
	 * @param pool
	 *            线程池接口
	 * @param deviceinfo
	 *            设备信息
	 */
	public static void Init(ThreadsPool pool, AndroidDevice deviceinfo,
			android.content.Context context) {
		dev = deviceinfo;
		// Only the first successful Init fetches the service, while each call replaces dev; if
		// getSystemService throws, dm stays null and the error is only logged.
		if (dm == null) {
			try {
				dm = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE);
			} catch (Throwable e) {
				Log.e(UleDownloadManager.class.toString(), e.getMessage()
						+ ",your's android don't support DownloadManagerService!!");
			}
		}
	}

	/**
	 * 注销所有的下载任务
	 */
	public static void release() {
		// Once cleared, a later completion event for an old id finds no handler and sends no
		// message.
		tasks.clear();
	}

	/**
	 * Keyed by download id; the listener in createDownloadReceiver takes handlers out through
	 * remove, and release empties the map.
	 */
	private static Map<Long, IDownloadHandler> tasks = new HashMap<Long, IDownloadHandler>();
	private static DownloadEventBroadcastReceiver myinstanse = null;

	/**
	 * 移除并返回下载任务
	 * 
	 * @param downloadid
	 * @return
	 */
	public synchronized static IDownloadHandler remove(long downloadid) {
		// HashMap.remove returns null for an unknown id or one already taken, so each id's handler
		// is handed out at most once.
		return tasks.remove(downloadid);
	}

	/**
	 * 添加下载任务
	 * 
	 * @param url
	 * @param handler
	 */
	private void adddownloadTask(final String url, final IDownloadHandler handler) {
		// The caller's Handler goes into the task and is also the thread on which the pool push is
		// posted.
		Handler hd = handler.GetDownloadHandler();
		 try {
			FilePermanentCacheProvider cacher=new FilePermanentCacheProvider(dev);
			final DownloadTask t = new DownloadTask(cacher, url, hd);

			// With a pool, the push runs later on the Handler's thread and a push failure is only
			// logged; without one, each task gets its own new Thread. If building the provider or
			// task throws, the trace is printed and nothing runs.
			if (executor != null) {
				hd.post(new Runnable() {
					@Override
					public void run() {
						try {
							executor.push(t);
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(UleDownloadManager.class.toString(), e.getMessage());
						}
					}
				});
			} else {
				new Thread(t).start();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 下载统一接口
	 * 
	 * @param remoteUrl
	 *            资源地址
	 * @param handler
	 *            UI事件处理程序
	 */
	public void download(String remoteUrl, IDownloadHandler handler) {
		adddownloadTask(remoteUrl, handler);
	}

	/**
	 * 创建信息接收器
	 * 
	 * @return
	 */
	public static final BroadcastReceiver createDownloadReceiver() {
		// Each call replaces myinstanse, so the register and unregister methods act on the newest
		// receiver only.
		myinstanse = new DownloadEventBroadcastReceiver(dm);
		myinstanse
		.setOnDownloadEventListener(myinstanse.new DownloadEventListener() {
			@Override
			public void OnDownloadEvent(String event, long downloadid,
					String RemotUrl, String localUrl) {
				// Removing rather than reading means a repeated event for the same id sends no
				// second message.
				IDownloadHandler task = UleDownloadManager
						.remove(downloadid);
				if (task != null) {
					DownloadState state = new DownloadState();
					state.setState(3);
					state.setOrgURL(RemotUrl);
					state.setPath(localUrl);
					Handler hd = task.GetDownloadHandler();
					// Message what is 0, and obj is the DownloadState holding the remote URL and
					// local path.
					Message m = hd.obtainMessage(0, state);
					hd.sendMessage(m);
				}
			}});
        
        return myinstanse;
	}
	
	/**
	 * 注册下载完成监听
	 */
	public static void regDownloadReceiver(Context context) {
		try {
			// Does nothing until createDownloadReceiver has run; a failure is logged at info
			// level, not thrown.
			if (UleDownloadManager.isSupportDownloadManager() && myinstanse!=null) { 
				IntentFilter intentf = new IntentFilter(
            			DownloadManager.ACTION_DOWNLOAD_COMPLETE);
				context.registerReceiver(myinstanse,intentf);
			}
		}catch (Exception e1) {
			Log.i(DownloadManager.class.toString(), "createDownloadReceiver error:"+e1.getMessage());
		}
    }
	
	/**
	 * 注销下载完成监听
	 * @param context
	 */
	public static void unRegDownloadReceiver(Context context){
		try {
			if(UleDownloadManager.isSupportDownloadManager() && myinstanse!=null){
				// unregisterReceiver throws if this receiver is not registered; that exception is
				// caught and logged below.
				context.unregisterReceiver(myinstanse);
			}
		} catch (Exception e) {
			Log.i(DownloadManager.class.toString(), "unRegDownloadReceiver error:"+e.getMessage());
		}
	}
}
