/*
 * Stand-in for the Baidu Navi SDK's BNaviEngineManager: only its engine-start callback interface,
 * which BaiduNaviManager.initEngine reports to.
 */
package com.baidu.navisdk;

public class BNaviEngineManager {

	public interface NaviEngineInitListener {

		void engineInitStart();

		void engineInitSuccess();
	}
}
