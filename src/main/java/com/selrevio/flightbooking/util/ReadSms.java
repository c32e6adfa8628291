package com.selrevio.flightbooking.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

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
			mActivity.getContentResolver().unregisterContentObserver(mObserver);
			if (mCodeListener != null)
				mCodeListener.getCode(m.group());
		}
	}
}
