/*
 * Sends a device record to /api/version/storeIosDeviceInfo.do as an asynchronous task built on
 * BaseAsyncService. The record holds the push token, user id, uuid, device type, app version and a
 * push flag. The two constructors differ only in the push flag, which the shorter one fixes at
 * "1". The fields are public and are read when initPostParams builds the body, so whatever they
 * hold at that moment is sent. Complete parses the reply into a ResultViewModle for Success, and
 * Error retries through the task handler until the retry count runs out, then calls Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 
 * 存储设备信息
 */
public class AsyncStoreDeviceInfoService extends BaseAsyncService {
	
	private static final String TAG = "AsyncStoreDeviceInfoService";
	
	protected StoreDeviceInfoServiceLinstener serviceLinstener;
	
	//用户id
	public String userId;
	public String deviceToken;
	public String uuid;
	public String deviceType;
	public String version;
	/**
	 * Always appended to the body; it is "1" unless the longer constructor supplies another value.
	 */
	public String pushFlag;
	
	
	public AsyncStoreDeviceInfoService(String Server,AppInfo app,UserInfo user,DeviceInfo device,String clm_id,String market_id,String base_info
			,String device_token,String user_id,String uuid,String device_type,String version) {
		super("/api/version/storeIosDeviceInfo.do",Server,app,user,device,clm_id,market_id,base_info);
		this.deviceToken= device_token;
		this.userId= user_id;
		this.uuid = uuid;
		this.deviceType = device_type;
		this.version = version;
		// Default used when the caller gives no push flag.
		this.pushFlag = "1";
	}
	public AsyncStoreDeviceInfoService(String Server,AppInfo app,UserInfo user,DeviceInfo device,String clm_id,String market_id,String base_info
			,String device_token,String user_id,String uuid,String device_type,String version,String push_flag) {
		super("/api/version/storeIosDeviceInfo.do",Server,app,user,device,clm_id,market_id,base_info);
		this.deviceToken= device_token;
		this.userId= user_id;
		this.uuid = uuid;
		this.deviceType = device_type;
		this.version = version;
		this.pushFlag = push_flag;
	}
	
	/**
	 * Must be called before the task starts for Start to reach the listener; a null listener
	 * leaves every outcome unreported.
	 */
	public void setStoreDeviceInfoServiceLinstener(StoreDeviceInfoServiceLinstener serviceLinstener)
	{
		this.serviceLinstener = serviceLinstener;
	}
	
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		
		// Retries need both _retryAble and a positive _count, and each retry decrements _count
		// once; an initial count of 3 allows three retries, and the fourth error calls Failure.
		if (this._retryAble && this._count > 0) {
			_count--;
			Timer timer = new Timer();
			// Waits _delay milliseconds on a new Timer thread, then posts the retry message to the
			// task handler; any exception there is printed and dropped.
			timer.schedule(new TimerTask() {				
				@Override
				public void run() {
					try {
						Handler h = getHttpTaskHandler();
						// 2046：通知任务重试
						Message msg = h.obtainMessage(2046);
						h.sendMessage(msg);						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, this._delay);			
		}
		else{
			if(serviceLinstener!=null)
			{
				serviceLinstener.Failure(result);
				
			}
		}
	}
	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if(serviceLinstener!=null)
		{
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
		ResultViewModle item = null;
		try {
			// A parse failure sets result.Message to the exception text and goes through Error,
			// where it may be retried like a network failure.
			String content = (String)result.Response;
			JSONObject jsn = new JSONObject(content);
			item = new ResultViewModle(jsn);
		} catch (Exception e) {
			e.printStackTrace();
		    result.Message = e.getMessage();
			Error(result);
			return;
		}
		if(serviceLinstener!=null)
		{
			serviceLinstener.Success(result,item);
		}
	}
	
	@Override
	protected String initPostParams() {
		StringBuilder sb = new StringBuilder();
		// The order of the pairs is fixed here; values are appended as given without encode(), and
		// a null field appears as "null".
		sb.append("deviceToken=").append(deviceToken).append("&userId=").append(userId)
		.append("&uuid=").append(uuid).append("&deviceType=").append(deviceType).append("&version=")
		.append(version).append("&pushFlag=").append(pushFlag).append("&clmID=").append(clmID)
		.append("&marketID=").append(marketID)
		.append("&baseInfo=").append(baseInfo);
		
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		return "";
	}
	
	public interface StoreDeviceInfoServiceLinstener
	{
		public void Start(httptaskresult result);
		
		public void Success(httptaskresult result,ResultViewModle item);
		
		public void Failure(httptaskresult result);
	}
}
