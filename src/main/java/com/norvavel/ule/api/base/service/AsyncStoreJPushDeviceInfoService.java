/*
 * Registers the device for push delivery by posting a set of device values to
 * /jpush/msgpush/storeJPushDeviceInfo.do as an asynchronous task. The values are the registration
 * id, user, platform, app name, version, uuid, push flag, device token, device type and market id.
 * All of them come in through the single constructor and are kept in private fields, so they
 * cannot change after construction. initPostParams joins them with the base channel, market and
 * base info values to form the POST body. Complete parses the reply into a ResultViewModle for
 * Success, and Error retries via the task handler while retries remain and otherwise calls
 * Failure.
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
 * 存储Jpush推送设备信息
 */
public class AsyncStoreJPushDeviceInfoService extends BaseAsyncService {
	
	private static final String TAG = "AsyncStoreJPushDeviceInfoService";
	
	protected StoreJPushDeviceLinstener serviceLinstener;
	
	/**
	 * Sent as the first pair of the body, under registrationId.
	 */
	private String registrationId;
	
	//端口
	private String platform;
	
	//应用名
	private String appName;
	
	//版本号
	private String version;
	
	//用户id
	private String userId;
	
	//guid
	private String uuid;
	
	//推送开关标志
	private String pushFlag;
	
	private String deviceToken;
	
	//机型
	private String deviceType;
	
	/**
	 * Sent as marketId next to the base class's marketID parameter.
	 */
	private String marketId;
	
	
	public AsyncStoreJPushDeviceInfoService(String Server,AppInfo app,UserInfo user,DeviceInfo device,String clm_id,String market_id,String base_info
			,String registration_id,String user_id,String platform,String app_name,String version,String uuid,String push_flag,String device_token,String device_type) {
		super("/jpush/msgpush/storeJPushDeviceInfo.do",Server,app,user,device,clm_id,market_id,base_info);
		this.registrationId = registration_id;
		this.userId = user_id;
		this.platform = platform;
		this.appName = app_name;
		this.version = version;
		this.uuid = uuid;
		this.pushFlag = push_flag;
		this.deviceToken = device_token;
		this.deviceType = device_type;
		// The same market_id is also handed to the base constructor; this copy feeds the marketId
		// parameter.
		this.marketId = market_id;
	}
	
	/**
	 * Replaces any earlier listener; with none set, results are only logged.
	 */
	public void setStoreJPushDeviceInfoLinstener(StoreJPushDeviceLinstener storeJPushDeviceInfo)
	{
		this.serviceLinstener = storeJPushDeviceInfo;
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
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		
		// The retry gate needs _retryAble and a positive _count, and it decrements _count by one
		// for each scheduled retry; with _count at 1, the first error retries and the second calls
		// Failure.
		if (this._retryAble && this._count > 0) {
			_count--;
			Timer timer = new Timer();
			// A new Timer is made for each retry; after _delay milliseconds its thread posts the
			// retry message to the task handler, and any exception there is printed and dropped.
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
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		ResultViewModle item = null;
		try {
			// A response that is not a String, or not valid JSON, throws; the message is copied
			// into result.Message and the result goes through Error and its retries.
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
		// Each pair starts with &, including the first, so the body begins "&registrationId=";
		// values are appended without encode(), and a null one appears as "null".
		sb.append("&registrationId=").append(registrationId).append("&userId=").append(userId)
		.append("&platform=").append(platform).append("&app=").append(appName).append("&version=")
		.append(version).append("&uuid=").append(uuid).append("&pushFlag=").append(pushFlag).append("&deviceToken=")
		.append(deviceToken).append("&deviceType=").append(deviceType).append("&marketId=")
		.append(marketId).append("&clmID=").append(clmID).append("&marketID=").append(marketID)
		.append("&baseInfo=").append(baseInfo);
		
		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		return "";
	}
	
	public interface StoreJPushDeviceLinstener{
		
		public void Start(httptaskresult result);
		
		public void Success(httptaskresult result ,ResultViewModle  item);
		
		public void Failure(httptaskresult result); 
		
	}
}
