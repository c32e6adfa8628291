/*
 * Posts a flight number, device id, operation and login name to the /trip/dynamicFlightNotice.do
 * path, then reports the reply as a DynamicAddOrDeleteModle. The caller sets the listener before
 * the request starts. Start is forwarded at once, Complete parses the reply, and Error either
 * schedules a resend through the task handler or reports Failure when retrying is off or the
 * inherited count is used up. A reply that fails to parse is handled as an error.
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
import com.norvavel.ule.common.travel.domain.DynamicAddOrDeleteModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncDynamicAddOrDeleteNoticeService extends BaseAsyncService {

	private static final String TAG = AsyncDynamicAddOrDeleteNoticeService.class.getSimpleName();

	public interface DynamicAddOrDeleteNoticeListener{
		public void Start(httptaskresult result);
		public void Success(httptaskresult result,	DynamicAddOrDeleteModle item);
		public void Failure(httptaskresult result);
	}
	
	/**
	 * Null until setDynamicAddOrDeleteNoticeLinstener is called; every callback is skipped while
	 * it is null.
	 */
	protected DynamicAddOrDeleteNoticeListener serviceListener;
	
	public void setDynamicAddOrDeleteNoticeLinstener(DynamicAddOrDeleteNoticeListener l){
		serviceListener = l;
	}

	/**
	 * The four request values are stored as given; none is checked here.
	 */
	public AsyncDynamicAddOrDeleteNoticeService(String Server, AppInfo app, UserInfo user,DeviceInfo device,String clm_id, String market_id,
			String base_info,String flightNo, String deviceId,String operation,String loginName) {
		super("/trip/dynamicFlightNotice.do", Server, app, user,device,clm_id,market_id,base_info);
		this.flightNo = flightNo;
		this.deviceId = deviceId;
		this.operation = operation;
		this.loginName = loginName;
	}

	public String flightNo;
	public String deviceId;
	/**
	 * Sent unchanged as the operation field; this class does not interpret its value.
	 */
	public String operation;
	public String loginName;


	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceListener != null){
			serviceListener.Start(result);
		}

	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");

	}

	/**
	 * For example, with _retryAble true and _count at 3, three errors each lower the count and
	 * schedule a resend after _delay milliseconds, and a fourth calls Failure.
	 */
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		if (_retryAble && _count > 0) {
			_count--;
			// The TimerTask runs on the Timer's thread, so it only posts a Message; the resend
			// itself happens wherever the task handler runs.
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
						// Only printed, so a resend that throws ends without any listener
						// callback.
						e.printStackTrace();
					}
				}			
			};
			timer.schedule(task, _delay);			
		} else {
			if (serviceListener != null){
				serviceListener.Failure(result);
			}
		}
	}

	/**
	 * Casts the response to a string and parses it. Any exception is stored in result.Message and
	 * sent to Error, so Success is only called with a fully built model.
	 */
	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		DynamicAddOrDeleteModle item;
		try {
			String content = (String)result.Response;
			JSONObject jsn = new JSONObject(content);
			
			item = new DynamicAddOrDeleteModle(jsn);
		} catch (Exception e){
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceListener != null){
			serviceListener.Success(result, item);
		}
	}

	/**
	 * The four notice fields come first, then the shared context, all without encode; a null field
	 * is written as the text null.
	 */
	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		sb.append( "flightNo" )                              .append( "=" ).append( flightNo   );		
		sb.append("&deviceId" )                              .append( "=" ).append( deviceId   );		
		sb.append("&operation" )                             .append( "=" ).append( operation  );		
		sb.append("&loginName" )                             .append( "=" ).append( loginName  );		
		

		sb.append("&clmID" )                           	     .append( "=" ).append( clmID	   );
	    sb.append("&marketID" )                              .append( "=" ).append( marketID   );
	    sb.append("&baseInfo" )                              .append( "=" ).append( baseInfo   );
		
		return sb.toString();
	}

	/**
	 * No query string; the POST body carries every value.
	 */
	@Override
	protected String initQueryParams() {
		return "";
	}

}
