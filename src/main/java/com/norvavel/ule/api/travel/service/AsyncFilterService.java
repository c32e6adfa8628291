/*
 * Asks the /trip/hotelBaseDataMobile.do path for hotel filter data for one city and returns it as
 * a Filters object. Unlike the other services here, the body carries only cityId. Error and
 * Complete follow the same retry rule: while the inherited retry count lasts, errors and
 * unparsable replies schedule a resend through the task handler, and otherwise the listener gets
 * Failure.
 */
package com.norvavel.ule.api.travel.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.Filters;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncFilterService extends BaseAsyncService {
	private static final String TAG = "AsyncQueryOrderDetailService";

	public interface QueryHotelFilterServiceListener{
		public void Start(httptaskresult result);
		public void Success(httptaskresult result,Filters item);
		public void Failure(httptaskresult result);
	}
	/**
	 * Null until setQueryHotelFilterServiceListener is called; callbacks are dropped while it is
	 * null.
	 */
	protected QueryHotelFilterServiceListener serviceLinstener;	
	
	/**
	 * The context arguments go to the base class, but initPostParams sends only cityId.
	 */
	public AsyncFilterService(String Server, AppInfo app, UserInfo user,DeviceInfo deviceInfo,String clm_id, String market_id,String base_info,String cityId) {
		super("/trip/hotelBaseDataMobile.do", Server, app, user,deviceInfo,clm_id,market_id,base_info);
		this.cityId = cityId;
	}

	public void setQueryHotelFilterServiceListener(QueryHotelFilterServiceListener l){
		serviceLinstener = l;
	}
	
	public String cityId;

	
	/**
	 * Each retry lowers _count by one and waits _delay milliseconds on a fresh Timer; Failure
	 * comes only once no retry is left.
	 */
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		if (_retryAble && _count > 0) {
			_count--;
			Timer timer = new Timer();		
			TimerTask task = new TimerTask()
			{
				@Override
				public void run() {
					try {
						Handler h = getHttpTaskHandler();
						// resend the request through the task handler
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);
					} catch (Exception e) {
						// A resend that throws is printed and nothing further is reported.
						e.printStackTrace();
					}
				}			
			};
			timer.schedule(task, _delay);			
		} else {
			if (serviceLinstener != null){
				serviceLinstener.Failure(result);
			}
		}
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null){
			serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
		
	}

	/**
	 * Any exception from the cast, the JSON parse or the Filters constructor becomes
	 * result.Message and goes through Error.
	 */
	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		Filters item;
		try {
			String content = (String)result.Response;
			JSONObject jsn = new JSONObject(content);
			
			item = new Filters(jsn);
		} catch (Exception e){
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceLinstener != null){
			serviceLinstener.Success(result, item);
		}
	}

	/**
	 * The whole body is cityId=value with no encode; a null cityId is sent as cityId=null.
	 */
	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("cityId").append("=").append(cityId);
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		return "";
	}
	
	

}
