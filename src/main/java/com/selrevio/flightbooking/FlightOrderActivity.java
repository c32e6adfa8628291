/*
 * Builds the flight order form from the flights and seats passed in the Intent, lets the user pick
 * passengers, a contact, and an itinerary delivery option with a mailing address, and submits the
 * order. onCreate reads the go leg and, unless flightType is "1", the back leg, then restores the
 * saved address, saved contact and passengers from shared preferences. Every change to passengers,
 * check state or insurance count calls initTotalPrice, which also refreshes adultNumber,
 * childNumber and babyNumber. Submitting runs checkOrderData, which validates and fills
 * createOrderInfo, then goCreateOrder, which sends it and opens the payment screen.
 */
package com.selrevio.flightbooking;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncGetFlightRuleService;
import com.norvavel.ule.api.travel.service.AsyncTravelCreateOrderService;
import com.norvavel.ule.api.travel.service.AsyncTravelGetAreaService;
import com.norvavel.ule.api.travel.service.AsyncTravelGetCityService;
import com.norvavel.ule.api.travel.service.AsyncTravelGetPhoneAreaService;
import com.norvavel.ule.api.travel.service.AsyncTravelGetProvinceService;
import com.norvavel.ule.common.base.domain.Area;
import com.norvavel.ule.common.base.domain.AreaListViewModle;
import com.norvavel.ule.common.base.domain.City;
import com.norvavel.ule.common.base.domain.CityListViewModle;
import com.norvavel.ule.common.base.domain.PhoneAreaViewModle;
import com.norvavel.ule.common.base.domain.Province;
import com.norvavel.ule.common.base.domain.ProvinceListViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.CityInfo;
import com.norvavel.ule.common.travel.domain.ClientInfo;
import com.norvavel.ule.common.travel.domain.FlightInfo;
import com.norvavel.ule.common.travel.domain.PersonInfo;
import com.norvavel.ule.common.travel.domain.RuleViewModle;
import com.norvavel.ule.common.travel.domain.Seat;
import com.norvavel.ule.common.travel.domain.TravelCreateOrderViewModle;
import com.selrevio.flightbooking.adapter.OrderClientInfoAdapter;
import com.selrevio.flightbooking.obj.BackupAddress;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.ui.UleCheckBox;
import com.selrevio.flightbooking.ui.dialog.DoubleButtonDialog;
import com.selrevio.flightbooking.ui.dialog.ProvinceDialog;
import com.selrevio.flightbooking.ui.dialog.SingleButtonDialog;
import com.selrevio.flightbooking.utils.CityDefaultValueTool;
import com.selrevio.flightbooking.utils.Consts;
import com.selrevio.flightbooking.utils.DateUtils;
import com.selrevio.flightbooking.utils.String2Double;
import com.selrevio.flightbooking.utils.UtilTools;
import com.selrevio.flightbooking.utils.ValueUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 机票订单信息填写界面
 */
public class FlightOrderActivity extends BaseActivity implements View.OnClickListener, OrderClientInfoAdapter.OnClientInfoListener {
	/**
	 * Log tag used with UleLog for the flight type, mail option changes and failed preference
	 * writes.
	 */
	private static final String TAG = FlightOrderActivity.class.getSimpleName();

	/**
	 * Passed as the channel argument to the phone check, refund rule and create order services.
	 */
	private String clmId = "main";
	private String goAirline;
	private String goAirlineName;
	private String goFlightNo;
	private String goFlightModel;
	private String goDepTime;
	private String goArrTime;
	private String goDepPortName;
	private String goArrPortName;
	private String goSeatCode;
	private String goSeatName;
	private String goSeatType;
	private String goSeatPrice;
	private String goSeatRebate;
	private String goSeatSpaceInfo;
	private String goChildSeatPrice;
	private String goBabySeatPrice;
	private String goSeatRemaining;
	private String goInsureAmount;
	private String backAirline;
	private String backAirlineName;
	private String backFlightNo;
	private String backFlightModel;
	private String backDepTime;
	private String backArrTime;
	private String backDepPortName;
	private String backArrPortName;
	private String backSeatCode;
	private String backSeatName;
	private String backSeatType;
	private String backSeatPrice;
	private String backSeatRebate;
	private String backSeatSpaceInfo;
	private String backChildSeatPrice;
	private String backBabySeatPrice;
	private String backSeatRemaining;
	private String backInsureAmount;
	private String contactName;
	private String contactNumber;
	/**
	 * tripFlag and mailType change together in orderNeedCodeClick and orderNeedPostClick, giving
	 * three states: "0"/"0" for none, "1"/"5" for self pickup and "1"/"2" for mail. Only the
	 * "1"/"2" pair makes checkOrderData require and build a mailing address.
	 */
	private String tripFlag = "0";// 机票行程单 0：不需要 1：需要
	private String mailType = "0";// 邮寄方式 ：0：不邮寄 2：邮寄 5：自取
	private String detailAddress;
	private String postCode;
	/**
	 * Read from the "flight_type" extra. A null value makes onCreate finish the Activity, and any
	 * value other than "1" sets up the back leg.
	 */
	private String flightType; // 航班类型 1 单程 2 往返
	// ====================================================================
	private LinearLayout order_go_air_line_mark; // 往返标识
	private ImageView order_go_air_line_icon; // 航司icon
	private LinearLayout order_back_air_line_mark; // 往返
	private ImageView order_back_air_line_icon; // 往返航司icon
	private TextView order_go_flight_num_text; // 飞机
	private TextView order_back_flight_num_text; // 往返飞机号
	private TextView order_go_flight_model_text; // 机型
	private TextView order_back_flight_model_text; // 往返机型
	private LinearLayout order_go_layout; // 去程
	private LinearLayout order_back_layout; // 返程布局
	private TextView order_go_normal_date; // 日期
	private TextView order_back_normal_date; // 返程日期
	private TextView order_go_depart_city; // 出发城市
	private TextView order_back_depart_city;
	private TextView order_go_arrive_city; // 到达城市
	private TextView order_back_arrive_city;
	private LinearLayout order_go_depart_info; // 出发时间、机场布局
	private LinearLayout order_back_depart_info;
	private TextView order_go_depart_time; // 出发时间
	private TextView order_back_depart_time;
	private TextView order_go_depart_airport; // 出发机场
	private TextView order_back_depart_airport;
	private LinearLayout order_go_center_info; // 直线布局
	private LinearLayout order_back_center_info;
	private LinearLayout order_go_arrive_info; // 到达时间、机场布局
	private LinearLayout order_back_arrive_info;
	private TextView order_go_arrive_time; // 到达时间
	private TextView order_back_arrive_time;
	private TextView order_go_arrive_airport;
	private TextView order_back_arrive_airport;
	private TextView order_go_discount; // 舱位
	private TextView order_back_discount;
	private TextView order_go_rebate; // 机票折扣
	private TextView order_back_rebate;
	private TextView order_go_adult_price; // 成人价格
	private TextView order_back_adult_price;
	private TextView order_go_airporttax; // 机建费
	private TextView order_back_airporttax;
	private TextView order_go_fuelsurax; // 燃油费
	private TextView order_back_fuelsurax;
	private LinearLayout order_go_rule_refund; // 退改签规定
	private LinearLayout order_back_rule_refund;
	private LinearLayout order_go_rule_child; // 儿童票规定
	private LinearLayout order_back_rule_child;
	// ====================================================================
	private ScrollView order_scroll_layout;
	private LinearLayout order_client_layout; // 机票常旅客布局
	private ImageView order_travel_people_add; // 常旅客添加按钮
	private EditText order_contact_name; // 联系人姓名
	private ImageView order_contact_icon;// 联系人联系按钮
	private EditText order_phone_num; // 联系手机号

	private RelativeLayout order_need_code_layout; // 不需要、自取布局
	private UleCheckBox order_need_code_check; // 不需要、自取开关
	private TextView order_need_code_text_max; // 不需要、自取标识
	private TextView order_need_code_text_min; // 不需要、自取标识
	private RelativeLayout order_need_post_layout; // 需要、邮寄布局
	private UleCheckBox order_need_post_check; // 需要、邮寄开关
	private TextView order_need_post_text_max; // 需要、邮寄标识
	private TextView order_need_post_text_min; // 需要、邮寄标识
	private LinearLayout order_address_layout; // 邮寄地址布局
	private LinearLayout order_province_layout;
	private LinearLayout order_city_layout;
	private LinearLayout order_area_layout;
	private EditText order_address_province;// 省份选择
	private EditText order_address_city; // 城市选择
	private EditText order_address_area; // 区域选择
	private EditText order_address_address;// 详细地址填写
	private EditText order_address_code; // 邮编填写

	private LinearLayout order_buttom_layout;
	private TextView order_amount_text; // 总计
	private TextView order_btn_next; // 提交订单

