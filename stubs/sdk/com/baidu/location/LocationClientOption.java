/*
 * Stand-in for the Baidu location SDK's LocationClientOption: only whether the result carries
 * the city and address.
 */
package com.baidu.location;

public class LocationClientOption {

	boolean isNeedAddress;

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
