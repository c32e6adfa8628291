/*
 * Sends a city id, along with the inherited clmID, marketID and baseInfo, to the
 * /travel/person/getArea.do path and parses the reply into an AreaListViewModle for a registered
 * listener. The base service calls Start, Progress, Complete and Error. Complete hands any parse
 * failure to Error. Error resends after _delay while _count is positive and retries are enabled,
 * and otherwise reports Failure.
 */
package com.norvavel.ule.api.travel.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.AreaListViewModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncTravelGetAreaService extends BaseAsyncService {

	private static final String TAG = "AsyncTravelGetAreaService";

	protected TravelGetAreaServiceLinstener serviceLinstener;

	/**
	 * This is read when initPostParams builds the body, so a change made before that point is what
	 * gets sent.
	 */
	public String cityId;

	public interface TravelGetAreaServiceLinstener {
		public void Success(httptaskresult result, AreaListViewModle item);

		public void Failure(httptaskresult result);

		public void Start(httptaskresult result);
	}

	public AsyncTravelGetAreaService(String Server, AppInfo app, UserInfo user, DeviceInfo device, String clm_id, String market_id, String base_info, String city_id) {
		super("/travel/person/getArea.do", Server, app, user, device, clm_id, market_id, base_info);
		this.cityId = city_id;
	}

	public void setTravelGetAreaServiceLinstener(TravelGetAreaServiceLinstener l) {
		this.serviceLinstener = l;
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Retries are spent one per error. With _count at 1, the first error schedules a resend
		// and the next one reports Failure.
		if (_retryAble && _count>0){
			_count--;
			// retry: ask the http task to reconnect after the delay
			(new Timer()).schedule(new TimerTask() {
				public void run() {
					try {
						// This runs on the Timer's own thread. The Handler then delivers the
						// message on its own looper thread.
						Handler h = getHttpTaskHandler();
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}, _delay);
		}else if (serviceLinstener != null) {
			serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		AreaListViewModle item;
		// The body must be a String holding a JSON object. Anything else throws, and the message
		// from that exception replaces result.Message before Error runs.
		try {
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new AreaListViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}

		// Only a model built without exception reaches Success. If no listener is set, the item is
		// discarded.
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, item);
		}
	}

	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// This builds, for example, "cityId=7&clmID=...&marketID=...&baseInfo=...". The value is
		// not encoded, and a null cityId is sent as "null".
		sb.append("cityId=").append(cityId).append("&clmID=").append(clmID).append("&marketID=").append(marketID).append("&baseInfo=").append(baseInfo);

		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		// The server receives everything in the body, so this returns an empty query.
		return "";
	}

}
