package com.norvavel.ule.log.tools;

import android.util.Log;

import com.norvavel.ule.api.base.util.UleLog;

/**
 * 日志模块自身的日志输出
 * @ClassName: Logger
 */
public class Logger
{
	private static final String TAG = "UleMobileLog";

	/**
	 * 是否输出调试信息(由UleMobileLog.onDevice的debug参数设置)
	 */
	public static boolean isDebug = false;

	public static void info(String tag, String msg)
	{
		if(isDebug)
			UleLog.info(tag, msg);
	}

	public static void exception(Throwable e)
	{
		UleLog.error(TAG, Log.getStackTraceString(e));
	}
}
