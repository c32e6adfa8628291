/*
 * Runs a flight-status screen with three tabs switched by a RadioGroup: search by departure and
 * arrival city, search by flight number, and a list of followed flights. The departure and arrival
 * CityInfo pair starts as fixed defaults. It can then be replaced by the CityDefaultValueTool
 * callback, by a city-picker result, or by the swap button. The search button first hands a
 * changed pair to the tool, then opens the list screen or the detail screen according to isCity.
 * The followed-flights list is fetched from AsyncQueryNoticeListService when its tab is chosen,
 * and again on resume while that tab stays active.
 */
package com.selrevio.flightbooking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncQueryNoticeListService;
import com.norvavel.ule.common.travel.domain.CityInfo;
import com.norvavel.ule.common.travel.domain.DynamicNoticeInfo;
import com.norvavel.ule.common.travel.domain.DynamicNoticeListModle;
import com.selrevio.flightbooking.adapter.DynamicNoticeAdapter;
import com.selrevio.flightbooking.utils.CityDefaultValueTool;
import com.selrevio.flightbooking.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班动态主页面
 */
public class FlightDynamicActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, CityDefaultValueTool.CityFinishListener {
	private RadioGroup dynamic_group;
	private RadioButton dynamic_city, dynamic_num, dynamic_attention;
	/**
	 * The left, middle and right strips are tab indicators; onCheckedChanged paints the selected
	 * tab's strip green and the others grey.
	 */
	private View dynamic_view_left, dynamic_view_middle, dynamic_view_right,dynamic_leave_city,
	dynamic_arrive_city;
	private TextView dynamic_leave_city_text,dynamic_arrive_city_text;
	private LinearLayout dynamic_city_layout, dynamic_search_layout,
			dynamic_num_layout;
	private RelativeLayout dynamic_tip_layout, dynamic_list_tip_layout;
	private ImageView dynamic_change_city_img;
	private Button dynamic_search_btn;
	private ListView dynamic_attention_list;
	private DynamicNoticeAdapter adapter;
	private EditText dynamic_num_edit;
	/**
	 * Passed unchanged to the notice-list service; nothing in this class assigns it, so it stays
	 * an empty string.
	 */
	private String clm_id = "";
	private View dynamic_line;
	private App uleapp = null;

	private static final String TAG = FlightDynamicActivity.class
			.getSimpleName();
	/**
	 * Backs the followed-flights ListView. Item clicks index into it, so it must stay the same
	 * list the adapter was built from.
	 */
	private List<DynamicNoticeInfo> datas = new ArrayList<DynamicNoticeInfo>();

