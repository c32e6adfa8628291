package com.norvavel.ule.log.http;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.log.tools.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

import org.json.JSONObject;

/**
 * 日志服务器请求: POST 表单(原样UTF-8, 不编码, 与api层一致)到 http://<UleMobileLog.server><path>
 * @ClassName: HttpEntity
 */
public class HttpEntity
{
	private static final String TAG = "HttpEntity";
	private static final int TIMEOUT = 30000;

	private String path;
	private String result;

	public HttpEntity(String path)
	{
		this.path = path;
	}

	/**
	 * 发送请求
	 * @return 服务器返回 returnCode 0000 时为true
	 */
	public boolean run(Map<String, String> params)
	{
		StringBuilder body = new StringBuilder();
		for(Map.Entry<String, String> e : params.entrySet())
		{
			if(body.length() > 0)
				body.append("&");
			body.append(e.getKey()).append("=").append(e.getValue());
		}
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL("http://" + UleMobileLog.server + path).openConnection();
			byte[] out = body.toString().getBytes("UTF-8");
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Length", String.valueOf(out.length));
			OutputStream os = conn.getOutputStream();
			os.write(out);
			os.close();

			int code = conn.getResponseCode();
			Logger.info(TAG, "responseCode: " + code);
			if(code != HttpURLConnection.HTTP_OK)
				return false;
			StringBuilder recv = new StringBuilder();
			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while((line = br.readLine()) != null)
				recv.append(line);
			br.close();
			result = recv.toString();
			Logger.info(TAG, "result: " + result);
			return "0000".equals(new JSONObject(result).optString("returnCode"));
		}
		catch (Exception e)
		{
			Logger.exception(e);
			return false;
		}
		finally
		{
			if(conn != null)
				conn.disconnect();
		}
	}

	/**
	 * 服务器返回内容, 请求失败时为null
	 */
	public String getResult()
	{
		return result;
	}

	/**
	 * 签名: 对原样字符串(UTF-8)取MD5, 32位小写十六进制
	 */
	public static String sign(String src)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for(byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		}
		catch (Exception e)
		{
			Logger.exception(e);
			return "";
		}
	}
}
