/*
 * Receives broadcasts from the JPush SDK and dispatches on the intent action. A new registration
 * ID triggers a one-time report through JPushDeviceInfoSevice, and an opened notification brings
 * up HomeActivity and toasts its alert text. All other actions are only logged.
 */
package com.selrevio.flightbooking.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.norvavel.ule.api.base.util.UleLog;
import com.selrevio.flightbooking.App;
import com.selrevio.flightbooking.HomeActivity;

public class JPushReciever extends BroadcastReceiver {
	private static final String TAG = "JPushReciever";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Every broadcast's extras are logged in full before the action is checked.
		UleLog.error(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			UleLog.error(TAG, "接收Registration Id : " + regId);
			// The report is sent only while App.jPushId is null or empty, and the ID is stored
			// right after. Later registration broadcasts in the same process are therefore
			// ignored. The service reads the ID from JPushInterface itself, so starting it before
			// the assignment is fine.
			if (((App) context.getApplicationContext()).jPushId == null
					|| ((App) context.getApplicationContext()).jPushId.equals("")) {
				JPushDeviceInfoSevice.startService(context);
				((App) context.getApplicationContext()).jPushId = regId;
			}
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			UleLog.error(TAG, "接收UnRegistration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			UleLog.error(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			UleLog.error(TAG, "接收到推送下来的通知的ID: " + notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			UleLog.error(TAG, "用户点击打开了通知");
			Intent i = new Intent(context, HomeActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			UleLog.error(TAG, "通知内容 =" + bundle.getString("cn.jpush.android.ALERT"));
			
			context.startActivity(i);
			// The toast appears only when the alert extra has text, so a notification with an
			// empty or missing alert opens the home screen silently.
			if(!TextUtils.isEmpty(bundle.getString("cn.jpush.android.ALERT"))) {
				Toast.makeText(context, bundle.getString("cn.jpush.android.ALERT"), Toast.LENGTH_SHORT).show();
			}
		} else {
			UleLog.error(TAG, "Unhandled intent - " + intent.getAction());
		}

	}

	/**
	 * Builds one "key, value" line per extra, each starting with a newline. The notification ID is
	 * stored as an int, so it is read with getInt; every other key is read as a string.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
