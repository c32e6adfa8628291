/*
 * Queries live flight status between two places, one page at a time, at
 * /trip/dynamicFlightInfo.do, and returns a QueryDynamicByCityViewModle. It shares that endpoint
 * with the flight number query and differs only in the form fields it posts. Start is forwarded,
 * and Progress is only logged. Complete parses the JSON reply and calls Success, or hands a parse
 * failure to Error. Error reruns the HTTP task after _delay while _count allows, then reports
 * Failure. The public search fields are read when initPostParams builds the body.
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
import com.norvavel.ule.common.travel.domain.QueryDynamicByCityViewModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncQueryDynamicFlightInfoByCityService extends BaseAsyncService{

	private static final String TAG = AsyncQueryDynamicFlightInfoByCityService.class.getSimpleName();
	
	/**
	 * departure and arrival are posted unencoded.
	 */
	public String departure;
	public String arrival;
	/**
	 * Written as decimal text, so page 3 is sent as pageNo=3.
	 */
	public int pageNo;
	/**
	 * The only field passed through encode before being appended.
	 */
	public String loginName;
	
	/**
	 * Null until setQueryFlightsServiceLinstener is called, and then callbacks are only logged.
	 */
	protected QueryDynamicFlightInfoByCityListener serviceListener;
	
	public AsyncQueryDynamicFlightInfoByCityService(String Server,AppInfo app,UserInfo user,DeviceInfo device,String clm_id,String market_id,String base_info,
			String departure,String arrival,int pageNo,String loginName) {
		super("/trip/dynamicFlightInfo.do",Server,app,user,device,clm_id,market_id,base_info);
		
		this.departure = departure;
		this.arrival = arrival;
		this.pageNo = pageNo;
		this.loginName = loginName;
	}
	
	public void setQueryFlightsServiceLinstener(QueryDynamicFlightInfoByCityListener l){
		serviceListener = l;
	}
	
	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if(serviceListener!=null){
			serviceListener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Each retry costs one unit of _count. Failure happens only when retries are disabled or
		// the count is exhausted, so _count 2 with steady failures gives two reruns, then Failure.
		if(_retryAble&&_count>0){
			_count--;
			// A Timer per retry posts the rerun message after _delay milliseconds.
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
		}else if(serviceListener!=null){				
			serviceListener.Failure(result);
		}
		
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		QueryDynamicByCityViewModle item = null;
		try{
			// A null or non-String Response, or a body that is not a JSON object, throws and is
			// caught below.
			String content = (String) result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new QueryDynamicByCityViewModle(jsn);		
		}catch(Exception e){
			e.printStackTrace();
			// The message goes onto the result before Error so a final Failure carries the parse
			// error; returning skips Success.
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if(serviceListener!=null){
			serviceListener.Success(result, item);
		}
	}

	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// Builds departure, arrival, pageNo, loginName, clmID, marketID, baseInfo in that order;
		// only loginName is encoded, and no ampersand follows baseInfo.
		sb.append("departure=").append(departure).append("&");
		sb.append("arrival=").append(arrival).append("&");
		sb.append("pageNo=").append(pageNo).append("&");
		sb.append("loginName=").append(encode(loginName)).append("&");
		
		sb.append("clmID=").append(clmID).append("&");
		sb.append("marketID=").append(marketID).append("&");
		sb.append("baseInfo=").append(baseInfo);
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		// Empty, since the search fields all travel in the post body.
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}
	
	public interface QueryDynamicFlightInfoByCityListener {
		void Start(httptaskresult result);
		void Success(httptaskresult result, QueryDynamicByCityViewModle obj);
		void Failure(httptaskresult result);
	}
}
