/*
 * Stand-in for the Baidu location SDK's LocationClient. The device has no Baidu location service here:
 * the client reports the location that a run or a test gives it, set by setTestLocation(), or else read
 * from the system properties baidu.location.lat, baidu.location.lon, baidu.location.city and
 * baidu.location.addr. With neither, the result has no fix (coordinates Double.MIN_VALUE, no city or
 * address), as the SDK reports a failed location.
 * requestLocation() on a started client delivers the location to the registered listeners on the main thread.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private static BDLocation testLocation;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	/** The location every client reports from now on. */
	public static void setTestLocation(double latitude, double longitude, String city, String addrStr) {
		testLocation = new BDLocation(latitude, longitude, city, addrStr);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	/** 0: a location is on its way; 1: the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = currentLocation();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}

	private BDLocation currentLocation() {
		BDLocation l = testLocation;
		if (l == null) {
			String lat = System.getProperty("baidu.location.lat");
			String lon = System.getProperty("baidu.location.lon");
			l = new BDLocation(lat == null ? Double.MIN_VALUE : Double.parseDouble(lat),
					lon == null ? Double.MIN_VALUE : Double.parseDouble(lon),
					System.getProperty("baidu.location.city"), System.getProperty("baidu.location.addr"));
		}
		if (option.isNeedAddress) {
			return l;
		}
		return new BDLocation(l.getLatitude(), l.getLongitude(), null, null);
	}
}
