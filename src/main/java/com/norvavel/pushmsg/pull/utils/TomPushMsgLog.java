/*
 * Sends debug and error lines to android.util.Log only while isdebugable is true; one-argument
 * forms use the fixed TAG, two-argument forms use the caller's tag.
 */
package com.norvavel.pushmsg.pull.utils;

import android.util.Log;

/**
 * TomPushMsg日志输出
 */
public class TomPushMsgLog {
	static boolean isdebugable = true;
	static String TAG = "TOMPUSHMSG-SDK";
	
	public static void d(String msg)
	{
		if (isdebugable)
		Log.d(TAG, msg);
	}
	public static void d(String tag,String msg)
	{
		if (isdebugable)
		Log.d(tag, msg);
	}
	
	
	public static void e(String tag,String msg)
	{
		if (isdebugable)
			Log.e(tag, msg);
	}
	public static void e(String msg)
	{
		if (isdebugable)
			Log.e(TAG, msg);
	}
	
}
