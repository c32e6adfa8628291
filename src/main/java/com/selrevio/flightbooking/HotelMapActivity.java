package com.selrevio.flightbooking;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 酒店位置：地图的替身视图，显示酒店的经纬度
 */
public class HotelMapActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String longitude = getIntent().getStringExtra(HotelOrderDetailActivity.HOTEL_LONGITUDE);
		String latitude = getIntent().getStringExtra(HotelOrderDetailActivity.HOTEL_LATITUDE);
		TextView point = new TextView(this);
		point.setText("酒店位置\n经度：" + longitude + "\n纬度：" + latitude);
		setContentView(point);
		requestTitleBar().setTitle("酒店地图");
	}
}
