/*
 * Stand-in for the Baidu Navi SDK's BaiduNaviManager. There is no navigation engine here:
 * initEngine() reports a valid key and a started engine at once, and launchNavigator() hands the
 * listener the route's two ends in the configParams Bundle (keys KEY_*), which the app passes on to
 * its BNavigatorActivity.
 */
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {

	public static final String KEY_START_NAME = "start_name";
	public static final String KEY_START_LONGITUDE = "start_longitude";
	public static final String KEY_START_LATITUDE = "start_latitude";
	public static final String KEY_END_NAME = "end_name";
	public static final String KEY_END_LONGITUDE = "end_longitude";
	public static final String KEY_END_LATITUDE = "end_latitude";

	public interface OnStartNavigationListener {

		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public void initEngine(Activity activity, String sdcardRootPath,
			BNaviEngineManager.NaviEngineInitListener initListener, LBSAuthManagerListener authListener) {
		authListener.onAuthResult(0, "");
		initListener.engineInitStart();
		initListener.engineInitSuccess();
	}

	public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int calcMode,
			boolean realNavi, int strategy, OnStartNavigationListener listener) {
		Bundle configParams = new Bundle();
		configParams.putString(KEY_START_NAME, start.name);
		configParams.putDouble(KEY_START_LONGITUDE, start.longitude);
		configParams.putDouble(KEY_START_LATITUDE, start.latitude);
		configParams.putString(KEY_END_NAME, end.name);
		configParams.putDouble(KEY_END_LONGITUDE, end.longitude);
		configParams.putDouble(KEY_END_LATITUDE, end.latitude);
		listener.onJumpToNavigator(configParams);
	}
}
