package com.selrevio.flightbooking.device;

import java.io.File;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.selrevio.flightbooking.config.Config;

/***
 * @explain 本机设备信息与本地缓存、下载路径
 */
public class AndroidDevice {

	public DeviceInfo deviceInfo = new DeviceInfo();
	private Context context;

	public AndroidDevice(Context context) {
		this.context = context;
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		deviceInfo.deviceId = androidId == null ? "" : androidId;
		deviceInfo.deviceType = "android";
		deviceInfo.model = Build.MODEL;
		deviceInfo.osVersion = Build.VERSION.RELEASE;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		deviceInfo.screen = dm.widthPixels + "*" + dm.heightPixels;
	}

	/*
	 * 方法说明：SD卡是否可用
	 */
	public boolean isSdPresent() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public File getExternalcachepath() {
		return mkdirs(new File(Environment.getExternalStorageDirectory(), Config.ULE_CACHE_PATH));
	}

	public File getExternaldownloadpath() {
		return mkdirs(new File(Environment.getExternalStorageDirectory(), Config.ULE_DOWNLOAD_PATH));
	}

	public File getInternalcachepath() {
		return mkdirs(context.getCacheDir());
	}

	public File getInternaldownload() {
		return mkdirs(context.getFilesDir());
	}

	/*
	 * 方法说明：手机内存中应用可用空间(MB)
	 */
	public long getAvailableBlocksInApp() {
		return context.getFilesDir().getUsableSpace() / (1024 * 1024);
	}

	private File mkdirs(File dir) {
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}
}
