/*
 * Stand-in for the Baidu location SDK's BDLocationListener: the one callback through which
 * LocationClient reports a location.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