	/**
	 * Raw passenger records, taken from App.selectedFlyers or deserialized from preferences under
	 * the user's id. onDeletContact removes the same index here and in mData, so the two lists
	 * must keep the same order.
	 */
	private ArrayList<ClientInfo> clientInfos = new ArrayList<ClientInfo>();
	/**
	 * One wrapper per entry of clientInfos, built by genatorWripper in the same order. It also
	 * holds each passenger's check state and insurance count, and it stays null until
	 * getLocalContact runs for a logged-in user.
	 */
	private List<ClientInfoWripper> mData;
	private OrderClientInfoAdapter adapter;
	/**
	 * Set when a contact is picked from AddContactsActivity (request 96). When present, its
	 * personId becomes mailId in the order, and it is passed back to that screen on the next pick.
	 */
	private PersonInfo personInfo;
	/**
	 * Created on the first submit attempt in checkOrderData and reused after that, so each attempt
	 * overwrites every field it sets.
	 */
	private AsyncTravelCreateOrderService.TravelCreateOrderInfo createOrderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class appears to supply the title bar, LoginType, isLogin and the navigation
		// helpers used below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_order);
		// With LoginType 101 the current App.user is parked in tempUserInfo and replaced by an
		// empty UserInfo, so the form starts logged out. onDestroy puts the parked user back if no
		// login happened meanwhile.
		if (LoginType == 101) {
			tempUserInfo = App.user;
			App.user = new UserInfo();
			LoginType = -1;
		}
		app = (App) getApplication();
		// The airline icon map is filled lazily because initGoViews and initBackViews look up
		// Consts.airlineIcons by airline code.
		if (Consts.airlineIcons == null) Consts.initAirLineIcons(this);
		rmb = getString(R.string.RMB_character);
		initTitle();
		// flightType must be read before initGoDatas and initViews, because initGoViews and the
		// log line in initGoDatas both read it.
		flightType = getIntent().getStringExtra("flight_type");
		initGoDatas(getIntent());
		initViews();
		if (flightType == null) {
			finish();
		} else {
			// Any value other than "1" is handled as a round trip: the back data, views and unit
			// prices are set up, and order_back_layout is made visible.
			if (!flightType.equals("1")) {// 非单程
				initBackDatas(getIntent());// 往返
				initBackViews();
				initBackPrice();
			}
			BackupAddress mBackupAddress = null;
			// The saved address is a serialized BackupAddress written by checkOrderData on a
			// mailed submit. A read or deserialize failure is only printed and leaves
			// mBackupAddress null, which clears the key below.
			try {
				mBackupAddress = (BackupAddress) UtilTools.fromString(app.getSharedPreferences("backupaddress_key"));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if (mBackupAddress != null) {
				mSelectedProvince = mBackupAddress.getProvince();
				mSelectedCity = mBackupAddress.getCity();
				mSelectedArea = mBackupAddress.getArea();
				detailAddress = mBackupAddress.getDetailAddress();
				postCode = mBackupAddress.getPostCode();

				// The city and area lists are restored along with the selection. This fills the
				// name lists, so the city and area pickers can open without a network call until a
				// new province is chosen.
				mCityList = mBackupAddress.getmCity();
				mAreaList = mBackupAddress.getmArea();
				for (int i = 0; i < mCityList.size(); i++) {
					mCityNameList.add(mCityList.get(i).cityName);
				}

				for (int i = 0; i < mAreaList.size(); i++) {
					mAreaNameList.add(mAreaList.get(i).areaName);
				}
			} else {
				app.removeSharedPreferences("backupaddress_key");
			}
			// The contact is restored only when both name and number were saved. If either is
			// missing, both keys are removed so a half-saved contact cannot come back later.
			contactName = app.getSharedPreferences("order_contact_name");
			contactNumber = app.getSharedPreferences("order_contact_num");
			if (ValueUtils.isStrNotEmpty(contactName) && ValueUtils.isStrNotEmpty(contactNumber)) {
				order_contact_name.setText(contactName);
				order_phone_num.setText(contactNumber);
				String name = order_contact_name.getText().toString();
				// Puts the cursor after the restored name.
				order_contact_name.setSelection(name.length()); // 设置光标在末尾
				order_contact_name.requestFocus();
			} else {
				app.removeSharedPreferences("order_contact_name");
				app.removeSharedPreferences("order_contact_num");
			}

			// Unit prices are computed here, after the back-leg setup, and before getLocalContact,
			// because getLocalContact calls initTotalPrice, which reads these unit prices.
			initGoPrice();
			getLocalContact();// 获取本地乘机人
			// tool is used after a successful order to store the go leg's departure and arrival
			// cities via setPreferenceAndUpdateValue.
			tool = CityDefaultValueTool.getInstance(app, this);
			
		}
	}

	/**
	 * 去程
	 * 
	 */
	private void initGoDatas(Intent intent) {
		gochildFuel = intent.getStringExtra("go_child_fuel");
		gooffice = intent.getStringExtra("go_office");
		UleLog.error(TAG, "flightType: " + flightType);
		goFlightInfo = (FlightInfo) intent.getSerializableExtra("go_flight");
		goDepDate = intent.getStringExtra("go_dep_date");
		goDepCity = intent.getStringExtra("go_dep_city");
		goArrCity = intent.getStringExtra("go_arr_city");
		goSeatType = intent.getStringExtra("go_seat_type");
		goSeatName = intent.getStringExtra("go_seat_name");
		goSeatCode = intent.getStringExtra("go_seat_code");
		goSeatPrice = intent.getStringExtra("go_seat_price");
		goSeatRebate = intent.getStringExtra("go_seat_rebate");
		goSeatSpaceInfo = intent.getStringExtra("go_seat_spaceinfo");
		goSeatRemaining = intent.getStringExtra("go_seat_remaining");
		goDepCityCn = intent.getStringExtra("go_dep_city_cn");
		goArrCityCn = intent.getStringExtra("go_arr_city_cn");
		goChildSeatPrice = intent.getStringExtra("go_child_seat_price");
		goBabySeatPrice = intent.getStringExtra("go_baby_seat_price");
		// The baby price goes into the total unchanged. Adult and child prices instead get taxes
		// added in initGoPrice.
		goOneBabyPrice = goBabySeatPrice;

		// Without flight info the seat lookup is skipped and goSeat stays the empty Seat created
		// at declaration.
		if (goFlightInfo == null) return;
		// Finds the seat whose code equals goSeatCode and stops at the first match. Seats with a
		// null code are skipped, and if nothing matches goSeat keeps its default.
		for (int i = 0, size = goFlightInfo.seat.size(); i < size; i++) {
			if (goFlightInfo.seat.get(i).code != null && goFlightInfo.seat.get(i).code.equals(goSeatCode)) {
				goSeat = goFlightInfo.seat.get(i);
				break;
			}
		}
	}

	/**
	 * 获取返程数据
	 * 
	 */
	private void initBackDatas(Intent intent) {
		backFlightInfo = (FlightInfo) intent.getSerializableExtra("back_flight");
		backDepCity = intent.getStringExtra("back_dep_city");
		backArrCity = intent.getStringExtra("back_arr_city");
		backDepDate = intent.getStringExtra("back_dep_date");
		backSeatType = intent.getStringExtra("back_seat_type");
		backSeatName = intent.getStringExtra("back_seat_name");
		backSeatCode = intent.getStringExtra("back_seat_code");
		backSeatPrice = intent.getStringExtra("back_seat_price");
		backSeatRebate = intent.getStringExtra("back_seat_rebate");
		backSeatSpaceInfo = intent.getStringExtra("back_seat_spaceinfo");
		backSeatRemaining = intent.getStringExtra("back_seat_remaining");
		backDepCityCn = intent.getStringExtra("back_dep_city_cn");
		backArrCityCn = intent.getStringExtra("back_arr_city_cn");
		backChildSeatPrice = intent.getStringExtra("back_child_seat_price");
		backBabySeatPrice = intent.getStringExtra("back_baby_seat_price");
		backchildFuel = intent.getStringExtra("back_child_fuel");
		backoffice = intent.getStringExtra("back_office");
		// Same pattern as initGoDatas: the back baby price is copied as-is, and backSeat keeps its
		// empty default unless a seat code matches backSeatCode.
		backOneBabyPrice = backBabySeatPrice;
		if (backFlightInfo == null) return;
		for (int i = 0, size = backFlightInfo.seat.size(); i < size; i++) {
			if (backFlightInfo.seat.get(i).code != null && backFlightInfo.seat.get(i).code.equals(backSeatCode)) {
				backSeat = backFlightInfo.seat.get(i);
				break;
			}
		}
	}

