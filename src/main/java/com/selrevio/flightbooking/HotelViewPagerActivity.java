/*
 * Displays a swipeable set of hotel images received from the launching screen, and closes itself
 * when clicked. onCreate reads the image list, converts it to a JSONArray of objects keyed
 * "imageUrl", then builds the ViewPagerAdapter from that array. The conversion must therefore run
 * before the views are set up.
 */
package com.selrevio.flightbooking;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvavel.ule.common.travel.domain.HotelImageInfo;
import com.selrevio.flightbooking.ui.viewpager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelViewPagerActivity extends BaseActivity {

	private ViewPager hotel_viewpager;
	private ViewPagerAdapter mViewPagerAdapter;
	private JSONArray mJsonArray;
	private static final String[] ALBUM_RES = {
		"http://b.hiphotos.baidu.com/image/pic/item/42166d224f4a20a4ef6f866f92529822720ed021.jpg",
		"http://h.hiphotos.baidu.com/image/pic/item/023b5bb5c9ea15cef1725aa1b4003af33b87b2fe.jpg",
		"http://d.hiphotos.baidu.com/image/pic/item/f9dcd100baa1cd11f1680721bb12c8fcc2ce2dd0.jpg",
		"http://g.hiphotos.baidu.com/image/pic/item/962bd40735fae6cdfd8cc57e0db30f2442a70ff0.jpg",
		"http://d.hiphotos.baidu.com/image/pic/item/0df431adcbef760958f2f28b2ddda3cc7cd99e2c.jpg",
		"http://a.hiphotos.baidu.com/image/pic/item/b21bb051f8198618fedf986e48ed2e738ad4e644.jpg",
		"http://h.hiphotos.baidu.com/image/pic/item/0d338744ebf81a4c560f9a23d52a6059252da61e.jpg",
		"http://f.hiphotos.baidu.com/image/pic/item/09fa513d269759ee4028e1b9b0fb43166d22df4c.jpg",
		"http://a.hiphotos.baidu.com/image/pic/item/0e2442a7d933c895816e3571d31373f0820200a3.jpg",
	};
	/**
	 * This empty default applies only when no extras arrive. A bundle without image_list sets this
	 * to null, and initDatas calls size() on it, so any bundle sent here must carry that key.
	 */
	private List<HotelImageInfo> imageList=new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_viewpager);
		initIntentDatas();
		initDatas();
		initViews();
	}


	private void initIntentDatas() {
		Bundle bundle=getIntent().getExtras();
		if (bundle!=null) {
			imageList=(List<HotelImageInfo>) bundle.getSerializable("image_list");
		}
	}

	private void initDatas() {
		mJsonArray = new JSONArray();
		for (int i = 0; i < imageList.size(); i++) {
			JSONObject obj = new JSONObject();
			try {
				// Each entry carries only imgUrl. On a JSONException that image is left out and
				// the loop continues, so the array can end up shorter than the list.
				obj.put("imageUrl", imageList.get(i).imgUrl);
				mJsonArray.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

	private void initViews() {
		hotel_viewpager = (ViewPager) findViewById(R.id.hotel_viewpager);
		// The adapter receives the listener below, so any click it routes to that listener closes
		// this activity.
		mViewPagerAdapter = new ViewPagerAdapter(this, mJsonArray, listener);
		hotel_viewpager.setAdapter(mViewPagerAdapter);
	}

	/**
	 * Initialised at construction, before onCreate runs, so it is already set when initViews hands
	 * it to the adapter.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
}
