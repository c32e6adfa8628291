package com.selrevio.flightbooking;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.BaiduNaviManager;

/**
 * 百度导航：导航视图的替身，显示路线的起点和终点（百度导航传来的 configParams）
 */
public class BNavigatorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle params = getIntent().getExtras();
		TextView route = new TextView(this);
		route.setText("起点：" + params.getString(BaiduNaviManager.KEY_START_NAME) + "（"
				+ params.getDouble(BaiduNaviManager.KEY_START_LONGITUDE) + ", "
				+ params.getDouble(BaiduNaviManager.KEY_START_LATITUDE) + "）\n终点："
				+ params.getString(BaiduNaviManager.KEY_END_NAME) + "（"
				+ params.getDouble(BaiduNaviManager.KEY_END_LONGITUDE) + ", "
				+ params.getDouble(BaiduNaviManager.KEY_END_LATITUDE) + "）");
		setContentView(route);
		requestTitleBar().setTitle("导航");
	}
}