	/**
	 * 初始化标题栏
	 * 
	 */
	private void initTitle() {
		TitleBar titlebar = requestTitleBar();
		titlebar.setTitle(R.string.make_order_title);
		titlebar.setRightImageView(R.drawable.icon_home, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// true makes the leave dialog's confirm button also open HomeActivity with
				// FLAG_ACTIVITY_CLEAR_TOP before finishing.
				showBackDialog(true);
			}
		});
	}

	/**
	 * 初始化视图
	 * 
	 */
	private void initViews() {
		// The go views are bound first because initPeopleInfoViews passes goInsureAmount, which
		// initGoViews sets, into the adapter. initBottomViews must run before any initTotalPrice
		// call, since that call writes to order_amount_text.
		initGoViews();
		initPeopleInfoViews();
		initBottomViews();
	}

	/**
	 * 初始去程视图
	 * 
	 */
	private void initGoViews() {
		order_scroll_layout = (ScrollView) findViewById(R.id.order_scroll_layout);
		order_go_layout = (LinearLayout) findViewById(R.id.order_go_layout);
		order_go_air_line_mark = (LinearLayout) findViewById(R.id.order_go_air_line_mark);
		// The round trip marker is hidden for a one-way flight ("1") and shown otherwise.
		if (flightType.equals("1")) {
			order_go_air_line_mark.setVisibility(View.GONE);
		} else {
			order_go_air_line_mark.setVisibility(View.VISIBLE);
		}
		order_go_air_line_icon = (ImageView) findViewById(R.id.order_go_air_line_icon);
		order_go_flight_num_text = (TextView) findViewById(R.id.order_go_flight_num_text);
		order_go_flight_model_text = (TextView) findViewById(R.id.order_go_flight_model_text);
		order_go_normal_date = (TextView) findViewById(R.id.order_go_normal_date);
		order_go_depart_info = (LinearLayout) findViewById(R.id.order_go_ll_depart_info);
		order_go_depart_city = (TextView) findViewById(R.id.order_go_depart_city);
		order_go_depart_time = (TextView) findViewById(R.id.order_go_depart_time);
		order_go_depart_airport = (TextView) findViewById(R.id.order_go_depart_airport);
		order_go_center_info = (LinearLayout) findViewById(R.id.order_go_ll_center_info);
		order_go_arrive_info = (LinearLayout) findViewById(R.id.order_go_ll_arrive_info);
		order_go_arrive_city = (TextView) findViewById(R.id.order_go_arrive_city);
		order_go_arrive_time = (TextView) findViewById(R.id.order_go_arrive_time);
		order_go_arrive_airport = (TextView) findViewById(R.id.order_go_arrive_airport);
		order_go_discount = (TextView) findViewById(R.id.order_go_discount);
		order_go_rebate = (TextView) findViewById(R.id.order_go_rebate);
		order_go_adult_price = (TextView) findViewById(R.id.order_go_adult_price);
		order_go_airporttax = (TextView) findViewById(R.id.order_go_airporttax);
		order_go_fuelsurax = (TextView) findViewById(R.id.order_go_fuelsurax);
		order_go_rule_refund = (LinearLayout) findViewById(R.id.order_go_rule_refund);
		order_go_rule_child = (LinearLayout) findViewById(R.id.order_go_rule_child);
		order_go_rule_refund.setOnClickListener(this);
		order_go_rule_child.setOnClickListener(this);

		// 设置数据
		if (goFlightInfo == null) return;
		// The flight fields and labels are filled only when go flight info was passed. The rule
		// listeners above are attached either way.
		goAirline = goFlightInfo.airline;
		goAirlineName = goFlightInfo.airlineName;
		goFlightNo = goFlightInfo.flightNo;
		goFlightModel = goFlightInfo.flightModel;
		goDepTime = goFlightInfo.depTime;
		goArrTime = goFlightInfo.arrTime;
		goDepPortName = goFlightInfo.depPortName;
		goArrPortName = goFlightInfo.arrPortName;
		goInsureAmount = goFlightInfo.insureAmount;
		// When the airline has no entry in Consts.airlineIcons, the layout's default icon is kept.
		Integer res_id = Consts.airlineIcons.get(goAirline);
		if (res_id != null) order_go_air_line_icon.setImageResource(res_id);
		order_go_flight_num_text.setText(goAirlineName + goFlightNo);
		order_go_flight_model_text.setText(goFlightModel);
		order_go_normal_date.setText(DateUtils.getFormatDate(goDepDate, "yyyyMMdd", "yyyy-MM-dd"));
		order_go_depart_city.setText(goDepCityCn);
		order_go_depart_time.setText(goDepTime);
		order_go_depart_airport.setText(goDepPortName);
		order_go_arrive_city.setText(goArrCityCn);
		order_go_arrive_time.setText(goArrTime);
		order_go_arrive_airport.setText(goArrPortName);
		// Turns the rebate fraction into a discount label. A value of 1.0 or more shows "全价".
		// Otherwise it is scaled by ten and rounded half up to one decimal, so "0.75" becomes 7.5
		// and shows "7.5折", and "0.333" becomes 3.33, which rounds to "3.3折".
		float rebate = Float.valueOf(goSeatRebate);
		// airportTax and fuelSurTax are stored in fields here because initGoPrice and the order
		// payload read them later.
		goAirportTax = goFlightInfo.airportTax;
		goFuelSurTax = goFlightInfo.fuelSurTax;
		order_go_discount.setText(goSeatSpaceInfo);

		if (rebate >= 1.0f) {
			order_go_rebate.setText("全价");
		} else {
			float f1 = new BigDecimal(rebate * 10).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
			order_go_rebate.setText(String.valueOf(f1) + "折");
		}

		order_go_adult_price.setText(rmb + goSeatPrice);
		order_go_airporttax.setText(rmb + goAirportTax);
		order_go_fuelsurax.setText(rmb + goFuelSurTax);
	}

	/**
	 * 初始化返程视图
	 * 
	 */
	private void initBackViews() {
		order_back_layout = (LinearLayout) findViewById(R.id.order_back_layout);
		order_back_layout.setVisibility(View.VISIBLE);
		order_back_air_line_mark = (LinearLayout) findViewById(R.id.order_back_air_line_mark);
		// initBackViews is only called when flightType is not "1", so in practice this takes the
		// VISIBLE branch.
		if (flightType.equals("1")) { // 单程
			order_back_air_line_mark.setVisibility(View.GONE);
		} else {
			order_back_air_line_mark.setVisibility(View.VISIBLE);
		}

		order_back_air_line_icon = (ImageView) findViewById(R.id.order_back_air_line_icon);
		order_back_flight_num_text = (TextView) findViewById(R.id.order_back_flight_num_text);
		order_back_flight_model_text = (TextView) findViewById(R.id.order_back_flight_model_text);
		order_back_normal_date = (TextView) findViewById(R.id.order_back_normal_date);
		order_back_depart_info = (LinearLayout) findViewById(R.id.order_back_ll_depart_info);
		order_back_depart_city = (TextView) findViewById(R.id.order_back_depart_city);
		order_back_depart_time = (TextView) findViewById(R.id.order_back_depart_time);
		order_back_depart_airport = (TextView) findViewById(R.id.order_back_depart_airport);
		order_back_center_info = (LinearLayout) findViewById(R.id.order_back_ll_center_info);
		order_back_arrive_info = (LinearLayout) findViewById(R.id.order_back_ll_arrive_info);
		order_back_arrive_city = (TextView) findViewById(R.id.order_back_arrive_city);
		order_back_arrive_time = (TextView) findViewById(R.id.order_back_arrive_time);
		order_back_arrive_airport = (TextView) findViewById(R.id.order_back_arrive_airport);
		order_back_discount = (TextView) findViewById(R.id.order_back_discount);
		order_back_adult_price = (TextView) findViewById(R.id.order_back_adult_price);
		order_back_rebate = (TextView) findViewById(R.id.order_back_rebate);
		order_back_airporttax = (TextView) findViewById(R.id.order_back_airporttax);
		order_back_fuelsurax = (TextView) findViewById(R.id.order_back_fuelsurax);
		// 退改签规定
		order_back_rule_refund = (LinearLayout) findViewById(R.id.order_back_rule_refund);
		order_back_rule_child = (LinearLayout) findViewById(R.id.order_back_rule_child);
		order_back_rule_refund.setOnClickListener(this);
		order_back_rule_child.setOnClickListener(this);
		// 设置数据
		if (backFlightInfo == null) return;
		backAirline = backFlightInfo.airline;
		backAirlineName = backFlightInfo.airlineName;
		backFlightNo = backFlightInfo.flightNo;
		backFlightModel = backFlightInfo.flightModel;
		backDepTime = backFlightInfo.depTime;
		backArrTime = backFlightInfo.arrTime;
		backDepPortName = backFlightInfo.depPortName;
		backArrPortName = backFlightInfo.arrPortName;
		backInsureAmount = backFlightInfo.insureAmount;
		Integer res_id = Consts.airlineIcons.get(backAirline);
		if (res_id != null) order_back_air_line_icon.setImageResource(res_id);
		order_back_flight_num_text.setText(backAirlineName + backFlightNo);
		order_back_flight_model_text.setText(backFlightModel);
		order_back_normal_date.setText(DateUtils.getFormatDate(backDepDate, "yyyyMMdd", "yyyy-MM-dd"));
		order_back_depart_city.setText(backDepCityCn);
		order_back_depart_time.setText(backDepTime);
		order_back_depart_airport.setText(backDepPortName);
		order_back_arrive_city.setText(backArrCityCn);
		order_back_arrive_time.setText(backArrTime);
		order_back_arrive_airport.setText(backArrPortName);
		// Same rebate formatting as the go leg, for example "0.6" shows "6.0折".
		float rebate = Float.valueOf(backSeatRebate);
		backAirportTax = backFlightInfo.airportTax;
		backFuelSurTax = backFlightInfo.fuelSurTax;
		order_back_discount.setText("" + backSeatSpaceInfo);
		if (rebate >= 1.0f) {
			order_back_rebate.setText("全价");
		} else {
			float f1 = new BigDecimal(rebate * 10).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
			order_back_rebate.setText(String.valueOf(f1) + "折");
		}

		order_back_adult_price.setText(rmb + backSeatPrice);
		order_back_airporttax.setText(rmb + backAirportTax);
		order_back_fuelsurax.setText(rmb + backFuelSurTax);
	}

	/**
	 * 初始化去程开支情况
	 * 
	 */
	private void initGoPrice() {
		// The adult unit price is seat price plus airport tax plus fuel surcharge. For example
		// taxes "50" and "100" with seat "900" give 1050.0, stored as "1050.0". The child unit
		// price is the child fuel extra plus the child seat price, with no airport tax.
		double conFuel = String2Double.sum(goAirportTax, goFuelSurTax);
		double total = String2Double.sum(String.valueOf(conFuel), goSeatPrice);
		goOneAdultPrice = String.valueOf(total);
		goOneChildPrice = String.valueOf(String2Double.sum(gochildFuel, goChildSeatPrice));
	}

	/**
	 * 初始化返程开支情况
	 * 
	 */
	private void initBackPrice() {
		// Same sums for the back leg. For one-way trips this never runs, so the back unit prices
		// keep their "0" defaults and add nothing in initTotalPrice.
		double conFuel = String2Double.sum(backAirportTax, backFuelSurTax);
		double total = String2Double.sum(String.valueOf(conFuel), backSeatPrice);
		backOneAdultPrice = String.valueOf(total);
		backOneChildPrice = String.valueOf(String2Double.sum(backchildFuel, backChildSeatPrice));
	}

	/**
	 * 初始化乘机人信息视图区域
	 * 
	 */
	private void initPeopleInfoViews() {
		order_travel_people_add = (ImageView) findViewById(R.id.order_travel_people_add);
		order_client_layout = (LinearLayout) findViewById(R.id.order_client_layout);
		// The adapter draws passenger rows into order_client_layout. It reports check, insurance
		// and delete events back to this Activity through the OnClientInfoListener methods.
		adapter = new OrderClientInfoAdapter(this, order_client_layout, goInsureAmount);
		adapter.setOnClientInfoListener(this);

		order_contact_name = (EditText) findViewById(R.id.order_contact_name);
		order_contact_icon = (ImageView) findViewById(R.id.order_contact_icon);
		order_phone_num = (EditText) findViewById(R.id.order_phone_num);
		order_phone_num.addTextChangedListener(new TextWatcher() {

			// The remote check fires only when the field holds exactly 11 characters. Its reply
			// sets phoneNumberErr, which checkOrderData tests on submit.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String phoneNumber = order_phone_num.getText().toString();
				if (phoneNumber.length() == 11) {
					checkPhoneNumber(phoneNumber);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
		order_travel_people_add.setOnClickListener(this);
		order_contact_icon.setOnClickListener(this);

		order_need_code_layout = (RelativeLayout) findViewById(R.id.order_need_code_layout);
		order_need_code_check = (UleCheckBox) findViewById(R.id.order_need_code_check);
		order_need_code_text_max = (TextView) findViewById(R.id.order_need_code_text_max);
		order_need_code_text_min = (TextView) findViewById(R.id.order_need_code_text_min);
		// Tapping the whole row also toggles the switch. See the row cases in onClick.
		order_need_code_layout.setOnClickListener(this);

		order_need_post_layout = (RelativeLayout) findViewById(R.id.order_need_post_layout);
		order_need_post_check = (UleCheckBox) findViewById(R.id.order_need_post_check);
		order_need_post_text_max = (TextView) findViewById(R.id.order_need_post_text_max);
		order_need_post_text_min = (TextView) findViewById(R.id.order_need_post_text_min);
		order_need_post_layout.setOnClickListener(this);
		order_address_layout = (LinearLayout) findViewById(R.id.order_address_layout);
		// Both switches route to the same handlers as their rows, so tapping the switch or the row
		// has the same effect.
		setCheckBox();
	}

	/**
	 * 机票行程单
	 * 
	 * 不需要或自取
	 */
	private void orderNeedCodeClick() {
		// Self pickup turns mail off, so at most one of the two options is on. Turning self pickup
		// off resets to no itinerary, even if mail had been on before.
		if (order_need_code_check.getCheckedState()) {
			order_need_post_check.setChecked(false);
			UleLog.debug(TAG, "自取");
			tripFlag = "1";
			mailType = "5";
			order_address_layout.setVisibility(View.GONE);
		} else {
			UleLog.debug(TAG, "不需要");
			tripFlag = "0";
			mailType = "0";
			order_address_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 机票行程单
	 * 
	 * 邮寄
	 */
	private void orderNeedPostClick() {
		// Mail turns self pickup off. The address block is only set up when it is currently
		// hidden, so repeated checked events do not rebind the views or scroll again.
		if (order_need_post_check.getCheckedState()) {
			order_need_code_check.setChecked(false);
			if (order_address_layout.getVisibility() == View.GONE) {
				UleLog.debug(TAG, "需要");
				tripFlag = "1";
				mailType = "2";
				order_address_layout.setVisibility(View.VISIBLE);
				// Scrolling is posted so it runs after the newly visible address block has been
				// laid out. It moves 300 pixels down from the current position.
				order_scroll_layout.post(new Runnable() {

					@Override
					public void run() {
						order_scroll_layout.smoothScrollTo(0, order_scroll_layout.getScrollY() + 300);
					}
				});
				// The address EditTexts are looked up only here. Code that uses order_address_*
				// fields, such as the pickers, setDefaultAddress and the mailed branch of
				// checkOrderData, depends on mail having been switched on at least once.
				initAddressViews();
			}
		} else {
			UleLog.debug(TAG, "不需要");
			tripFlag = "0";
			mailType = "0";
			order_address_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置checkbox
	 * 
	 */
	private void setCheckBox() {
		order_need_code_check.setListener(new UleCheckBox.onClickListener() {

			@Override
			public void onClick(View v) {
				orderNeedCodeClick();
			}
		});
		order_need_post_check.setListener(new UleCheckBox.onClickListener() {

			@Override
			public void onClick(View v) {
				orderNeedPostClick();
			}
		});
	}

	/**
	 * 初始化邮寄地址视图区域
	 * 
	 */
	private void initAddressViews() {
		// Province, city and area are EditTexts that open picker dialogs through onClick rather
		// than taking typed input. Only the detail and postcode fields are typed.
		order_province_layout = (LinearLayout) findViewById(R.id.order_province_layout);
		order_city_layout = (LinearLayout) findViewById(R.id.order_city_layout);
		order_area_layout = (LinearLayout) findViewById(R.id.order_area_layout);

		order_address_province = (EditText) findViewById(R.id.order_address_province);
		order_address_city = (EditText) findViewById(R.id.order_address_city);
		order_address_area = (EditText) findViewById(R.id.order_address_area);

		order_address_province.setOnClickListener(this);
		order_address_city.setOnClickListener(this);
		order_address_area.setOnClickListener(this);

		order_address_address = (EditText) findViewById(R.id.order_address_address);
		order_address_code = (EditText) findViewById(R.id.order_address_code);
	}

	/**
	 * 初始化底部视图
	 * 
	 */
	private void initBottomViews() {
		order_buttom_layout = (LinearLayout) findViewById(R.id.order_buttom_layout);
		order_amount_text = (TextView) findViewById(R.id.order_amount_text);
		order_btn_next = (TextView) findViewById(R.id.order_btn_next);

		// totalPrice is still "0" at this point. getLocalContact updates it later through
		// initTotalPrice.
		order_amount_text.setText(rmb + totalPrice);

		order_btn_next.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restores the user parked in onCreate when LoginType was 101, unless a login happened
		// while this screen was open.
		if (!isLogin() && tempUserInfo != null) {
			App.user = tempUserInfo;
			LoginType = 101;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 0 is the login screen and 2 is adding passengers, and both reload
		// passengers. 80 passes an OK result up to this Activity's caller and closes it. 96
		// returns a chosen contact.
		switch (requestCode) {
		case 0:
		case 2:
			getLocalContact();
			break;
		case 80:
			if (resultCode == RESULT_OK) {
				// The result data is passed up unchanged, so the caller receives whatever the
				// finished screen returned.
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		case 96:
			if (resultCode == RESULT_OK && data != null) {
				personInfo = (PersonInfo) data.getSerializableExtra("pickOne");
				if (personInfo != null) {
					// A picked contact overwrites any typed name and number. Setting the number
					// also fires the 11-character phone check.
					order_contact_name.setText(personInfo.cstmName);
					order_phone_num.setText(personInfo.mobile);
					String name = order_contact_name.getText().toString();
					order_contact_name.setSelection(name.length()); // 设置光标在末尾
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before every click is handled, so pickers and dialogs are not
		// covered by it.
		hideSoftInuputKeyboards();
		switch (v.getId()) {
		case R.id.order_go_rule_refund: // 退改签规定
			// The rule date is converted from the stored yyyyMMdd to yyyy-MM-dd. isGo tells which
			// leg is meant, and together with airline and seat code it forms the cache key in
			// getTicketRule.
			getTicketRule(goFlightInfo.airline, goSeatCode, DateUtils.getFormatDate(goDepDate, "yyyyMMdd", "yyyy-MM-dd"), true);
			break;
		case R.id.order_go_rule_child: // 儿童票规定
		case R.id.order_back_rule_child: // 儿童票规定
			goActy(RuleChildPopActivity.class);
			break;
		case R.id.order_back_rule_refund: // 退改签规定
			getTicketRule(backFlightInfo.airline, backSeatCode, DateUtils.getFormatDate(backDepDate, "yyyyMMdd", "yyyy-MM-dd"), false);
			break;
		case R.id.order_btn_next: // 提交订单
			// The order is sent only when checkOrderData has passed and filled createOrderInfo.
			if (checkOrderData()) {
				goCreateOrder();
			}
			break;
		case R.id.order_address_province:// 选择省份
			// The province list is fetched once. After that the dialog is shown from the stored
			// list, and onPrepareDialog refreshes its names on each show.
			if (mProvinceList == null) {
				AsyncTravelGetProvinceService service = new AsyncTravelGetProvinceService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo,
						"", App.config.marketId, App.dev.deviceInfo.deviceinfojson());
				service.setTravelGetProvinceServiceLinstener(provinceLinstener);
				try {
					service.getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showDialog(PROVINCE_DIALOG);
			}
			break;

		case R.id.order_address_city:// 选择城市
			// A city needs a chosen province. The list is fetched with the id at mProvincePos, or
			// the dialog is shown directly when the city names are already loaded, either from the
			// province choice or from the restored address.
			if (mSelectedProvince == null) {
				UtilTools.openToast(this, "请先选择省份");
			} else {
				if (mCityList == null || mCityNameList == null || mCityNameList.size() <= 0) {
					AsyncTravelGetCityService service = new AsyncTravelGetCityService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, "",
							App.config.marketId, App.dev.deviceInfo.deviceinfojson(), mProvinceList.get(mProvincePos).provinceId);
					service.setTravelGetCityServiceLinstener(cityListener);
					try {
						service.getData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					showDialog(CITY_DIALOG);
				}
			}
			break;

		case R.id.order_address_area:// 选择区域
			// An area needs a chosen city. The list is fetched with the id at mCityPos unless area
			// names are already loaded.
			if (mSelectedCity == null) {
				UtilTools.openToast(this, "请先选择城市");
			} else {
				if (mAreaList == null || mAreaNameList == null || mAreaNameList.size() <= 0) {
					AsyncTravelGetAreaService service = new AsyncTravelGetAreaService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, "",
							App.config.marketId, App.dev.deviceInfo.deviceinfojson(), mCityList.get(mCityPos).cityId);
					service.setTravelGetAreaServiceLinstener(areaListener);
					try {
						service.getData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					showDialog(AREA_DIALOG);
				}
			}
			break;

		case R.id.order_travel_people_add: // 添加常旅客
			// Adding passengers requires a login. login uses request code 0, which reloads
			// passengers in onActivityResult once the user returns.
			if (!isLogin()) {
				login();
			} else {
				Bundle data = new Bundle();
				// mode_type 1 is passed to AddTravelpeopleActivity, whose result with request code
				// 2 reloads the passenger list.
				data.putInt("mode_type", 1);
				goActyForResult(AddTravelpeopleActivity.class, 2, data);
			}
			break;
		case R.id.order_contact_icon: // 选择联系人
			if (!isLogin()) {
				login();
			} else {
				Bundle data = new Bundle();
				// The current personInfo is sent along to AddContactsActivity. The returned pick
				// arrives under request code 96.
				data.putInt("modeType", 1);
				data.putSerializable("person_info", personInfo);
				goActyForResult(AddContactsActivity.class, 96, data);

			}
			break;
		case R.id.order_need_code_layout:
			// Flips the switch by hand and then runs the same logic as its own listener, so a row
			// tap and a switch tap behave the same.
			if (order_need_code_check.getCheckedState()) {
				order_need_code_check.setChecked(false);
			} else {
				order_need_code_check.setChecked(true);
			}
			orderNeedCodeClick();
			break;
		case R.id.order_need_post_layout:
			if (order_need_post_check.getCheckedState()) {
				order_need_post_check.setChecked(false);
			} else {
				order_need_post_check.setChecked(true);
			}
			orderNeedPostClick();
			break;
		default:
			break;
		}

	}

	private void login() {
		final Bundle data = new Bundle();
		// login_coming_type 1 goes to LoginActivity, and its result uses request code 0.
		data.putInt("login_coming_type", 1);
		goActyForResult(LoginActivity.class, 0, data);
	}

	/**
	 * 获取本地乘机人
	 * 
	 */
	private void getLocalContact() {
		// Nothing happens for a logged-out user: mData stays null and the total is not
		// recalculated.
		if (isLogin()) {
			clientInfos = App.selectedFlyers;
			try {
				// The in-memory selection wins. The copy serialized under the user id, written
				// after a successful order, is used only when App.selectedFlyers is empty. A
				// deserialize failure is only printed.
				if(ValueUtils.isListEmpty(clientInfos)){
					clientInfos = (ArrayList<ClientInfo>) UtilTools.fromString(app.getSharedPreferences(App.user.userID));
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if (mData == null) {
				mData = genatorWripper(clientInfos);
			} else {
				// Check state and insurance count carry over to the new wrappers for every person
				// whose personId matches an old wrapper. New people keep the defaults of unchecked
				// and one insurance.
				List<ClientInfoWripper> temp = genatorWripper(clientInfos);
				for (int i = 0; i < mData.size(); i++) {
					for (int j = 0; j < temp.size(); j++) {
						if (mData.get(i).copyState(temp.get(j)))
							break;
					}
				}
				mData = temp;
			}
			// The adapter is redrawn from the new wrappers, and the total and passenger counts are
			// recalculated from them.
			adapter.setData(mData);
			initTotalPrice();
		}
	}

	public List<ClientInfoWripper> genatorWripper(List<ClientInfo> info) {
		// Wraps each ClientInfo in list order, so mData index i always matches clientInfos index
		// i.
		List<ClientInfoWripper> wripper = new ArrayList<ClientInfoWripper>(info.size());
		for (int i = 0; i < info.size(); i++) {
			wripper.add(new ClientInfoWripper(info.get(i)));
		}
		return wripper;
	}

	@Override
	public void onCheckChanged(int position, boolean checked) {
		// Any check change reprices the order. The passenger counts come only from the wrappers'
		// type codes.
		initTotalPrice();
	}

	@Override
	public void onItemClicked(int position) {

	}

	@Override
	public void onInsureCountChanged(int position, int count) {
		initTotalPrice();
	}

	/**
	 * 重新计算订单总价
	 * 
	 */
	private void initTotalPrice() {
		// initInsurancePrice must run first, because it recounts the adults, children and babies
		// used here. For example, one-way with two adults at "1050.0", one child at "500.0" and
		// two insured people at "20" gives 2100 + 500 + 40 = "2640". Each product is cast to int,
		// so fractions are cut off.
		initInsurancePrice();
		double t1 = String2Double.sum(goOneAdultPrice, backOneAdultPrice);
		double t2 = String2Double.sum(goOneChildPrice, backOneChildPrice);
		double t3 = String2Double.sum(goOneBabyPrice, backOneBabyPrice);
		int total = (int) (adultNumber * t1) + (int) (childNumber * t2) + (int) (babyNumber * t3) + insurancePrice;
		totalPrice = String.valueOf(total);
		order_amount_text.setText(rmb + totalPrice);
	}

	/**
	 * 计算保险总费用
	 * 
	 */
	private void initInsurancePrice() {
		// All counters are reset and rebuilt from every wrapper in mData. Type "01" counts as
		// adult, "02" as child and "03" as baby, and any other type is left out of the count but
		// still adds its insurance number.
		insuranceNumber = 0;
		insurancePrice = 0;
		adultNumber = 0;
		childNumber = 0;
		babyNumber = 0;
		for (int i = 0, N = mData.size(); i < N; i++) {
			insuranceNumber += mData.get(i).insuranceNum;
			if ("01".equals(mData.get(i).wripper.type)) {
				adultNumber++;
			} else if ("02".equals(mData.get(i).wripper.type)) {
				childNumber++;
			} else if ("03".equals(mData.get(i).wripper.type)) {
				babyNumber++;
			}
		}
		// goInsureAmount is parsed as a float and cut to an int before multiplying, so "20.5" with
		// three insured gives 60. The same go-leg amount is used whether the trip is one-way or
		// round trip.
		if (insuranceNumber > 0) {
			float tempMoney = Float.valueOf(goInsureAmount);
			if (flightType.equals("1")) {// 单程
				insurancePrice = (int) tempMoney * insuranceNumber;
			} else {
				insurancePrice = (int) tempMoney * insuranceNumber;
			}
		}
	}

	/**
	 * Managed dialog ids handled by onCreateDialog and onPrepareDialog.
	 */
	private final int PROVINCE_DIALOG = 1;
	private final int CITY_DIALOG = 2;
	private final int AREA_DIALOG = 3;
	private ProvinceDialog provincedialog;
	private ProvinceDialog citydialog;
	private ProvinceDialog areadialog;
	/**
	 * Caches keyed by provinceId and cityId. The province and city click handlers read them to
	 * skip a fetch on a hit.
	 */
	private Map<String, List<City>> cityCache = new HashMap<String, List<City>>();// <provinceId,city>
	private Map<String, List<Area>> areaCache = new HashMap<String, List<Area>>();// <cityId,area>
	private List<String> mProvinceNameList = new ArrayList<String>();
	private List<String> mCityNameList = new ArrayList<String>();
	private List<String> mAreaNameList = new ArrayList<String>();
	/**
	 * Positions of the last pick in mProvinceList and mCityList. onClick uses them to look up the
	 * id for fetching cities or areas.
	 */
	private int mProvincePos;
	private int mCityPos;
	private int mAreaPos;
	/**
	 * The chosen address parts. checkOrderData builds the mailing address from these, not from the
	 * text shown in the fields.
	 */
	private Province mSelectedProvince;
	private City mSelectedCity;
	private Area mSelectedArea;
	private List<Province> mProvinceList;
	private List<City> mCityList;
	private List<Area> mAreaList;
	private String mOrder_Address = "";
	private String mOrder_PostCode = "";

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// The framework calls onPrepareDialog before every show, so each picker gets the current
		// name list even after the lists were refilled.
		switch (id) {
		case PROVINCE_DIALOG:
			if (dialog != null) {
				((ProvinceDialog) dialog).setDatas(mProvinceNameList);
			}
			break;
		case CITY_DIALOG:
			if (dialog != null) {
				((ProvinceDialog) dialog).setDatas(mCityNameList);
			}
			break;
		case AREA_DIALOG:
			if (dialog != null) {
				((ProvinceDialog) dialog).setDatas(mAreaNameList);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog tempDialog = null;
		if (id == PROVINCE_DIALOG) {
			// The dialog opens at the entry matching the province text. It stays at 0 when there
			// is no match or when no earlier province dialog instance exists.
			int defaulPosition = 0;
			String province = order_address_province.getText().toString();
			if (ValueUtils.isStrNotEmpty(province) && ValueUtils.isNotEmpty(provincedialog) && ValueUtils.isListNotEmpty(mProvinceNameList)) {
				for (int i = 0; i < mProvinceNameList.size(); i++) {
					if (mProvinceNameList.get(i).equals(province)) {
						defaulPosition = i;
						break;
					}
				}
			}
			provincedialog = new ProvinceDialog(this, R.style.dialog_style2);
			provincedialog.setDatas(mProvinceNameList);
			provincedialog.setTitle("请选择省");
			provincedialog.setPosition(defaulPosition);
			provincedialog.setOnProvinceItemClick(new ProvinceDialog.OnProvinceItemClick() {
				public void OnProvinceClick(View v, int po) {
					// Picking a province clears the chosen city, area, their names and text, and
					// the postcode, because they belong to the old province. The cities then come
					// from cityCache or from a fetch whose reply fills mCityList.
					if (po < mProvinceList.size()) {
						mSelectedProvince = mProvinceList.get(po);
						order_address_province.setText(mProvinceList.get(po).provinceName);

						mSelectedCity = null;
						mCityNameList.clear();
						order_address_city.setText("");

						mSelectedArea = null;
						mAreaNameList.clear();
						order_address_area.setText("");

						order_address_code.setText("");
						mProvincePos = po;
						mCityList = cityCache.get(mProvinceList.get(po).provinceId);
						if (mCityList != null) {
							for (int i = 0; i < mCityList.size(); i++) {
								mCityNameList.add(mCityList.get(i).cityName);
							}
							if (citydialog != null) {
								citydialog.setPosition(0);
							}
						} else {
							AsyncTravelGetCityService service = new AsyncTravelGetCityService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, "",
									App.config.marketId, App.dev.deviceInfo.deviceinfojson(), mProvinceList.get(po).provinceId);
							service.setTravelGetCityServiceLinstener(cityListener);
							try {
								service.getData();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
			tempDialog = provincedialog;
		} else if (id == CITY_DIALOG) {
			int defaulPosition = 0;
			String city = order_address_city.getText().toString();
			// For city and area the matching search only runs when that dialog has not been built
			// yet. Otherwise it opens at position 0.
			if (!TextUtils.isEmpty(city) && citydialog == null && mCityNameList != null) {
				for (int i = 0; i < mCityNameList.size(); i++) {
					if (mCityNameList.get(i).equals(city)) {
						defaulPosition = i;
						break;
					}
				}
			}
			citydialog = new ProvinceDialog(this, R.style.dialog_style2);
			citydialog.setDatas(mCityNameList);
			citydialog.setTitle("请选择市");
			citydialog.setPosition(defaulPosition);
			citydialog.setOnProvinceItemClick(new ProvinceDialog.OnProvinceItemClick() {
				public void OnProvinceClick(View v, int po) {
					// Picking a city clears the area and postcode, then loads areas from areaCache
					// or fetches them for that cityId.
					if (po < mCityList.size()) {
						mSelectedCity = mCityList.get(po);

						order_address_city.setText(mCityList.get(po).cityName);

						mSelectedArea = null;
						mAreaNameList.clear();
						order_address_area.setText("");
						order_address_code.setText("");
						mCityPos = po;
						mAreaList = areaCache.get(mCityList.get(po).cityId);
						if (mAreaList != null) {
							for (int i = 0; i < mAreaList.size(); i++) {
								mAreaNameList.add(mAreaList.get(i).areaName);
							}
							if (areadialog != null) {
								areadialog.setPosition(0);
							}
						} else {
							AsyncTravelGetAreaService service = new AsyncTravelGetAreaService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, "",
									App.config.marketId, App.dev.deviceInfo.deviceinfojson(), mCityList.get(po).cityId);
							service.setTravelGetAreaServiceLinstener(areaListener);
							try {
								service.getData();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
			tempDialog = citydialog;
		} else if (id == AREA_DIALOG) {
			int defaulPosition = 0;
			String area = order_address_area.getText().toString();
			if (!TextUtils.isEmpty(area) && areadialog == null && mAreaNameList != null) {
				for (int i = 0; i < mAreaNameList.size(); i++) {
					if (mAreaNameList.get(i).equals(area)) {
						defaulPosition = i;
						break;
					}
				}
			}
			areadialog = new ProvinceDialog(this, R.style.dialog_style2);
			areadialog.setDatas(mAreaNameList);
			areadialog.setTitle("请选择区");
			areadialog.setPosition(defaulPosition);
			areadialog.setOnProvinceItemClick(new ProvinceDialog.OnProvinceItemClick() {
				public void OnProvinceClick(View v, int po) {
					// Picking an area also fills the postcode field from the area's postCode, and
					// the user can still edit it.
					if (po < mAreaList.size()) {
						mSelectedArea = mAreaList.get(po);
						mAreaPos = po;
						order_address_area.setText(mAreaList.get(po).areaName);
						order_address_code.setText(mSelectedArea.postCode);
					}
				}
			});
			tempDialog = areadialog;
		} else {
			tempDialog = super.onCreateDialog(id);
		}

		return tempDialog;
	}

	private void setDefaultAddress() {
		// Acts only while the province field is empty, so text the user already entered is never
		// overwritten. It fills the fields from the selection restored in onCreate.
		if (TextUtils.isEmpty(order_address_province.getText().toString())) {
			order_address_province.setText(mSelectedProvince != null ? mSelectedProvince.provinceName : "");
			order_address_city.setText(mSelectedCity != null ? mSelectedCity.cityName : "");
			order_address_area.setText(mSelectedArea != null ? mSelectedArea.areaName : "");
			order_address_address.setText(mOrder_Address);
			order_address_code.setText(mOrder_PostCode);
		}
	}

	/**
	 * 查询省份接口
	 * 
	 */
	private AsyncTravelGetProvinceService.TravelGetProvinceServiceLinstener provinceLinstener = new AsyncTravelGetProvinceService.TravelGetProvinceServiceLinstener() {
		public void Start(httptaskresult result) {
			app.startLoading(FlightOrderActivity.this);
		}

		public void Success(httptaskresult result, ProvinceListViewModle item) {
			app.endLoading();
			// Only return code "0000" counts as success. Other codes just close the loading
			// indicator.
			if (item.returnCode.equals("0000")) {
				mProvinceList = item.provinceInfo;
				// The first entry of the reply is dropped before names are built, so list
				// positions line up with mProvinceList after the removal.
				mProvinceList.remove(0);// 去除首项
				for (int i = 0; i < mProvinceList.size(); i++) {
					mProvinceNameList.add(mProvinceList.get(i).provinceName);
				}
				if (provincedialog != null) {
					provincedialog.setPosition(0);
				}
				setDefaultAddress();
			}
		}

		public void Failure(httptaskresult result) {
			app.endLoading();
			Toast.makeText(FlightOrderActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 查询城市接口
	 * 
	 */
	private AsyncTravelGetCityService.TravelGetCityServiceLinstener cityListener = new AsyncTravelGetCityService.TravelGetCityServiceLinstener() {
		public void Start(httptaskresult result) {
			app.startLoading(FlightOrderActivity.this);
		}

		public void Success(httptaskresult result, CityListViewModle item) {
			app.endLoading();
			if (item.returnCode.equals("0000")) {
				// Names are appended to mCityNameList without clearing it. Province picks clear
				// the list before a fetch, which keeps names and mCityList aligned.
				mCityList = item.cityInfo;
				for (int i = 0; i < mCityList.size(); i++) {
					mCityNameList.add(mCityList.get(i).cityName);
				}
				if (citydialog != null) {
					citydialog.setPosition(0);
				}
			}
		}

		public void Failure(httptaskresult result) {
			app.endLoading();
			Toast.makeText(FlightOrderActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 查询区域接口
	 * 
	 */
	private AsyncTravelGetAreaService.TravelGetAreaServiceLinstener areaListener = new AsyncTravelGetAreaService.TravelGetAreaServiceLinstener() {
		public void Start(httptaskresult result) {
			app.startLoading(FlightOrderActivity.this);
		}

		public void Success(httptaskresult result, AreaListViewModle item) {
			app.endLoading();
			if (item.returnCode.equals("0000")) {
				// Appends to mAreaNameList, which a city pick clears first, so names line up with
				// mAreaList positions.
				mAreaList = item.areaInfo;
				for (int i = 0; i < mAreaList.size(); i++) {
					mAreaNameList.add(mAreaList.get(i).areaName);
				}
				if (areadialog != null) {
					areadialog.setPosition(0);
				}
			}
		}

		public void Failure(httptaskresult result) {
			app.endLoading();
			Toast.makeText(FlightOrderActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * ClientInfo的包装类
	 */
	public class ClientInfoWripper {
		/**
		 * Per-passenger state kept next to the record: whether its row is checked, and how many
		 * insurance units it carries, starting at 1.
		 */
		public ClientInfo wripper;
		public boolean isChecked;
		public int insuranceNum = 1;

		public ClientInfoWripper(ClientInfo wripper) {
			this.wripper = wripper;
		}

		/**
		 * Copies this wrapper's state onto data when both have the same personId, and returns true
		 * so the caller stops searching. The personId of this wrapper must not be null.
		 */
		public boolean copyState(ClientInfoWripper data) {
			if (wripper.personId.equals(data.wripper.personId)) {
				data.isChecked = isChecked;
				data.insuranceNum = insuranceNum;
				return true;
			}
			return false;
		}
	}

	private DoubleButtonDialog dialog;
	private SingleButtonDialog adultConfirmDialog;
	private SingleButtonDialog adultLessDialog;
	/**
	 * Currency sign read from R.string.RMB_character in onCreate and put before every price shown.
	 */
	String rmb;// 人民币
	private int insurancePrice = 0;
	private int insuranceNumber = 0;
	private int childNumber;
	private int adultNumber;
	private int babyNumber;
	/**
	 * Unit prices per passenger type for each leg, stored as strings and added by
	 * String2Double.sum. The back values stay "0" on one-way trips.
	 */
	private String goOneAdultPrice = "0";
	private String backOneAdultPrice = "0";
	private String goOneChildPrice = "0";
	private String backOneChildPrice = "0";
	private String goOneBabyPrice = "0";
	private String backOneBabyPrice = "0";
	private String totalPrice = "0";
	private FlightInfo goFlightInfo;
	private FlightInfo backFlightInfo;

	/**
	 * Non-null defaults, so the order payload can read seat fields even when no seat matched the
	 * chosen code.
	 */
	private Seat goSeat = new Seat();
	private Seat backSeat = new Seat();
	private App app;
	/**
	 * Holds the user replaced in onCreate when LoginType was 101, for onDestroy to put back.
	 */
	private UserInfo tempUserInfo;
	private String gochildFuel;
	private String gooffice;
	private String backchildFuel;
	private String backoffice;
	private String goDepCity;
	private String goArrCity;
	private String backDepCity;
	private String backArrCity;
	private String goFuelSurTax; // 机票燃油费税
	private String backFuelSurTax;
	private String goAirportTax; // 机场建设费
	private String backAirportTax;
	private String goDepDate;
	private String backDepDate;
	private String goDepCityCn;
	private String goArrCityCn;
	private String backDepCityCn;
	private String backArrCityCn;
	private CityDefaultValueTool tool;

	private void showAduleConfirmDialog() {
		// Built on first use and reused. It is shown when children or babies are selected with no
		// adult.
		if (adultConfirmDialog == null) {
			adultConfirmDialog = new SingleButtonDialog(this, "确定");
			adultConfirmDialog.setTitleString("提示");
			adultConfirmDialog.setMessageString("儿童/婴儿购票需有成人陪同，请重新选择乘机人。");
			adultConfirmDialog.setButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

				@Override
				public void onClick(View v) {
				}
			});
		}
		adultConfirmDialog.show();
	}

	private void showAdultLessDialog() {
		// Built on first use and reused. It is shown when there are fewer adults than children and
		// babies together.
		if (adultLessDialog == null) {
			adultLessDialog = new SingleButtonDialog(this, "确定");
			adultLessDialog.setTitleString("提示");
			adultLessDialog.setMessageString("每一名儿童/婴儿购票需有至少一名成人陪同，请重新选择乘机人。");
			adultLessDialog.setButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

				@Override
				public void onClick(View v) {
				}
			});
		}
		adultLessDialog.show();
	}

	/**
	 * Result of the latest remote phone check. It is cleared only by a later successful check, and
	 * a network failure leaves it unchanged.
	 */
	private boolean phoneNumberErr = false;

	/**
	 * 验证手机号
	 * 
	 * @param number
	 */
	private void checkPhoneNumber(String number) {
		AsyncTravelGetPhoneAreaService service = new AsyncTravelGetPhoneAreaService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, clmId,
				App.config.marketId, App.dev.deviceInfo.deviceinfojson(), number);
		service.setTravelGetPhoneAreaServiceLinstener(new AsyncTravelGetPhoneAreaService.TravelGetPhoneAreaServiceLinstener() {
			public void Start(httptaskresult result) {
				app.startLoading(FlightOrderActivity.this);
			}

			public void Success(httptaskresult result, PhoneAreaViewModle item) {
				app.endLoading();
				// Any return code other than "0000" marks the number as bad and shows a toast.
				// checkOrderData then refuses to submit until a later check passes.
				if (!item.returnCode.equals("0000")) {
					UtilTools.openToast(FlightOrderActivity.this, "请输入正确的联系人手机号");
					phoneNumberErr = true;
				} else {
					phoneNumberErr = false;
				}
			}

			public void Failure(httptaskresult result) {
				app.endLoading();
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询退改签
	 * 
	 */
	private void getTicketRule(String air_line, String seat_code, String depart_date, final boolean isGo) {
		// The cache key joins airline, seat code and yyyy-MM-dd date with "#", for example
		// "XX#Y#yyyy-MM-dd", so each leg and seat has its own cached rule.
		final StringBuilder sb = new StringBuilder();
		sb.append(air_line).append("#").append(seat_code).append("#").append(depart_date);
		final String cacheKey = sb.toString();
		RuleViewModle cache = ruleInfoCache.get(cacheKey);
		if (cache != null) {
			goShowRefund(cache);
		} else {
			AsyncGetFlightRuleService service = new AsyncGetFlightRuleService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, clmId,
					App.config.marketId, App.dev.deviceInfo.deviceinfojson(), air_line, seat_code, depart_date);
			service.setGetFlightRuleServiceLinstener(new AsyncGetFlightRuleService.GetFlightRuleServiceLinstener() {
				public void Start(httptaskresult result) {
					app.startLoading(FlightOrderActivity.this);
				}

				public void Success(httptaskresult result, RuleViewModle item) {
					app.endLoading();
					if (item.returnCode.equals("0000")) {
						// Only successful replies are cached. Failures show the server message or
						// a network error, and the next tap asks again.
						ruleInfoCache.put(cacheKey, item);
						goShowRefund(item);
					} else {
						UtilTools.openToast(FlightOrderActivity.this, item.returnMessage);
					}
				}

				public void Failure(httptaskresult result) {
					app.endLoading();
					UtilTools.openToast(FlightOrderActivity.this, getString(R.string.err_network_err));
				}
			});
			try {
				service.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 生成订单接口
	 * 
	 */
	private void goCreateOrder() {
		String versionCode = String.valueOf(App.packageinfo.versionCode);
		String deviceId = App.ULE_ANDROID_ID;
		// Device tag in the form "ADR#<versionCode>#<marketId>#<android id>", sent with the order.
		final String device = "ADR#" + versionCode + "#" + App.config.marketId + "#" + deviceId;
		AsyncTravelCreateOrderService orderService = new AsyncTravelCreateOrderService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, clmId,
				App.config.marketId, App.dev.deviceInfo.deviceinfojson(), createOrderInfo, device);
		orderService.setTravelCreateOrderServiceLinstener(new AsyncTravelCreateOrderService.TravelCreateOrderServiceLinstener() {
			public void Start(httptaskresult result) {
				app.startLoading(FlightOrderActivity.this);
			}

			public void Success(httptaskresult result, TravelCreateOrderViewModle item) {
				app.endLoading();
				if (item.returnCode.equals("0000")) {
					// Message 100 carrying the order id is posted to mainHandler after the order's
					// timeout in minutes, for example "30" gives 30 × 60 × 1000 = 1,800,000 ms.
					Message msg = mainHandler.obtainMessage(100, item.escOrderid);
					int timeOut = Integer.valueOf(item.timeout);
					mainHandler.sendMessageDelayed(msg, timeOut * 60 * 1000);

					// The contact and the serialized passenger list are saved under the user id
					// only after success. onCreate and getLocalContact read them back on the next
					// order.
					try {
						app.setSharedPreferences("order_contact_name", contactName);
						app.setSharedPreferences("order_contact_num", contactNumber);
						app.setSharedPreferences(App.user.userID, UtilTools.toString(clientInfos));
					} catch (Exception e) {
						e.printStackTrace();
						UleLog.error(TAG, "contactNumber contactName fail");
					}
					CityInfo leaveCityInfo = new CityInfo();
					leaveCityInfo.cityName = goDepCityCn;
					leaveCityInfo.cityPinyin = goDepCity;
					CityInfo arriveCityInfo = new CityInfo();
					arriveCityInfo.cityName = goArrCityCn;
					arriveCityInfo.cityPinyin = goArrCity;
					tool.setPreferenceAndUpdateValue(leaveCityInfo, arriveCityInfo, "order_string");
					goOrderDetail(item);
				} else {
					// A failed order removes the saved contact and passengers, so they are not
					// restored next time. A blank server message falls back to "生成订单错误".
					app.removeSharedPreferences("order_contact_name");
					app.removeSharedPreferences("order_contact_num");
					app.removeSharedPreferences(App.user.userID);
					if (ValueUtils.isStrEmpty(item.returnMessage))
						UtilTools.openToast(FlightOrderActivity.this, "生成订单错误");
					else
						UtilTools.openToast(FlightOrderActivity.this, item.returnMessage);
				}
			}

			public void Failure(httptaskresult result) {
				app.endLoading();
				UtilTools.openToast(FlightOrderActivity.this, getString(R.string.err_network_err));
			}
		});
		try {
			orderService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取选中的乘机人
	 * 
	 */
	private List<ClientInfoWripper> getCheckedPeople() {
		// Copies every wrapper in mData in order, whether or not it is checked. It returns an
		// empty list when mData is null.
		ArrayList<ClientInfoWripper> data = new ArrayList<ClientInfoWripper>();
		if (mData != null) {
			for (int i = 0; i < mData.size(); i++) {
				data.add(mData.get(i));
			}
		}
		return data;
	}

	/**
	 * 填写单程订单信息
	 * 
	 */
	private void checkSingleOrderData() {
		// Fills the go-leg flight fields. For a round trip checkGoBackOrderData runs right after
		// and overwrites each of them.
		createOrderInfo.airline = goFlightInfo.airlineName;
		createOrderInfo.airportTax = goAirportTax;
		createOrderInfo.arriveairPort = goFlightInfo.arrPort;
		createOrderInfo.arriveCity = goArrCityCn;
		createOrderInfo.arrTime = goFlightInfo.arrTime;
		createOrderInfo.departairPort = goFlightInfo.depPort;
		createOrderInfo.departCity = goDepCityCn;
		createOrderInfo.departDate = goDepDate;
		createOrderInfo.depTime = goFlightInfo.depTime;
		createOrderInfo.flightModel = goFlightInfo.flightModel;
		createOrderInfo.flightNo = goFlightInfo.flightNo;
		createOrderInfo.fuelSurTax = goFuelSurTax;
		createOrderInfo.mileage = goFlightInfo.mileage;
		createOrderInfo.yprice = goFlightInfo.yPrice;
		createOrderInfo.seatCode = goSeatCode;
		createOrderInfo.seatPrice = goSeatPrice;
		createOrderInfo.seatRebate = goSeatRebate;
		createOrderInfo.terminal = goFlightInfo.terminal;
		createOrderInfo.lRebate = goFlightInfo.lRebate;
		createOrderInfo.lPrice = goFlightInfo.lPrice;
		createOrderInfo.depPortName = goFlightInfo.depPortName;
		createOrderInfo.arrPortName = goFlightInfo.arrPortName;
		createOrderInfo.brokerage = goFlightInfo.brokerage;
		createOrderInfo.stopSign = goFlightInfo.stopSign;
		createOrderInfo.spaceExplain = goSeat.spaceExplain;
		createOrderInfo.remaining = goSeatRemaining;
		createOrderInfo.remExplain = goSeat.remExplain;
		createOrderInfo.childPrice = goSeat.child;
		createOrderInfo.babyPrice = goSeat.baby;
		createOrderInfo.office = gooffice;
		createOrderInfo.childFuel = gochildFuel;
	}

	/**
	 * 填写往返订单信息
	 * 
	 */
	private void checkGoBackOrderData() {
		// Each field becomes "go,back" joined by a comma, for example flightNo "A1,B2", so the
		// server can split one value per leg in the same order.
		createOrderInfo.airline = goFlightInfo.airlineName + "," + backFlightInfo.airlineName;
		createOrderInfo.airportTax = goAirportTax + "," + backAirportTax;
		createOrderInfo.arriveairPort = goFlightInfo.arrPort + "," + backFlightInfo.arrPort;
		createOrderInfo.arriveCity = goArrCityCn + "," + backArrCityCn;
		createOrderInfo.arrTime = goFlightInfo.arrTime + "," + backFlightInfo.arrTime;
		createOrderInfo.departairPort = goFlightInfo.depPort + "," + backFlightInfo.depPort;
		createOrderInfo.departCity = goDepCityCn + "," + backDepCityCn;
		createOrderInfo.departDate = goDepDate + "," + backDepDate;
		createOrderInfo.depTime = goFlightInfo.depTime + "," + backFlightInfo.depTime;
		createOrderInfo.flightModel = goFlightInfo.flightModel + "," + backFlightInfo.flightModel;
		createOrderInfo.flightNo = goFlightInfo.flightNo + "," + backFlightInfo.flightNo;
		createOrderInfo.fuelSurTax = goFuelSurTax + "," + backFuelSurTax;
		createOrderInfo.mileage = goFlightInfo.mileage + "," + backFlightInfo.mileage;
		createOrderInfo.yprice = goFlightInfo.yPrice + "," + backFlightInfo.yPrice;
		createOrderInfo.seatCode = goSeatCode + "," + backSeatCode;
		createOrderInfo.seatPrice = goSeatPrice + "," + backSeatPrice;
		createOrderInfo.seatRebate = goSeatRebate + "," + backSeatRebate;
		createOrderInfo.terminal = goFlightInfo.terminal + "," + backFlightInfo.terminal;
		createOrderInfo.lRebate = goFlightInfo.lRebate + "," + backFlightInfo.lRebate;
		createOrderInfo.lPrice = goFlightInfo.lPrice + "," + backFlightInfo.lPrice;
		createOrderInfo.depPortName = goFlightInfo.depPortName + "," + backFlightInfo.depPortName;
		createOrderInfo.arrPortName = goFlightInfo.arrPortName + "," + backFlightInfo.arrPortName;
		createOrderInfo.brokerage = goFlightInfo.brokerage + "," + backFlightInfo.brokerage;
		createOrderInfo.stopSign = goFlightInfo.stopSign + "," + backFlightInfo.stopSign;
		createOrderInfo.spaceExplain = goSeat.spaceExplain + "," + backSeat.spaceExplain;
		createOrderInfo.remaining = goSeat.remaining + "," + backSeat.remaining;
		createOrderInfo.remExplain = goSeat.remExplain + "," + backSeat.remExplain;
		createOrderInfo.childPrice = goSeat.child + "," + backSeat.child;
		createOrderInfo.babyPrice = goSeat.baby + "," + backSeat.baby;
		createOrderInfo.office = gooffice + "," + backoffice;
		createOrderInfo.childFuel = gochildFuel + "," + backchildFuel;
	}

	/**
	 * 检查订单信息
	 * 
	 */
	private boolean checkOrderData() {
		// Passenger counts used below come from the last initTotalPrice run, not from clientList,
		// so they must be up to date before submit.
		if (createOrderInfo == null) {
			createOrderInfo = new AsyncTravelCreateOrderService.TravelCreateOrderInfo();
		}
		List<ClientInfoWripper> clientList = getCheckedPeople();
		if (clientList.size() <= 0) {
			UtilTools.openToast(this, "请先选择乘机人");
			return false;
		} else {
			// Each child or baby needs an adult. The integer ratio adults / (children + babies)
			// must be at least 1, so 2 adults with 1 child pass (2/1 = 2), while 1 adult with 2
			// children fails (1/2 = 0).
			if (adultNumber > 0) {
				if ((childNumber != 0 || babyNumber != 0) && adultNumber / (childNumber + babyNumber) < 1) {
					showAdultLessDialog();
					return false;
				}
			} else if (adultNumber == 0 && childNumber + babyNumber > 0) {
				showAduleConfirmDialog();
				return false;
			}

			createOrderInfo.flightType = flightType;

			// Each passenger field is joined with commas in the same passenger order, for example
			// types "01,02" for an adult and a child. certNo is fully upper-cased only when the
			// joined certType string is exactly "01", which means a single passenger with cert
			// type 01. formatCertNo already upper-cases each type 01 number.
			StringBuilder certNos = new StringBuilder();
			StringBuilder certTypes = new StringBuilder();
			StringBuilder cstmNames = new StringBuilder();
			StringBuilder cstmMobiles = new StringBuilder();
			StringBuilder types = new StringBuilder();
			StringBuilder insureNums = new StringBuilder();
			StringBuilder cstmIds = new StringBuilder();
			StringBuilder genders = new StringBuilder();
			StringBuilder birthDates = new StringBuilder();
			for (int i = 0; i < clientList.size(); i++) {
				if (i == 0) {
					certNos.append(formatCertNo(clientList.get(i).wripper));
					certTypes.append(clientList.get(i).wripper.certType);
					// Spaces are removed from every passenger name before sending.
					cstmNames.append(clientList.get(i).wripper.cstmName.replaceAll(" ", ""));
					cstmMobiles.append(clientList.get(i).wripper.mobile);
					types.append(clientList.get(i).wripper.type);
					insureNums.append(clientList.get(i).insuranceNum);
					cstmIds.append(clientList.get(i).wripper.personId);
					genders.append(clientList.get(i).wripper.gender);
					birthDates.append(formatBirthDate(clientList.get(i).wripper.birthDate));
				} else {
					certNos.append(",").append(formatCertNo(clientList.get(i).wripper));
					certTypes.append(",").append(clientList.get(i).wripper.certType);
					cstmNames.append(",").append(clientList.get(i).wripper.cstmName.replaceAll(" ", ""));
					cstmMobiles.append(",").append(clientList.get(i).wripper.mobile);
					types.append(",").append(clientList.get(i).wripper.type);
					insureNums.append(",").append(clientList.get(i).insuranceNum);
					cstmIds.append(",").append(clientList.get(i).wripper.personId);
					genders.append(",").append(clientList.get(i).wripper.gender);
					birthDates.append(",").append(formatBirthDate(clientList.get(i).wripper.birthDate));
				}
			}
			// ======= 将乘机人数据添加到订单对象中 =====
			createOrderInfo.certNo = certTypes.toString().equals("01") ? certNos.toString().toUpperCase() : certNos.toString();
			createOrderInfo.certType = certTypes.toString();
			createOrderInfo.cstmName = cstmNames.toString();
			createOrderInfo.mobile = cstmMobiles.toString();
			createOrderInfo.type = types.toString();
			createOrderInfo.insureNum = insureNums.toString();
			createOrderInfo.personId = cstmIds.toString();
			createOrderInfo.gender = genders.toString();
			createOrderInfo.birthDate = birthDates.toString();

			// ======== 核实联系人信息 =============
			contactName = order_contact_name.getText().toString();
			if (ValueUtils.isStrEmpty(contactName)) {
				UtilTools.openToast(this, "请先填写联系人");
				return false;
			} else {
				createOrderInfo.mailName = contactName;
			}
			contactNumber = order_phone_num.getText().toString();
			if (ValueUtils.isStrEmpty(contactNumber)) {
				UtilTools.openToast(this, "请先填写联系人手机号");
				return false;
			} else {
				// The number must be exactly 11 characters and must not be marked bad by the last
				// remote check.
				if (contactNumber.length() != 11 || phoneNumberErr) {
					UtilTools.openToast(this, "请输入正确的联系人手机号");
					return false;
				}
				createOrderInfo.mailPhone = contactNumber;
			}

			if (personInfo != null) { // 通过联系人选择联系人
				createOrderInfo.mailId = personInfo.personId;
			} else {
				createOrderInfo.mailId = "";
			}

			createOrderInfo.tripFlag = tripFlag;
			// Only the mail option ("1"/"2") needs an address. The parts are checked in order, and
			// the first missing one stops the submit with its own toast.
			if (tripFlag.equals("1") && mailType.equals("2")) {
				StringBuilder address = new StringBuilder();
				if (mSelectedProvince == null) {
					UtilTools.openToast(this, "请先选择省份");
					return false;
				} else {
					address.append(mSelectedProvince.provinceName);
				}
				if (mSelectedCity == null) {
					UtilTools.openToast(this, "请先选择城市");
					return false;
				} else {
					address.append(mSelectedCity.cityName);
				}
				if (mSelectedArea == null) {
					UtilTools.openToast(this, "请先选择区县");
					return false;
				} else {
					address.append(mSelectedArea.areaName);
				}
				detailAddress = order_address_address.getText().toString();
				if (detailAddress == null || detailAddress.equals("")) {
					UtilTools.openToast(this, "请先输入详细地址");
					return false;
				} else {
					address.append(detailAddress);
				}

				postCode = order_address_code.getText().toString();
				if (postCode == null || postCode.equals("")) {
					UtilTools.openToast(this, "请先输入邮编");
					return false;
				} else {
					// The final address is province + city + area + detail + "#邮编#" + postcode,
					// all in one string.
					address.append("#邮编#").append(postCode);
				}
				// The address and its city and area lists are saved before the order is sent, so
				// onCreate restores them next time even if the order then fails.
				BackupAddress mBackupAddress = new BackupAddress(mSelectedProvince, mSelectedCity, mSelectedArea, detailAddress, postCode, mCityList, mAreaList);
				try {
					app.setSharedPreferences("backupaddress_key", UtilTools.toString(mBackupAddress));
				} catch (IOException e) {
					e.printStackTrace();
					UleLog.error(TAG, "backup address fail");
				}
				createOrderInfo.mailAddress = address.toString();
			} else {
				createOrderInfo.mailAddress = "";
			}

			createOrderInfo.mailTime = "";
			createOrderInfo.mailType = mailType;
			// personNum is the size of the list from getCheckedPeople, which is also what the
			// comma-joined passenger fields are built from.
			createOrderInfo.personNum = String.valueOf(clientList.size());
			createOrderInfo.usrId = App.user.userID;
			checkSingleOrderData();
			// The go-leg fields are always filled. A round trip ("2") then replaces them with
			// comma pairs.
			if (flightType.equals("2")) {
				checkGoBackOrderData();
			}
			return true;
		}
	}

	/**
	 * 获取结果，跳转到付款界面
	 * 
	 */
	private void goOrderDetail(TravelCreateOrderViewModle item) {
		// Records an order event and starts a timed event for the time until payment, both tagged
		// with the order id.
		MobclickAgent.onEvent(this, "createFlightOrder", item.escOrderid);
		MobclickAgent.onEventBegin(this, "createToPayInterval", item.escOrderid);

		Bundle data = new Bundle();
		data.putString("order_id", item.escOrderid);
		data.putString("pay_price", item.amount);
		data.putString("support_buy_type", item.supportBuyType);
		data.putString("go_flight_type", flightType);
		data.putString("go_flight_go_city", goDepCityCn + "-" + goArrCityCn);
		data.putString("go_flight_airline", goAirlineName + "-" + goFlightNo + "-" + goDepTime);
		// A one-way order reads the first flightInfo entry's date. A round trip reads two entries
		// and compares their yyyyMMdd dates as numbers, which sorts them in calendar order, so the
		// earlier date is sent as the go date.
		if (flightType.equals("1")) {
			data.putString("go_dep_date", item.flightInfo.get(0).departDate);
		} else {
			// 较早的日期为去程
			if (Long.parseLong(item.flightInfo.get(0).departDate) > Long.parseLong(item.flightInfo.get(1).departDate)) {
				data.putString("go_dep_date", item.flightInfo.get(1).departDate);
				data.putString("back_dep_date", item.flightInfo.get(0).departDate);
			} else {
				data.putString("go_dep_date", item.flightInfo.get(0).departDate);
				data.putString("back_dep_date", item.flightInfo.get(1).departDate);
			}
		}
		// Request code 16 opens the payment screen with the order id, amount, buy types and route
		// summary.
		goActyForResult(OrderToPayActivity.class, 16, data);
	}

	/**
	 * 身份证号码转为大写
	 * 
	 */
	private String formatCertNo(ClientInfo info) {
		// Only cert type "01" numbers are upper-cased. A null number is returned as null.
		return "01".equals(info.certType) && info.certNo != null ? info.certNo.toUpperCase() : info.certNo;
	}

	/**
	 * 格式化出生日期
	 * 
	 */
	private String formatBirthDate(String birth) {
		// Converts "yyyy/MM/dd" to "yyyyMMdd". Any input that fails to parse, null included, is
		// returned unchanged after the stack trace is printed.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		try {
			birth = sdf2.format(sdf1.parse(birth));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return birth;
	}

	@Override
	public void onBackPressed() {
		// Both the back key and the title back button ask before leaving, and only the right
		// button closes the screen.
		showBackDialog(false);
	}

	@Override
	public void onBackClick(View v) {
		hideSoftInuputKeyboards();
		showBackDialog(false);
	}

	private void showBackDialog(final boolean isGoHome) {
		// The dialog is built once. Its left button only dismisses it, and its right button
		// finishes the Activity, first opening HomeActivity with FLAG_ACTIVITY_CLEAR_TOP when
		// isGoHome is true.
		if (dialog == null) {
			dialog = new DoubleButtonDialog(this, "取消", "离开");
			dialog.setTitleString("提示");
			dialog.setMessageString("您的订单填写尚未完成，确定要离开当前页面吗？");
			dialog.setLeftButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

				@Override
				public void onClick(View v) {
				}
			});
			dialog.setRightButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

				@Override
				public void onClick(View v) {
					if (isGoHome) {
						Intent intent = new Intent(FlightOrderActivity.this, HomeActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					FlightOrderActivity.this.finish();
				}
			});
		}
		dialog.show();
	}

	private void goShowRefund(RuleViewModle item) {
		Bundle bundle = new Bundle();
		// Only ruleInfo is passed on to RuleRefundPopActivity under the key "Refund".
		bundle.putSerializable("Refund", item.ruleInfo);
		goActy(RuleRefundPopActivity.class, bundle);
	}

	@Override
	public void onDeletContact(int position) {
		// The same index is removed from both lists, which relies on mData having been built from
		// clientInfos in the same order. The total is recalculated before the adapter redraws.
		mData.remove(position);
		clientInfos.remove(position);
		initTotalPrice();
		adapter.setData(mData);
	}
}
