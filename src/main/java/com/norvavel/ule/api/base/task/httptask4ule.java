package com.norvavel.ule.api.base.task;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.norvavel.ule.api.base.Configitem;
import com.norvavel.ule.api.base.httptaskException;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;

/**
 * http 请求（httptask4ulehttps 的 http 版本）
 */
public class httptask4ule extends BseHttpTask {

	public httptask4ule(Configitem mConfig) throws httptaskException {
		super(mConfig);
	}

	@Override
	public void start() {
		try {
			super.DoRequest();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public httptaskresult DoRequestCore(httptaskresult result) throws InterruptedException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(result.Config.ConstructURL()).openConnection();
			changeState(result, httptaskresult.State.start);
			byte[] out = result.Config.PostParams.getBytes("UTF-8");
			conn.setDoInput(true);
			conn.setRequestMethod(result.Config.Method);
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Accept", "*/* ");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("appkey", result.Config.App.Appkey);
			conn.setRequestProperty("version_no", "apr_2010_build01");
			conn.setRequestProperty("session_id", result.Config.App.SessionID);
			conn.setRequestProperty("user_token", result.Config.User.userToken);
			conn.setRequestProperty("uuid", result.Config.App.UUID);
			conn.setRequestProperty("market_id", result.Config.App.android_market);
			conn.setRequestProperty("version", result.Config.App.versionName);
			conn.setReadTimeout(result.Config.R_TIMEOUT);
			conn.setConnectTimeout(result.Config.C_TIMEOUT);
			if (Configitem.HTTP_METHOD_POST.equals(result.Config.Method)) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Length", String.valueOf(out.length));
				OutputStream os = conn.getOutputStream();
				os.write(out);
				os.close();
			}
			result.responseCode = conn.getResponseCode();
			UleLog.info(TAG, "responseCode: " + result.responseCode);
			result.contentLength = conn.getContentLength();
			result.contentType = conn.getContentType();
			result.contentEncode = conn.getContentEncoding();

			String ver = conn.getHeaderField("version_no");
			if (ver != null && !ver.equals(""))
				result.Config.App.API_GATEWAY_version_no = ver;
			String ssion = conn.getHeaderField("session_id");
			if (ssion != null && !ssion.equals(""))
				result.Config.App.SessionID = ssion;
			String usertoken = conn.getHeaderField("user_token");
			if (usertoken != null && !usertoken.equals(""))
				result.Config.User.userToken = usertoken;
			String uuid = conn.getHeaderField("uuid");
			if (uuid != null && !uuid.equals(""))
				result.Config.App.UUID = uuid;

			if (result.responseCode / 100 != 2)
				throw new httptaskException("http " + result.responseCode);
			StringBuilder recv = new StringBuilder();
			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"),
					result.Config.BUFFER_IO_SIZE);
			String line;
			while ((line = br.readLine()) != null) {
				if (recv.length() > 0)
					recv.append("\n");
				recv.append(line);
				result.readlength = recv.length();
				changeState(result, httptaskresult.State.read);
			}
			br.close();
			result.Response = recv.toString();
			result.Message = "ok";
			changeState(result, httptaskresult.State.complete);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			changeState(result, httptaskresult.State.error);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return result;
	}
}
