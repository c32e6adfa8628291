/*
 * Stand-in for the JPush SDK's JPushInterface: registers with no push server.
 * init() gives the device a registration id once and keeps it in the app's SharedPreferences,
 * so getRegistrationID() answers the same id on every run ("" until init has run once);
 * stopPush/resumePush keep the stopped flag there. The constants are the SDK's broadcast actions and extras.
 */
package cn.jpush.android.api;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_UNREGISTER = "cn.jpush.android.intent.UNREGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	private static final String PREFS = "cn.jpush.preferences";
	private static final String KEY_REGISTRATION_ID = "registration_id";
	private static final String KEY_PUSH_STOPPED = "push_stopped";

	public static void init(Context context) {
		SharedPreferences prefs = prefs(context);
		if (!prefs.contains(KEY_REGISTRATION_ID)) {
			prefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	public static String getRegistrationID(Context context) {
		return prefs(context).getString(KEY_REGISTRATION_ID, "");
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean(KEY_PUSH_STOPPED, true).commit();
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean(KEY_PUSH_STOPPED, false).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
