/*
 * Checks the client version through /api/version/getClientVersion.do, posting only the shared
 * clmID, marketID and baseInfo values. Complete converts the JSON response into a VersionViewModle
 * for the listener's Success. Errors, including a response that fails to parse, go to Error, which
 * schedules a delayed retry through the task handler while retries remain and otherwise calls
 * Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.base.domain.VersionViewModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncUleGetVersionService extends BaseAsyncService {
	private static final String TAG = "AsyncUleGetVersionService";

	protected GetVersionServiceLinstener _getVersionServiceLinstener;
	public void setGetVersionServiceLinstener(GetVersionServiceLinstener l) {
		this._getVersionServiceLinstener = l;
	}

	/**
	 * Takes no request-specific values; everything sent comes from the base fields.
	 */
	public AsyncUleGetVersionService(String Server, AppInfo app,
			UserInfo user, DeviceInfo device, String clm_id,
			String market_id, String base_info) {
		super("/api/version/getClientVersion.do", Server, app, user, device,
				clm_id, market_id, base_info);

	}

	public interface GetVersionServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result,VersionViewModle item);
		public void Failure(httptaskresult result);
	}

	@Override
	public void Start(httptaskresult result) {
		if (_getVersionServiceLinstener != null) {
			_getVersionServiceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG,"Error");
		// Each error while _count is above 0 spends one retry and schedules a resend _delay ms
		// later on a fresh Timer. With _count 0 or _retryAble false, the listener gets Failure at
		// once.
		if (_retryAble && _count > 0) {
			_count--;
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					try {
						// post message 2046 to the task handler after the retry delay
						Handler h = getHttpTaskHandler();
						Message msg1 = h.obtainMessage(2046);
						h.sendMessage(msg1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, _delay);

		} else {
			if (_getVersionServiceLinstener != null)
				_getVersionServiceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		VersionViewModle item = null;

		try {
			// Any exception while casting or parsing is caught, its message is stored on
			// result.Message, and the result is passed to Error.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new VersionViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (_getVersionServiceLinstener != null) {
			_getVersionServiceLinstener.Success(result, item);
		}
	}

	@Override
	protected String initPostParams() {

		StringBuilder sb = new StringBuilder();
		// The body is exactly clmID, marketID and baseInfo joined by &.
		sb.append("clmID=").append(clmID).append("&marketID=")
				.append(marketID).append("&baseInfo=").append(baseInfo);
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

}
