package com.selrevio.flightbooking;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.LruCache;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norvavel.pushmsg.pull.TomPushMsgService;
import com.norvavel.ule.api.base.Configor;
import com.norvavel.ule.api.base.ThreadsPool;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.ClientInfo;
import com.norvavel.ule.sharesdk.ShareSdk;
import com.selrevio.flightbooking.config.Config;
import com.selrevio.flightbooking.device.AndroidDevice;
import com.selrevio.flightbooking.net.download.UleDownloadManager;
import com.selrevio.flightbooking.ui.component.image.ImagePermanentCacheProvider;
import com.selrevio.flightbooking.ui.component.image.ImageTask;
import com.selrevio.flightbooking.ui.component.image.imagataskbase;
import com.selrevio.flightbooking.ui.dialog.DoubleButtonDialog;
import com.selrevio.flightbooking.ui.dialog.SingleButtonDialog;
import com.selrevio.flightbooking.ui.dialog.UleLoadingDialog;
import com.selrevio.flightbooking.utils.UtilTools;

import java.util.ArrayList;

/**
 * 应用：服务器配置、当前用户、设备与应用信息、偏好设置、加载框
 */
public class App extends Application {

	private static final String TAG = "App";
	private static final String PREFERENCES = "ulePreferences";

	public static Config config;
	public static UserInfo user = new UserInfo();
	public static AndroidDevice dev;
	public static AppInfo appinfo = new AppInfo();
	public static PackageInfo packageinfo;
	public static ArrayList<ClientInfo> selectedFlyers = new ArrayList<ClientInfo>();
	public static DrawableLruCache lrucache;
	public static String ULE_ANDROID_ID = "";

	public String jPushId;
	// 定位结果
	public String currentCity, currentCityId, locationText, latitude, longitude;
	public double lati, longi;
	public LocationClient mLocationClient;

	private UleLoadingDialog loadingDialog;

	@Override
	public void onCreate() {
		super.onCreate();
		config = new Config();
		config.marketId = getString(R.string.marketId);
		config.SERVER_ULE = getString(R.string.SERVER_ULE);
		config.SERVER_TRIP = getString(R.string.SERVER_TRIP);
		config.SERVER_EXTRA = getString(R.string.SERVER_EXTRA);
		config.SERVER_LONG = getString(R.string.SERVER_LONG);
		config.UPDATE_KEY = getString(R.string.UPDATE_KEY);

		try {
			packageinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageinfo = new PackageInfo();
		}
		ULE_ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		dev = new AndroidDevice(this);

		appinfo = new AppInfo();
		appinfo.android_market = config.marketId;
		appinfo.versionName = packageinfo.versionName;
		setUUID(getcachedUUID());

		user = new UserInfo();
		String saved = getSharedPreferences("loginUser");
		if (!saved.equals("")) {
			try {
				user = (UserInfo) UtilTools.fromString(saved);
				BaseActivity.isLogin = true;
				BaseActivity.LoginType = 100;
			} catch (Exception e) {
				UleLog.error(TAG, "restore login: " + e);
			}
		}

		ThreadsPool pool = new ThreadsPool(ThreadsPool.MOBILE);
		Configor.setThreadsPool(pool);
		ImageTask.set_defaultexecutor(pool);
		lrucache = new DrawableLruCache(32);
		imagataskbase.setCustomerCacheProvider(new ImagePermanentCacheProvider(dev));
		UleDownloadManager.Init(pool, dev, this);

		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);

		// 拉取推送消息
		startService(new Intent(this, TomPushMsgService.class));
		ShareSdk.register(this, "1101234567", "wx0123456789abcdef");
	}

	public void startLoading(Context context) {
		endLoading();
		loadingDialog = new UleLoadingDialog(context, R.style.mydialog, "数据正在加载中");
		loadingDialog.show();
	}

	public void endLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public void openToast(Context context, String msg) {
		UtilTools.openToast(context, msg);
	}

	public void openOptionsDialog(Context context, String title, String msg,
			DoubleButtonDialog.OnDialogButtonClick listener) {
		SingleButtonDialog dialog = new SingleButtonDialog(context, getString(R.string.btn_ok));
		dialog.setTitleString(title);
		dialog.setMessageString(msg);
		dialog.setButtonClickLinstener(listener);
		dialog.show();
	}

	public void setSharedPreferences(String key, String value) {
		getSharedPreferences(PREFERENCES, 0).edit().putString(key, value).commit();
	}

	public String getSharedPreferences(String key) {
		return getSharedPreferences(PREFERENCES, 0).getString(key, "");
	}

	public void removeSharedPreferences(String key) {
		getSharedPreferences(PREFERENCES, 0).edit().remove(key).commit();
	}

	public void saveLogin(UserInfo info) {
		try {
			setSharedPreferences("loginUser", UtilTools.toString(info));
		} catch (Exception e) {
			UleLog.error(TAG, "save login: " + e);
		}
	}

	public String getSessionID() {
		return appinfo.SessionID;
	}

	public String getcachedUUID() {
		return getSharedPreferences("UUID");
	}

	public void setUUID(String uuid) {
		appinfo.UUID = uuid;
		dev.deviceInfo.UUID = uuid;
	}

	/**
	 * 图片内存缓存
	 */
	public static class DrawableLruCache extends LruCache<Object, Drawable> {

		public DrawableLruCache(int maxSize) {
			super(maxSize);
		}

		public Drawable getDrawable(Object key) {
			return get(key);
		}

		public void addDrawable(Object key, Drawable d) {
			put(key, d);
		}

		public void removeKey(Object key) {
			remove(key);
		}
	}
}
