package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norvavel.ule.api.base.util.UleLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表的地图：地图的替身视图，逐条列出传入的酒店及其经纬度，点击打开酒店详情
 */
public class HotelListMapActivity extends BaseActivity {

	private final String TAG = HotelListMapActivity.class.getSimpleName();
	private JSONArray hotels = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			hotels = new JSONArray(getIntent().getStringExtra("json_data"));
		} catch (JSONException e) {
			UleLog.error(TAG, "json_data:" + e.getMessage());
		}
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < hotels.length(); i++) {
			JSONObject h = hotels.optJSONObject(i);
			items.add(h.optString("hotelName") + "  ￥" + h.optString("lowRates") + "起\n经度："
					+ h.optString("longitude") + "  纬度：" + h.optString("latitude"));
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject h = hotels.optJSONObject(position);
				Intent i = new Intent(HotelListMapActivity.this, HotelRoomTypeActivity.class);
				i.putExtra("checkinTime", getIntent().getStringExtra(HotelListActivity.ARRIVE_TIME));
				i.putExtra("checkoutTime", getIntent().getStringExtra(HotelListActivity.LEAVE_TIME));
				i.putExtra("hotelId", h.optString("hotelId"));
				i.putExtra("isFromOrder", false);
				i.putExtra("hotel_praise", h.optString("scoreReview"));
				i.putExtra("isAgain", false);
				startActivity(i);
			}
		});
		setContentView(list);
		requestTitleBar().setTitle("酒店地图");
	}
}
