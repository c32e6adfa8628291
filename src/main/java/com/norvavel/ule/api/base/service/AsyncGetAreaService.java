/*
 * Requests the areas of a city from /api/user/getArea.do and passes them to a listener as an
 * AreaListViewModle. The BaseAsyncService hooks are overridden here. Complete turns the JSON
 * response into the model, and any parse error falls into Error. Error schedules a delayed retry
 * message to the task handler while the inherited attempt count lasts, and otherwise calls
 * Failure. The listener is optional; each callback is skipped while none is set.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.AreaListViewModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncGetAreaService extends BaseAsyncService {
	private static final String TAG = "AsyncGetAreaService";
	/**
	 * Public and read by initPostParams when it builds the body, so a value assigned after
	 * construction is the one sent.
	 */
	public String cityId;
	protected GetAreaServiceLinstener serviceLinstener;
	
	public AsyncGetAreaService(
			String Server,
			AppInfo app,
			UserInfo user,
			DeviceInfo device,
			String clm_id,
			String market_id,
			String base_info,
			String city_id) {
		super("/api/user/getArea.do", Server, app, user, device, clm_id, market_id, base_info);
		cityId = city_id;
	}
	
	public void setGetAreaServiceLinstener(GetAreaServiceLinstener l) {
		this.serviceLinstener = l;
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");

		// retry after a delay while attempts remain
		if (_retryAble && _count > 0) {
			_count--;
			Timer timer = new Timer();  
			TimerTask retryTask = new TimerTask() {

				@Override
				public void run() {
					try {
						// This runs on the Timer thread after _delay; it hands message 2046 to the
						// task handler instead of calling back directly.
						Handler h = AsyncGetAreaService.this.getHttpTaskHandler();
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);
					}

					catch (Exception e) {
						// A failure to reach the handler is printed and swallowed, so neither a
						// retry nor Failure follows.
						e.printStackTrace();
					}
				}
			};
			timer.schedule(retryTask, _delay);
		}
		else if (serviceLinstener != null) 
			this.serviceLinstener.Failure(result);
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) this.serviceLinstener.Start(result);
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");

		AreaListViewModle item; 
		try {
			// The cast fails unless Response is a String; that exception and JSON errors share the
			// catch below.
			String content = (String)result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new AreaListViewModle(jsn);
		}
		catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			// A bad body is treated as an error, so it can trigger a retry and counts against
			// _count.
			Error(result);
			return;
		}
		if (serviceLinstener != null) this.serviceLinstener.Success(result, item);
	}


	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// The cityId is sent as-is; null becomes "null".
		sb.append("cityId=").append(cityId);
		sb.append("&clmID=").append(clmID);
		sb.append("&marketID=").append(marketID);
		sb.append("&baseInfo=").append(baseInfo);
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		return "";
	}


	/**
	 * Start is called from the Start hook; Success or Failure ends a run.
	 */
	public interface GetAreaServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result, AreaListViewModle item);
		public void Failure(httptaskresult result);
	}
}