	private CityDefaultValueTool tool;
	/**
	 * The current route. Search, swap and the picker results all read or replace these two
	 * objects.
	 */
	private CityInfo  mLeaveCity, mArriveCity;
	private RotateAnimation rotateAnimation;
	/**
	 * Chooses what the search button does: true opens the city-pair list, false looks up a flight
	 * number.
	 */
	private boolean isCity = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_dynamic);
		uleapp = (App) getApplication();
		// loginName goes to the notice query as its last argument and stays "" when no user is
		// logged in.
		if (this.isLogin()) {
			loginName = App.user.userName;
		}
		requestTitleBar().setTitle("航班动态");

		// Order matters: defaults are created before binding reads them, and views are found
		// before texts are set. The tool comes last so its callback can overwrite the defaults.
		initCityData();
		initViews();
		bindCityData();
		tool = CityDefaultValueTool.getInstance(uleapp, this);
		tool.setCityFinishListener(this);
		tool.conditionToSetValue();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the followed list when returning to this screen on that tab, for example after a
		// detail screen.
		if (isList) {
			getDynamicNoticeList();
		}
	}

	private void initCityData() {
		mLeaveCity = new CityInfo();
		mLeaveCity.cityName = "北京";
		mLeaveCity.cityPinyin = "BEIJING";

		mArriveCity = new CityInfo();
		mArriveCity.cityName = "上海";
		mArriveCity.cityPinyin = "SHANGHAI";
	}
	
	private void bindCityData() {
		dynamic_leave_city_text.setText(mLeaveCity.cityName);
		dynamic_arrive_city_text.setText(mArriveCity.cityName);
	}


	/**
	 * True only while the followed-flights tab is selected; it gates the reload in onResume.
	 */
	private boolean isList = false;
	private void initViews() {
		dynamic_city_layout = (LinearLayout) findViewById(R.id.dynamic_city_layout);
		dynamic_search_layout = (LinearLayout) findViewById(R.id.dynamic_search_layout);

		dynamic_group = (RadioGroup) findViewById(R.id.dynamic_group);
		dynamic_group.setOnCheckedChangeListener(this);

		dynamic_city = (RadioButton) findViewById(R.id.dynamic_city);
		dynamic_num = (RadioButton) findViewById(R.id.dynamic_num);
		dynamic_attention = (RadioButton) findViewById(R.id.dynamic_attention);

		dynamic_view_left = findViewById(R.id.dynamic_view_left);
		dynamic_view_middle = findViewById(R.id.dynamic_view_middle);
		dynamic_view_right = findViewById(R.id.dynamic_view_right);
		

		dynamic_leave_city = findViewById(R.id.dynamic_leave_city);
		dynamic_leave_city.setOnClickListener(this);
		// Both city containers hold a child with the same id, back_btn_text, so each lookup is
		// done inside its own container.
		dynamic_leave_city_text = (TextView) dynamic_leave_city
				.findViewById(R.id.back_btn_text);

		dynamic_arrive_city = findViewById(R.id.dynamic_arrive_city);
		dynamic_arrive_city.setOnClickListener(this);
		dynamic_arrive_city_text = (TextView) dynamic_arrive_city
				.findViewById(R.id.back_btn_text);

		dynamic_change_city_img = (ImageView) findViewById(R.id.dynamic_change_city_img);
		dynamic_change_city_img.setOnClickListener(this);
		
		dynamic_search_btn = (Button) findViewById(R.id.dynamic_search_btn);
		dynamic_search_btn.setOnClickListener(this);
		
		dynamic_num_layout = (LinearLayout) findViewById(R.id.dynamic_num_layout);
		dynamic_num_edit = (EditText)findViewById(R.id.dynamic_num_edit);
		dynamic_list_tip_layout = (RelativeLayout) findViewById(R.id.dynamic_list_tip_layout);
		dynamic_attention_list = (ListView) findViewById(R.id.dynamic_attention_list);
		dynamic_attention_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight into datas, because the adapter was built from that
				// same list.
				DynamicNoticeInfo info = datas.get(position);
				System.out.println("flightno=="+info.flightno);
				Bundle bundle = new Bundle();
				bundle.putSerializable("flight_notice",info);
				// Opens the detail screen with the serialized notice, isList false and isNotice
				// true.
				bundle.putBoolean("isList",false);
				bundle.putBoolean("isNotice",true);
				goActy(FlightDynamicDetailActivity.class, bundle);
			}
		});
		dynamic_line = findViewById(R.id.dynamic_line);
		dynamic_tip_layout = (RelativeLayout) findViewById(R.id.dynamic_tip_layout);
	}

	@Override
	/*
	 * 请求码,返回结果(-1为成功),传回来的数据(包括传递的对象)
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is the param given to goPlaceResult: 0 updates departure, 1 updates
		// arrival. A cancelled picker changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0) {
				// 出发地
				CityInfo city = (CityInfo) data
						.getSerializableExtra("pick_where");
				// A missing city extra keeps the previous city and its text.
				if (city != null) {
					mLeaveCity = city;
					dynamic_leave_city_text.setText(city.cityName);
				}
			} else if (requestCode == 1) {
				// 到达地
				CityInfo city = (CityInfo) data
						.getSerializableExtra("pick_where");
				if (city != null) {
					mArriveCity = city;
					dynamic_arrive_city_text.setText(city.cityName);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dynamic_leave_city:// 出发地
			goPlaceResult(dynamic_leave_city_text.getText(), dynamic_arrive_city_text.getText(), 0);
			break;
		case R.id.dynamic_change_city_img:// 改变出发地和到达地
			// Rotates the swap icon 180 degrees around its centre over 300 ms. The city data is
			// swapped later, in changeLeftToRight.
			rotateAnimation  = new RotateAnimation(0,180,v.getWidth()/2,v.getHeight()/2);
			rotateAnimation.setDuration(300);
			v.startAnimation(rotateAnimation);
			changeLeftToRight(dynamic_leave_city, dynamic_arrive_city);
			break;
		case R.id.dynamic_arrive_city:// 到达地
			goPlaceResult(dynamic_arrive_city_text.getText(),
					dynamic_leave_city_text.getText(), 1);
			break;
		case R.id.dynamic_search_btn:// 查询按钮
			// Compares only the city names with the tool's stored pair. If either differs, the
			// current pair is handed to the tool with "query_string" before navigating.
			if (!mLeaveCity.cityName.equals(tool.mLeaveCity.cityName) || !mArriveCity.cityName.equals(tool.mArriveCity.cityName)) {
				tool.setPreferenceAndUpdateValue(mLeaveCity, mArriveCity, "query_string");			
			}
			if (isCity) {
				goDynamicListSearch();
			}else {
				goDynamicDetailSearch();
			}
			break;
		}
	}

	/**
	 * param is sent both as the pick_where extra and as the request code, so onActivityResult
	 * knows which field to update. place_A is the field being edited and place_B is the other
	 * city.
	 */
	private void goPlaceResult(CharSequence place_A, CharSequence place_B,
			int param) {
		Intent intent = new Intent(this, CityPickActivity.class);
		intent.putExtra("pick_where", param); // 0 表示出发地pick |1 表示到达地pick
		intent.putExtra("default_city", place_A);
		intent.putExtra("another_city", place_B);
		intent.putExtra("city_type", 1);
		startActivityForResult(intent, param);
	}

	/**
	 * The left view slides right by right.getLeft() pixels and the right view slides left by the
	 * same amount. For example, with the right view at x=400, they move +400 and -400. Without
	 * fillAfter both views snap back at the end, and swapping the texts then makes the cities look
	 * exchanged.
	 */
	private void changeLeftToRight(final View left,final View right) {
		int leftFromX = 0;
		int leftToX = right.getLeft();
		int rightFromX = 0;
		int rightToX = 0 - right.getLeft();
		TranslateAnimation ta_left = new TranslateAnimation(leftFromX,leftToX, 0, 0);
		TranslateAnimation ta_right = new TranslateAnimation(rightFromX,rightToX, 0, 0);
		ta_left.setDuration(200);
		ta_right.setDuration(200);
		left.startAnimation(ta_left);
		right.startAnimation(ta_right);
		// Only the left animation has a listener; both last 200 ms, so the right one has finished
		// as well.
		ta_left.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Waits 10 ms after the animation ends before changing the texts.
				dynamic_leave_city_text.postDelayed(new Runnable() {							
					@Override
					public void run() {
						// 动画完结后交换出发地和到达地
						CityInfo tempcity = mLeaveCity;
						mLeaveCity = mArriveCity;
						mArriveCity = tempcity;
						dynamic_leave_city_text.setText(mLeaveCity.cityName);
						dynamic_arrive_city_text.setText(mArriveCity.cityName);
						
					}
				}, 10);
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every branch sets the visibility of all the panels, so the screen state depends only on
		// the checked tab.
		if (checkedId == R.id.dynamic_city){
			isCity = true;
			isList = false;
			dynamic_city_layout.setVisibility(View.VISIBLE);
			dynamic_num_layout.setVisibility(View.GONE);
			dynamic_search_layout.setVisibility(View.VISIBLE);
			// 0xff01B154 marks the selected tab; 0xffE8E8E8 marks unselected ones.
			dynamic_view_left.setBackgroundColor(0xff01B154);
			dynamic_view_middle.setBackgroundColor(0xffE8E8E8);
			dynamic_view_right.setBackgroundColor(0xffE8E8E8);
			dynamic_num_edit.setText("");// 清空查询框内容
			dynamic_line.setVisibility(View.VISIBLE);
			dynamic_tip_layout.setVisibility(View.VISIBLE);
			dynamic_attention_list.setVisibility(View.GONE);
			dynamic_list_tip_layout.setVisibility(View.GONE);
		} else if (checkedId == R.id.dynamic_num) {
			isCity = false;
			isList = false;
			dynamic_city_layout.setVisibility(View.GONE);
			dynamic_num_layout.setVisibility(View.VISIBLE);
			dynamic_search_layout.setVisibility(View.VISIBLE); 
			dynamic_view_left.setBackgroundColor(0xffE8E8E8);  
			dynamic_view_middle.setBackgroundColor(0xff01B154);
			dynamic_view_right.setBackgroundColor(0xffE8E8E8);
			dynamic_line.setVisibility(View.VISIBLE);
			dynamic_tip_layout.setVisibility(View.VISIBLE);
			dynamic_attention_list.setVisibility(View.GONE);
			dynamic_list_tip_layout.setVisibility(View.GONE);
		} else {
			// isCity is left unchanged here, but the search layout is hidden, so the button cannot
			// be pressed on this tab.
			isList = true;
			dynamic_city_layout.setVisibility(View.GONE);
			dynamic_num_layout.setVisibility(View.GONE);
			dynamic_search_layout.setVisibility(View.GONE);
			dynamic_view_left.setBackgroundColor(0xffE8E8E8);
			dynamic_view_middle.setBackgroundColor(0xffE8E8E8);
			dynamic_view_right.setBackgroundColor(0xff01B154);
			dynamic_num_edit.setText("");// 清空查询框内容
			dynamic_line.setVisibility(View.GONE);
			dynamic_tip_layout.setVisibility(View.GONE);
			dynamic_attention_list.setVisibility(View.VISIBLE);
			dynamic_list_tip_layout.setVisibility(View.VISIBLE);
			// Fetches again each time this tab is selected.
			getDynamicNoticeList();
		}
	}

	private void goDynamicListSearch() {
		Bundle bundle = new Bundle();
		// Only city names are passed; the pinyin is not sent.
		bundle.putString("dynamic_leave_city", mLeaveCity.cityName);
		bundle.putString("dynamic_arrive_city", mArriveCity.cityName);
		goActy(FlightDynamicListActivity.class,bundle);
	}
	
	private String flight_no;
	private void goDynamicDetailSearch() {
		// The input is trimmed, so a box holding only spaces counts as empty and shows the prompt
		// toast instead of navigating.
		flight_no = dynamic_num_edit.getText().toString().trim();
		if (ValueUtils.isStrEmpty(flight_no)) {
			showToast("请输入航班号");
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("dynamic_flight_no", flight_no);
			bundle.putBoolean("isList",false);
			goActy(FlightDynamicDetailActivity.class,bundle);
		}
		
	}
	
	@Override
	public void cityFinish(CityInfo leave, CityInfo arrive) {
		// Replaces both cities and their texts with the values delivered through the registered
		// CityFinishListener.
		mLeaveCity = leave;
		mArriveCity = arrive;
		dynamic_leave_city_text.setText(mLeaveCity.cityName);
		dynamic_arrive_city_text.setText(mArriveCity.cityName);
	}
	
	/**
	 * Field initialisers run before onCreate, so this stays "" unless onCreate finds a logged-in
	 * user.
	 */
	private String loginName = "";
	private void getDynamicNoticeList() {
		String jPushId = JPushInterface.getRegistrationID(getApplication());
		String device_Id = App.ULE_ANDROID_ID;
		// Joins the app's device id and the push registration id with an underscore, e.g. "abc"
		// and "123" give "abc_123".
		String new_deviceId = device_Id + "_" + jPushId;
		AsyncQueryNoticeListService service = new AsyncQueryNoticeListService(
				App.config.SERVER_TRIP, App.appinfo, App.user,
				App.dev.deviceInfo, clm_id, App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), new_deviceId, "fetch",loginName);
		service.setQueryNoticeListLinstener(new AsyncQueryNoticeListService.DynamicQueryNoticeListListener() {
			@Override
			public void Success(httptaskresult result, DynamicNoticeListModle item) {
				uleapp.endLoading();
				// A null model ends the loading indicator but leaves the old list and adapter in
				// place.
				if (item != null) {
					// "0000" is treated as success; any other code shows the server's
					// returnMessage.
					if ("0000".equals(item.returnCode)) {
						// datas is replaced and a new adapter is built, keeping the click handler
						// and the adapter on the same list.
						datas = item.data;
						adapter = new DynamicNoticeAdapter(FlightDynamicActivity.this, datas);
						dynamic_attention_list.setAdapter(adapter);
						// An empty result is still bound, which clears the list, and a toast tells
						// the user it is empty.
						if (!ValueUtils.isListNotEmpty(item.data)) {
							showToast("关注航班列表为空");
						}
					} else {
						showToast(item.returnMessage);
					}
				}
			}

			@Override
			public void Start(httptaskresult result) {
				uleapp.startLoading(FlightDynamicActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				// Failure only ends the loading indicator; the previous list remains and no
				// message is shown.
				uleapp.endLoading();
			}
		});
		// Exceptions from getData are only printed; the screen shows nothing for them.
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
