package com.selrevio.flightbooking.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.Application;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Bundle;

import com.norvavel.ule.api.base.util.UleLog;

/**
 * 读取短信验证码：监听短信库，收到新短信后取出其中的数字验证码
 */
public class ReadSms {
	private static final String TAG = "ReadSms";
	private static final Uri SMS_URI = Uri.parse("content://sms");
	private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
	/** 4 至 8 位连续数字 **/
	private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

	private Activity mActivity;
	private IGetCode mCodeListener;
	private long mStartTime;
	private ContentObserver mObserver;
	private final Application.ActivityLifecycleCallbacks mLifecycle = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			if (activity == mActivity)
				stopListening();
		}
	};

	public interface IGetCode {
		void getCode(String code);
	}

	public ReadSms(Activity activity) {
		mActivity = activity;
		mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				readCode();
			}
		};
	}

	public void setCodeListener(IGetCode listener) {
		mCodeListener = listener;
	}

	/** 开始监听，只读取此后收到的短信 **/
	public void read() {
		mStartTime = System.currentTimeMillis();
		mActivity.getContentResolver().registerContentObserver(SMS_URI, true, mObserver);
		mActivity.getApplication().unregisterActivityLifecycleCallbacks(mLifecycle);
		mActivity.getApplication().registerActivityLifecycleCallbacks(mLifecycle);
	}

	private void stopListening() {
		mActivity.getContentResolver().unregisterContentObserver(mObserver);
		mActivity.getApplication().unregisterActivityLifecycleCallbacks(mLifecycle);
	}

	private void readCode() {
		String body = null;
		Cursor cursor = null;
		try {
			cursor = mActivity.getContentResolver().query(SMS_INBOX_URI, new String[] { "body" }, "date>?",
					new String[] { String.valueOf(mStartTime) }, "date desc");
			if (cursor != null && cursor.moveToFirst())
				body = cursor.getString(0);
		} catch (SecurityException e) {
			UleLog.error(TAG, "no permission to read sms: " + e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		if (body == null)
			return;
		Matcher m = CODE_PATTERN.matcher(body);
		if (m.find()) {
			// 取到验证码后不再监听
			stopListening();
			if (mCodeListener != null)
				mCodeListener.getCode(m.group());
		}
	}
}
