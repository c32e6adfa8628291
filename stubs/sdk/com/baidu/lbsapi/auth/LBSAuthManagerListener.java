/*
 * Stand-in for the Baidu LBS auth SDK's LBSAuthManagerListener: the result of the API key check
 * (status 0 = the key is valid).
 */
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {

	void onAuthResult(int status, String msg);
}
