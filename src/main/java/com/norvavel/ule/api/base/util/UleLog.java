package com.norvavel.ule.api.base.util;

import android.util.Log;

/**
 * 日志输出
 */
public class UleLog {

	public static boolean isDebug = true;

	public static void debug(String tag, String msg) {
		if (isDebug)
			Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		if (isDebug)
			Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
