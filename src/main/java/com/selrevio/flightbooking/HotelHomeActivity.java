/*
 * Hotel search home screen: it gathers a city, check-in and check-out dates, a brand or area
 * keyword and price and star filters, then passes them as extras to the hotel list screen.
 * onCreate sets the defaults. The city list comes either from a JSON cache in shared preferences
 * or from a fetch, and both paths end in Success. Success matches the located city name against
 * that list to choose the city shown. Picker results come back through onActivityResult, and
 * re-locating goes through myListener. The selected city lives in a static field, and location
 * data lives on the App object, so both are shared beyond this activity.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncGetAllCityService;
import com.norvavel.ule.common.travel.domain.AllCityInfoViewModle;
import com.norvavel.ule.common.travel.domain.CityInfo;
import com.selrevio.flightbooking.flight.FlightCityManager;
import com.selrevio.flightbooking.ui.dialog.UleLoadingDialog;
import com.selrevio.flightbooking.util.PopupWindowTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It is the click handler for its own views, the listener for the price and star popup, and the
 * callback target for the city list load.
 */
public class HotelHomeActivity extends BaseActivity implements
		View.OnClickListener, PopupWindowTools.popClickListener,
		AsyncGetAllCityService.GetAllCityServiceLinstener {
	private App app;
	private ImageView hotel_around, hotel_location;
	private TextView three_name, sap, current_location;
	private RelativeLayout select_city, three_condition, select_time,
			star_and_price;
	private TextView hotel_city, hotel_in, hotel_out, hotel_in_days;
	private Button hotel_condition_query;

	/**
	 * Dates are formatted three ways: goFormat for the on-screen dates, yyyyMMdd for the calendar
	 * picker bundle and goHotel for the list query extras.
	 */
	private SimpleDateFormat goFormat = new SimpleDateFormat("yyyy-MM-dd");

	private SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd",
			Locale.CHINA);
	private SimpleDateFormat goHotel = new SimpleDateFormat("yyyy/MM/dd",
			Locale.CHINA);
	private Calendar mInCalendar, mLeaveCalendar;
	private UleLoadingDialog dialog;
	AllCityInfoViewModle allCity;
	/**
	 * Static, so every instance shares one city. onCreate resets it to the default, and a pick
	 * result or the located city replaces it later.
	 */
	public static CityInfo city = new CityInfo();
	/**
	 * An empty string in these filter fields means the filter is not applied.
	 */
	private String lowRate="",highRate="",starRate="",districtId="",locationId="",brandId="";
	public String priceFilter="" ,queryText="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) this.getApplication();
		dialog = new UleLoadingDialog(this, R.style.mydialog, "正在重新定位");
		dialog.setCancelable(false);
		setContentView(R.layout.hotel_home);
		// Default city, shown until the city list or a pick result replaces it.
		city.cityId="0101";
		city.cityName="北京";
		mInCalendar = Calendar.getInstance();
		mLeaveCalendar = Calendar.getInstance();
		// Check-out defaults to the next day. A lenient Calendar rolls the day over into the next
		// month, so the 31st of January plus one gives the 1st of February.
		mLeaveCalendar.set(Calendar.DAY_OF_MONTH,
				mLeaveCalendar.get(Calendar.DAY_OF_MONTH) + 1);

		requestTitleBar().setTitle("国内酒店")
				.setRightImage(R.drawable.hotel_collection,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The collection screen needs a logged-in user, so guests are sent
								// to login first.
								if (!isLogin()) {
									goActy(LoginActivity.class);
								} else {
									Intent intent = new Intent(
											HotelHomeActivity.this,
											HotelCollectionActivity.class);
									startActivity(intent);
								}
							}
						});
		// initView must run before initData, because initData and Success write into the views it
		// looks up.
		initView();
		initData();

	}

	private void initView() {
		select_city = (RelativeLayout) findViewById(R.id.select_city);
		hotel_city = (TextView) findViewById(R.id.hotel_city);
		select_city.setOnClickListener(this);

		three_condition = (RelativeLayout) findViewById(R.id.three_condition);
		three_condition.setOnClickListener(this);

		select_time = (RelativeLayout) findViewById(R.id.select_time);
		hotel_in = (TextView) findViewById(R.id.hotel_in);
		hotel_out = (TextView) findViewById(R.id.hotel_out);
		hotel_in_days = (TextView) findViewById(R.id.hotel_in_days);
		select_time.setOnClickListener(this);

		three_name = (TextView) findViewById(R.id.three_name);
		sap = (TextView) findViewById(R.id.sap);

		current_location = (TextView) findViewById(R.id.current_location);
		// Shows the last address the app already holds, before any new location fix arrives.
		current_location.setText(app.locationText);

		hotel_around = (ImageView) findViewById(R.id.hotel_around);
		hotel_around.setOnClickListener(this);
		hotel_location = (ImageView) findViewById(R.id.hotel_location);
		hotel_location.setOnClickListener(this);

		star_and_price = (RelativeLayout) findViewById(R.id.star_and_price);
		star_and_price.setOnClickListener(this);

		hotel_condition_query = (Button) findViewById(R.id.hotel_condition_query);
		hotel_condition_query.setOnClickListener(this);
	}

	private void initData() {
		// A cached city list is parsed and handed straight to Success with a null result, so it
		// runs the same matching as a fetch. With no cache, FlightCityManager loads the list and
		// calls back on this activity.
		SharedPreferences settings = getSharedPreferences("ulePreferences", 0);
		String content = settings.getString("hotel_city_pick8", "");
		if (content.equals("")) {
			FlightCityManager.getInstance().getData(this, this, 2, app);
		} else {
			// 将保存的字符串转换成json对象
			JSONObject jsn;
			try {
				jsn = new JSONObject(content);
				allCity = new AllCityInfoViewModle(jsn);
				Success(null, allCity);
			} catch (JSONException e) {
				// If the cache cannot be parsed, the default city stays in place.
				e.printStackTrace();
			}
		}

		hotel_in.setText(goFormat.format(mInCalendar.getTime()));
		hotel_out.setText(goFormat.format(mLeaveCalendar.getTime()));

		// The millisecond difference is divided by the milliseconds in a day and truncated. Both
		// calendars were created moments apart in onCreate, so the default stay shows 1 day.
		long days = (mLeaveCalendar.getTimeInMillis() - mInCalendar
				.getTimeInMillis()) / (24 * 3600 * 1000);
		hotel_in_days.setText("" + days);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 0 is the city picker, 48 the date calendar and 30 the brand or area
		// filter.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				CityInfo city1 = (CityInfo) data
						.getSerializableExtra("pick_where");
				// Switching to a different city clears the keyword, brand, price and star filters
				// and resets their labels, since those choices belonged to the old city.
				if(!city1.cityName.equals(city.cityName)){
					queryText="";brandId="";
					three_name.setText("酒店品牌、行政区、热门商圈等");
					sap.setText("价格 星级");
					priceFilter="";starRate="";
				}
				city=city1;
				if (city != null) {
					hotel_city.setText(city.cityName);
				}
			} 
			else if (requestCode == 48) {
				// The calendar screen returns both Calendar objects as serializable extras,
				// replacing the ones used for later queries.
				mInCalendar = (Calendar) data
						.getSerializableExtra("depart_calendar");
				mLeaveCalendar = (Calendar) data
						.getSerializableExtra("return_calendar");
				hotel_in.setText(goFormat.format(mInCalendar.getTime()));
				hotel_out.setText(goFormat.format(mLeaveCalendar.getTime()));
				long days = (mLeaveCalendar.getTimeInMillis() - mInCalendar
						.getTimeInMillis()) / (24 * 3600 * 1000);
				hotel_in_days.setText("" + days);
			} 
			if (requestCode == 30) {
				int type = data.getIntExtra("property", 0);
				// Type 0 clears both. Types 1 and 2 use the chosen name as free-text query, and
				// type 3 sends only the brand id. The label shows the chosen name for any non-zero
				// type.
				switch (type) {
				case 0 : queryText="";brandId="";break;
				case 1 : queryText=data.getStringExtra("property_NAME");brandId="";break;
				case 2 : queryText=data.getStringExtra("property_NAME");brandId="";break;
				case 3 : brandId=data.getStringExtra("property_id");queryText="";break;			
				}
				if(type !=0){
					String s = data.getStringExtra("property_NAME");
					three_name.setText(s);
				}else{
					three_name.setText("酒店品牌、行政区、热门商圈等");
				}				
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The nearby search (query_type 1) uses the app's coordinates and located city id, so it
		// needs a located city first.
		case R.id.hotel_around:
			if(app.currentCity==null){
				Toast.makeText(this, "请定位获取位置", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent1 = new Intent(this, HotelListActivity.class);
				intent1.putExtra("query_type", 1);
				intent1.putExtra("longitude", app.longitude);
				intent1.putExtra("latitude", app.latitude);
				intent1.putExtra("stars", starRate);
				intent1.putExtra("pricefilter", priceFilter);
				intent1.putExtra("cityid", app.currentCityId);
				startActivity(intent1);
			}
			
			break;
		case R.id.hotel_location:
			// The loading dialog stays up until myListener gets a fix and dismisses it. The client
			// is started only when it is not running, because the listener stops it after each
			// fix.
			dialog.show();
			// 重新定位
			app.mLocationClient.registerLocationListener(myListener);
			if (!app.mLocationClient.isStarted()) {
				app.mLocationClient.start();
				app.mLocationClient.requestLocation();
			}
			break;
		case R.id.select_city:
			Intent intent = new Intent(this, CityPickActivity.class);
			intent.putExtra("pick_where", 0);
			// The picker receives both the displayed city name and the current city id.
			intent.putExtra("default_city", hotel_city.getText().toString());
			intent.putExtra("another_city", city.cityId);
			intent.putExtra("city_type", 2);
			startActivityForResult(intent, 0);
			break;
		case R.id.select_time:			
			goDatePick();
			break;
		case R.id.three_condition:			
			Intent intent2 = new Intent(this, FilterActivity.class);
			intent2.putExtra("cityid", city.cityId);
			startActivityForResult(intent2, 30);
			break;
		case R.id.star_and_price:
			// 一个自定义的布局，作为显示的内容
			View contentView = getLayoutInflater().inflate(
					R.layout.star_pop_layout, null);
			// The popup reports the chosen filters back through pop().
			PopupWindowTools popu_tools=PopupWindowTools.getInstance( this,contentView, v);
			popu_tools.setPopClickListener(this);
			popu_tools.setSureFalse();

			PopupWindowTools.starPop.showAtLocation((View) v.getParent(),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.hotel_condition_query:
			
			// The full search (query_type 2) sends the chosen city, filters and dates, with dates
			// in yyyy/MM/dd form.
			Intent i = new Intent(this, HotelListActivity.class);
			i.putExtra("query_type", 2);
			i.putExtra("city", hotel_city.getText().toString());
			i.putExtra("cityid", city.cityId);
			i.putExtra("stars", starRate);
			i.putExtra("pricefilter", priceFilter);
			i.putExtra("arrive_time", goHotel.format(mInCalendar.getTime()));
			i.putExtra("leave_time", goHotel.format(mLeaveCalendar.getTime()));
			i.putExtra("districtid", districtId);
			i.putExtra("locationid", locationId);
			i.putExtra("brandid", brandId);
			i.putExtra("querytext", queryText);
			startActivity(i);
			break;

		default:
			break;
		}

	}

	/**
	 * The calendar screen opens on the check-in date, receives both dates as yyyyMMdd and returns
	 * its answer under request code 48.
	 */
	private void goDatePick() {
		Bundle data = new Bundle();
		data.putBoolean("can_return", true);
		data.putString("select_date", "depart_select");
		data.putString("depart_date", yyyyMMdd.format(mInCalendar.getTime()));
		data.putBoolean("press_return", false);
		data.putString("return_date", yyyyMMdd.format(mLeaveCalendar.getTime()));
		goActyForResult(HotelCalendarActivity.class, 48, data);
	}

	

	/**
	 * A priceFilter of "0" means no price limit. With "0" and an empty starRate, the label goes
	 * back to the placeholder. With priceFilter "2", price "P" and starTemp "S", the label reads
	 * "P S".
	 */
	@Override
	public void pop(String priceFilter, String price, String starRate,
			String starTemp) {
		this.priceFilter=priceFilter;
		this.starRate=starRate;
		String price_temp ;
		if(priceFilter.equals("0")){
			price_temp="";
		}else{
			price_temp =price+" ";
		}
		if(priceFilter.equals("0")&&starRate.equals("")){
			sap.setText("价格 星级");
		}else{
			sap.setText(price_temp + starTemp);
		}		

	}

	/**
	 * Shows the app-wide loading indicator, which Success and Failure both end.
	 */
	@Override
	public void Start(httptaskresult result) {
		((App) getApplicationContext()).startLoading(this);
	}

	@Override
	public void Success(httptaskresult result, AllCityInfoViewModle item) {
		// The list is kept so that a later location fix can run the matching again.
		allCity = item;
		if (app.currentCity != null) {
			app.currentCityId = null;
			// Linear search by exact name. If nothing matches, currentCityId stays null and the
			// default city is used.
			for (CityInfo c : item.cityInfo) {
				if (app.currentCity.equals(c.cityName)) {
					app.currentCityId = c.cityId;
					break;
				}
			}
			if(app.currentCityId==null){
				city.cityId="0101";
				city.cityName="北京";
			}else{
				city.cityId=app.currentCityId;
				city.cityName=app.currentCity;
			}
			hotel_city.setText(city.cityName);
		}
		((App) getApplicationContext()).endLoading();
	}

	@Override
	public void Failure(httptaskresult result) {
		((App) getApplicationContext()).endLoading();
	}

	/**
	 * Handles each location fix by storing the address, coordinates and city on App, then stopping
	 * the client.
	 */
	private BDLocationListener myListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {

			app.locationText = location.getAddrStr();
			current_location.setText(location.getAddrStr());
			app.locationText = location.getAddrStr();
			app.latitude = "" + location.getLatitude();
			app.longitude = "" + location.getLongitude();
			app.lati = location.getLatitude();
			app.longi = location.getLongitude();
			app.currentCity = location.getCity();
			if (app.currentCity != null) {
				// The last character is removed, so a name of length n becomes n-1, and Success
				// compares this trimmed form with cityName.
				app.currentCity = app.currentCity.substring(0,
						app.currentCity.length() - 1);
			}
			app.mLocationClient.stop();
			dialog.dismiss();
			// If the city list has not loaded yet, the fetch's own Success call will do the
			// matching later.
			if (allCity != null) {
				Success(null, allCity);
			}
		}
	};

}
