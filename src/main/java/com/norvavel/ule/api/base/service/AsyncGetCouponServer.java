/*
 * Asks /api/order/getCoupon.do for a coupon tied to an order and hands the parsed GetCouponModle
 * to a listener. The constructor stores the order id, time stamp, user id, a signature and its
 * type, and initPostParams sends them with the shared base fields. buildSignParam rebuilds the
 * first three of those in the same order and format without the signature. Complete parses the
 * JSON response or falls into Error, which retries through the task handler while inherited
 * attempts remain before reporting Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.GetCouponModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncGetCouponServer extends BaseAsyncService{
	private static final String TAG = "AsyncGetCouponServer";
	protected GetCouponServerLinstener serviceLinstener;
	
	/**
	 * Each defaults to "", but the constructor always overwrites them, so a null argument ends up
	 * sent as "null".
	 */
	private String userID="";
	private String timeStamp ="";
	private String escOrderId = "";
	private String sign = "";
	private String signType="";
	
	public AsyncGetCouponServer(String Server,
			AppInfo app,
			UserInfo user,
			DeviceInfo device,
			String clm_id,
			String market_id,
			String base_info,
			String _userID,String _timeStamp,String _escOrderId,String _sign,String _signType){
		super("/api/order/getCoupon.do", Server, app, user, device, clm_id, market_id, base_info);
		userID = _userID;
		timeStamp = _timeStamp;
		escOrderId = _escOrderId;
		sign = _sign;
		signType = _signType;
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
						// Runs on the Timer thread after _delay; it only posts message 2046 to the
						// task handler.
						Handler h = AsyncGetCouponServer.this.getHttpTaskHandler();
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);
					}

					catch (Exception e) {
						// Exceptions here are printed only, so the run stops with neither a retry
						// nor Failure.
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
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		
		GetCouponModle item; 
		try {
			// Response must be a String holding JSON; a wrong type or bad JSON is caught below.
			String content = (String)result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new GetCouponModle(jsn);
		}
		catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			// Sending parse errors through Error lets them retry and spend _count like request
			// errors.
			Error(result);
			return;
		}
		if (serviceLinstener != null) this.serviceLinstener.Success(result, item);
	}
	
	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// The first three pairs match buildSignParam's order exactly, so for the same values its
		// output equals the start of this body, followed by sign and signType.
		sb.append("escOrderId=").append(escOrderId);
		sb.append("&timeStamp=").append(timeStamp);
		sb.append("&userID=").append(userID);
		sb.append("&sign=").append(sign);
		sb.append("&signType=").append(signType);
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
	 * Unlike the other services, nothing calls this from the constructor; callbacks are skipped
	 * until it is set.
	 */
	public void setGetCouponServerLinstener(GetCouponServerLinstener l){
		serviceLinstener = l;
	}
	
	public interface GetCouponServerLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result, GetCouponModle item);
		public void Failure(httptaskresult result);
	}
	
	/**
	 * String concatenation writes null arguments as "null". For example, userID "u1", timeStamp
	 * "100" and escOrderId "o9" give "escOrderId=o9&timeStamp=100&userID=u1".
	 */
	public static String buildSignParam(String userID,String timeStamp,String escOrderId){
		String rtnStr="";
		
		rtnStr = "escOrderId="+escOrderId;
		rtnStr+="&timeStamp="+timeStamp;
		rtnStr+="&userID="+userID;
		
		return rtnStr;
	}
}
