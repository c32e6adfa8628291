/*
 * Loads a user's contact data from /travel/person/getLinkman.do and hands the parsed
 * ContactViewModle to a QueryContactServiceLinstener. Start is passed straight to the listener,
 * and Progress is only logged. Complete parses the reply text as JSON. If parsing fails, it calls
 * Error, which either schedules a rerun of the same HTTP task on its handler or, once retries are
 * spent or disabled, calls Failure. When no listener is set, every outcome is logged and then
 * dropped.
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
import com.norvavel.ule.common.travel.domain.ContactViewModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncQueryContactService extends BaseAsyncService{

	private static final String TAG = "AsyncQueryContactService";
	
	/**
	 * Written into the post body as usrId without encoding.
	 */
	public String usrId;
	
	/**
	 * Set through setQueryContactServiceLinstener; every callback tolerates null by skipping the
	 * report.
	 */
	protected QueryContactServiceLinstener serviceLinstener;
	
	public AsyncQueryContactService(String Server,AppInfo app,UserInfo user,DeviceInfo device,String clm_id,String market_id,String base_info,String user_id) {
		super("/travel/person/getLinkman.do",Server,app,user,device,clm_id,market_id,base_info);
		usrId = user_id;
	}

	public void setQueryContactServiceLinstener(QueryContactServiceLinstener l){
		serviceLinstener = l;
	}
	
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// The retry budget is the inherited _count, decremented before each scheduled rerun. With
		// _count 1, the first Error reruns and a second Error calls Failure.
		if(_retryAble&&_count>0){
			_count--;
			// The rerun is delayed by _delay milliseconds on a newly created Timer.
			Timer timer = new Timer();
			timer.schedule(new TimerTask(){
				@Override
				public void run() {
					try {
						Handler handler = getHttpTaskHandler();
						// message 2046 makes the http task run again
						Message msg = handler.obtainMessage(2046);
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}, _delay);
		}else if(serviceLinstener!=null){				
			serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if(serviceLinstener!=null){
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
		ContactViewModle item = null;
		try{
			// Any cast, null or JSON syntax problem in the response throws here and is handled by
			// the catch.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new ContactViewModle(jsn);		
		}catch(Exception e){
			e.printStackTrace();
			// Routing into Error with the exception message means malformed replies can be
			// retried, and Success is never called with a null model.
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if(serviceLinstener!=null){
			serviceLinstener.Success(result, item);
		}
	}

	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// Field order is usrId, clmID, marketID, baseInfo; values are not encoded, and the string
		// ends without an ampersand.
		sb.append("usrId=").append(usrId).append("&");
	
		sb.append("clmID=").append(clmID).append("&");
		sb.append("marketID=").append(marketID).append("&");
		sb.append("baseInfo=").append(baseInfo);
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		// The empty result means this request adds no query string parameters.
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}

	public interface QueryContactServiceLinstener {
		void Start(httptaskresult result);
		void Success(httptaskresult result, ContactViewModle obj);
		void Failure(httptaskresult result);
	}

}
