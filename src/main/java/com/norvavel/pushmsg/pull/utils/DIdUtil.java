package com.norvavel.pushmsg.pull.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备ID: 首次取 ANDROID_ID (无效时随机UUID), 保存在 SharedPreferences 中, 以后不变
 */
public class DIdUtil {
	private static final String PREFS = "tompushmsg_did";
	private static final String KEY_DID = "did";
	/** 部分设备共用的错误 ANDROID_ID */
	private static final String BAD_ANDROID_ID = "9774d56d682e549c";

	private static DIdUtil instance;
	private String dId;

	private DIdUtil(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, 0);
		dId = sp.getString(KEY_DID, "");
		if (TextUtils.isEmpty(dId)) {
			dId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(dId) || BAD_ANDROID_ID.equals(dId)) {
				dId = UUID.randomUUID().toString().replace("-", "");
			}
			sp.edit().putString(KEY_DID, dId).commit();
		}
	}

	public static synchronized DIdUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DIdUtil(context.getApplicationContext());
		}
		return instance;
	}

	public String getDId() {
		return dId;
	}
}
