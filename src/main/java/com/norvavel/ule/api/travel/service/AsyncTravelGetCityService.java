/*
 * Posts a province id, with the inherited clmID, marketID and baseInfo, to the
 * /travel/person/getCity.do path and turns the JSON reply into a CityListViewModle for a
 * registered listener. The inherited base class calls Start, Complete and Error. Complete routes
 * any failure to turn the body into a model through Error. Error resends after the inherited
 * _delay while retries remain and reports Failure to the listener when they run out.
 */
package com.norvavel.ule.api.travel.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.CityListViewModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncTravelGetCityService extends BaseAsyncService {

	private static final String TAG = "AsyncTravelGetCityService";

	protected TravelGetCityServiceLinstener serviceLinstener;

	/**
	 * This is read at the moment initPostParams runs, not copied earlier.
	 */
	public String provinceId;

	public interface TravelGetCityServiceLinstener {
		public void Success(httptaskresult result, CityListViewModle item);

		public void Failure(httptaskresult result);

		public void Start(httptaskresult result);
	}

	public AsyncTravelGetCityService(String Server, AppInfo app, UserInfo user, DeviceInfo device, String clm_id, String market_id, String base_info, String province_id) {
		super("/travel/person/getCity.do", Server, app, user, device, clm_id, market_id, base_info);
		this.provinceId = province_id;
	}

	public void setTravelGetCityServiceLinstener(TravelGetCityServiceLinstener l) {
		this.serviceLinstener = l;
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");

		// Both the _retryAble flag and a positive _count are needed to resend. Each resend lowers
		// _count by one, so a count of 3 allows three resends before Failure.
		if (_retryAble && _count>0){
			_count--;
			// retry: ask the http task to reconnect after the delay
			(new Timer()).schedule(new TimerTask() {
				public void run() {
					try {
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
		CityListViewModle item;
		try {
			// A ClassCastException, a JSONException or any exception from the model constructor
			// ends up in Error. Error may resend the same request, using up one retry.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new CityListViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}

		// Success gets both the raw result and the parsed list.
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, item);
        }
	}

	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// With provinceId "3" the body reads "provinceId=3&clmID=..." followed by marketID and
		// baseInfo. Values are appended without encoding.
		sb.append("provinceId=").append(provinceId).append("&clmID=").append(clmID)
				.append("&marketID=").append(marketID).append("&baseInfo=").append(baseInfo);

		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		// An empty query string, because all parameters go in the body.
		return "";
	}

}
