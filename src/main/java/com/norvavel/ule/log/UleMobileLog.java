package com.norvavel.ule.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvavel.ule.log.database.MainDatabaseHelper;
import com.norvavel.ule.log.database.obj.MBLogAction;
import com.norvavel.ule.log.database.obj.MBLogLaunch;
import com.norvavel.ule.log.task.InsertDatabaseTask;
import com.norvavel.ule.log.task.UploadLogTask;
import com.norvavel.ule.log.tools.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用户行为日志: 启动、操作记录存入本地数据库, 启动时上传到日志服务器(/api/mobile/mobileLog.do), 上传成功后删除
 * 日志服务器地址取应用的字符串资源 SERVER_ULE (host:port)
 * @ClassName: UleMobileLog
 */
public class UleMobileLog
{
	private static final String TAG = "UleMobileLog";

	public static MainDatabaseHelper mainDatabaseHelper;

	/**
	 * 日志服务器 host:port
	 */
	public static String server = "";

	// 公共字段
	public static String userId;
	public static String sessionId;
	public static String deviceUuid;
	private static String userUuid;
	private static String userMobile;
	private static String location;

	/**
	 * 单线程顺序执行: 先插入后上传
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	private static final Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			// 512: 上传结果, 514: 无日志数据
			Logger.info(TAG, "upload: " + msg.what + " " + msg.obj);
		}
	};

	/**
	 * 初始化: 保存公共字段, 打开日志数据库
	 * @param location 地理位置
	 * @param debug 是否输出调试日志
	 */
	public static void onDevice(Context context, String userId, String sessionId, String userUuid,
			String userMobile, String deviceUuid, String location, boolean debug)
	{
		Logger.isDebug = debug;
		UleMobileLog.userId = userId;
		UleMobileLog.sessionId = sessionId;
		UleMobileLog.userUuid = userUuid;
		UleMobileLog.userMobile = userMobile;
		UleMobileLog.deviceUuid = deviceUuid;
		UleMobileLog.location = location;
		init(context);
	}

	/**
	 * 记录一次启动, 并上传本地日志
	 */
	public static void onLaunch(Context context, String userId, String sessionId, String params)
	{
		init(context);
		UleMobileLog.userId = userId;
		UleMobileLog.sessionId = sessionId;
		executor.execute(new InsertDatabaseTask(handler, new MBLogLaunch(userUuid, userMobile, location, params)));
		executor.execute(new UploadLogTask(handler));
	}

	/**
	 * 记录一次操作
	 */
	public static void onAction(Context context, String id, String actionName, String actionType, String params)
	{
		init(context);
		executor.execute(new InsertDatabaseTask(handler, new MBLogAction(id, actionName, actionType, params)));
	}

	private static synchronized void init(Context context)
	{
		if(mainDatabaseHelper == null)
		{
			Context app = context.getApplicationContext();
			mainDatabaseHelper = new MainDatabaseHelper(app);
			int id = app.getResources().getIdentifier("SERVER_ULE", "string", app.getPackageName());
			if(id != 0)
				server = app.getString(id);
		}
	}
}
