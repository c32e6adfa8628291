package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvavel.ule.api.base.Configitem;
import com.norvavel.ule.api.base.Configor;
import com.norvavel.ule.api.base.Ihttptaskhandler;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.task.runablehttptask4ule;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 所有接口服务的基类：组装请求，交给 runablehttptask4ule 执行，并在主线程回调
 * Start / Progress / Complete / Error。
 */
public abstract class BaseAsyncService implements Ihttptaskhandler {

	/** 重试消息 */
	public static final int MSG_RETRY = 2046;

	protected String URL;
	protected String Server;
	protected AppInfo App;
	protected UserInfo User;
	protected DeviceInfo Device;

	protected String clmID;
	protected String marketID;
	protected String baseInfo;

	protected boolean _retryAble = false;
	protected int _count = 0;
	protected long _delay = 0;

	private httptaskresult lastResult;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == httptaskresult.RUNNABLE_TASK_MSG_TAG) {
				httptaskresult r = (httptaskresult) msg.obj;
				lastResult = r;
				switch (msg.arg1) {
				case httptaskresult.RUNNABLE_TASK_START:
					Start(r);
					break;
				case httptaskresult.RUNNABLE_TASK_READ:
					Progress(r);
					break;
				case httptaskresult.RUNNABLE_TASK_ERROR:
					Error(r);
					break;
				case httptaskresult.RUNNABLE_TASK_COMPLETE:
					Complete(r);
					break;
				default:
					break;
				}
			} else if (msg.what == MSG_RETRY) {
				try {
					getData();
				} catch (Exception e) {
					e.printStackTrace();
					Error(lastResult);
				}
			}
		}
	};

	public BaseAsyncService(String url, String server, AppInfo app, UserInfo user, DeviceInfo device,
			String clmID, String marketID, String baseInfo) {
		this.URL = url;
		this.Server = server;
		this.App = app == null ? new AppInfo() : app;
		this.User = user == null ? new UserInfo() : user;
		this.Device = device;
		this.clmID = clmID;
		this.marketID = marketID;
		this.baseInfo = baseInfo;
	}

	public Handler getHttpTaskHandler() {
		return handler;
	}

	/**
	 * 发起请求（每次调用都按当前参数重新组装）
	 */
	public void getData() throws Exception {
		Configitem config = new Configitem(Server, URL, initPostParams(), initQueryParams(), App, User);
		config.Device = Device;
		lastResult = new httptaskresult(config);
		new runablehttptask4ule(Configor.getThreadsPool(), handler, config).start();
	}

	/**
	 * 可重试且还有次数时，_delay 毫秒后让任务 handler 重新请求（消息 2046）并返回 true
	 */
	protected boolean retryLater() {
		if (!_retryAble || _count <= 0)
			return false;
		_count--;
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendMessage(handler.obtainMessage(MSG_RETRY));
			}
		}, _delay);
		return true;
	}

	/**
	 * 表单值按 UTF-8 做 URL 编码（null 编为 "null"，与直接拼接时一致）
	 */
	protected static String encode(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	protected abstract String initPostParams();

	protected abstract String initQueryParams();
}
