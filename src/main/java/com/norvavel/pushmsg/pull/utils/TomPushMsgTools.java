package com.norvavel.pushmsg.pull.utils;

import android.content.Context;

import com.norvavel.pushmsg.pull.entity.PushMsgInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * TomPushMsg工具方法
 */
public class TomPushMsgTools {
	private static final int TIMEOUT = 30000;

	/**
	 * 字符串转int, 失败返回默认值
	 */
	public static int toInt(String str, int def) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/**
	 * 对象转字符串, null返回默认值
	 */
	public static String toStr(Object obj, String def) {
		return obj == null ? def : obj.toString();
	}

	/**
	 * 向push服务器POST请求xml(info.toString()), 返回的xml交给info.read解析
	 */
	public static void httpExec(Context context, String url, PushMsgInfo info) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			byte[] out = info.toString().getBytes("UTF-8");
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			conn.setRequestProperty("Content-Length", String.valueOf(out.length));
			OutputStream os = conn.getOutputStream();
			os.write(out);
			os.close();
			int code = conn.getResponseCode();
			TomPushMsgLog.d("httpExec responseCode = " + code);
			if (code != HttpURLConnection.HTTP_OK)
				throw new IOException("http " + code);
			InputStream is = conn.getInputStream();
			try {
				info.read(is, context);
			} finally {
				is.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
