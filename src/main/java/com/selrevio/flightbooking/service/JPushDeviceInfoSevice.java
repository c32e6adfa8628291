/*
 * Reports this device's push registration to a backend so the server knows whether push is on or
 * off for the current user. Callers use the static startService or stopService helpers, which both
 * deliver an intent to onStartCommand, one with the start action and one with the stop action.
 * Either path builds one asynchronous request from static App state plus the push registration ID.
 * The service stops itself only after the server answers with the expected success code.
 */
package com.selrevio.flightbooking.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.AsyncStoreJPushDeviceInfoService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.selrevio.flightbooking.App;

public class JPushDeviceInfoSevice extends Service{
	public static final String TAG="JPushDeviceInfoSevice";
	/**
	 * The two action strings are the only values onStartCommand acts on. Any other action falls
	 * through to the default return without sending a request.
	 */
	private static String START_SERVICE = "com.selrevio.flightbooking.service.JPushDeviceInfoService.startService";
	private static String STOP_SERVICE = "com.selrevio.flightbooking.service.JPushDeviceInfoService.stopService";
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		UleLog.error(TAG, "startId = " + startId);
		// A null intent means the system restarted the service with no pending command. It stops
		// itself, and 2 is the value of START_NOT_STICKY, so it will not be recreated again.
		if (intent == null) {
			stopSelf(startId);
			return 2;
		}else if(START_SERVICE.equals(intent.getAction())){
			UleLog.error(TAG, "开启推送");
			// Only the start path resumes push delivery, and it sends "1" as the push flag. The
			// stop path sends "0" but leaves the push SDK itself running.
			JPushInterface.resumePush(getApplicationContext());
			storeJPushDeviceInfo(
					JPushInterface.getRegistrationID(getApplication()),
					App.user.userID,
					"android",
					"yzsl",
					String.valueOf(App.packageinfo.versionCode),
					App.dev.deviceInfo.getUUID(),
					"1",
					App.dev.deviceInfo.getDeviceId(),
					App.dev.deviceInfo.getDeviceType());
			
		}else if(STOP_SERVICE.equals(intent.getAction())){
			UleLog.error(TAG, "停止推送");
			storeJPushDeviceInfo(
					JPushInterface.getRegistrationID(getApplication()),
					App.user.userID,
					"android",
					"yzsl",
					String.valueOf(App.packageinfo.versionCode),
					App.dev.deviceInfo.getUUID(),
					"0",
					App.dev.deviceInfo.getDeviceId(),
					App.dev.deviceInfo.getDeviceType());
			
		}
		// Requests run asynchronously, so this returns at once with the base class's default
		// restart mode while the request is still pending.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * The parameters are passed straight through to the request object, after the server address,
	 * app, user and device objects it also needs.
	 */
	private void storeJPushDeviceInfo(String registration_id, String user_id, String platform, String app_name,
			String version, String uuid, String push_flag, String device_token, String device_type) {
		AsyncStoreJPushDeviceInfoService service=new AsyncStoreJPushDeviceInfoService(App.config.SERVER_EXTRA, 
				App.appinfo, App.user, App.dev.deviceInfo, "JPushDeviceInfoSevice",App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				registration_id, user_id, platform, app_name, version, uuid, push_flag, device_token, device_type);
		service.setStoreJPushDeviceInfoLinstener(new AsyncStoreJPushDeviceInfoService.StoreJPushDeviceLinstener() {
			
			@Override
			public void Success(httptaskresult result, ResultViewModle item) {
				// Only a return code of "0000" stops the service. Any other code, and any failure,
				// leaves it running.
				if(item.returnCode.equals("0000")){
				JPushDeviceInfoSevice.this.stopSelf();
				UleLog.error(TAG, "storeJPushDeviceInfo接口调用成功");
				}
			}
			
			@Override
			public void Start(httptaskresult result) {
			
			}
			
			@Override
			public void Failure(httptaskresult result) {
				UleLog.error(TAG, "storeJPushDeviceInfo接口调用失败");
			}
		});
		try {
			// Exceptions thrown while starting the request are printed and swallowed, so a bad
			// request never crashes the service.
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startService(Context context)
	{
		Intent intent = new Intent();
		intent.setClass(context, JPushDeviceInfoSevice.class);
		intent.setAction(START_SERVICE);
		context.startService(intent);
		
	}
	
	/**
	 * Despite its name, this also calls startService: it delivers the stop action so the "0" flag
	 * is reported, rather than halting the service.
	 */
	public static void stopService(Context context)
	{
		Intent intent = new Intent();
		intent.setClass(context, JPushDeviceInfoSevice.class);
		intent.setAction(STOP_SERVICE);
		context.startService(intent);
	}
}
