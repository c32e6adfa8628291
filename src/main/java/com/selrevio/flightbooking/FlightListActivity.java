/*
 * Flight list screen: it reads the route, dates, trip type and cabin from the launching Intent,
 * then queries flights through AsyncQueryFlightsService and shows them in a ListView. Sort taps,
 * the previous/next-day buttons and results from FlightFilterActivity each update the shared query
 * fields and call getListData again, which rebuilds the request from those fields. The last
 * response is kept in data, which the filter button and row taps read. onCreate must run initDatas
 * before initViews, because the day header and the first query use the Intent values.
 */
package com.selrevio.flightbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncQueryFlightsService;
import com.norvavel.ule.common.travel.domain.AirlineInfo;
import com.norvavel.ule.common.travel.domain.AirportInfo;
import com.norvavel.ule.common.travel.domain.FlightInfo;
import com.norvavel.ule.common.travel.domain.QueryFlightViewModle;
import com.norvavel.ule.sharesdk.ShareSdk;
import com.selrevio.flightbooking.helper.FilterHelper;
import com.selrevio.flightbooking.obj.FilterSeatObj;
import com.selrevio.flightbooking.obj.FilterTimeObj;
import com.selrevio.flightbooking.obj.FlightInfoObj;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.ui.adapter.FlightListAdapter;
import com.selrevio.flightbooking.ui.widget.DayListener;
import com.selrevio.flightbooking.ui.widget.DaypriceView;
import com.selrevio.flightbooking.utils.UtilTools;
import com.selrevio.flightbooking.utils.DateUtils;
import com.selrevio.flightbooking.utils.ValueUtils;

import java.text.ParseException;
import java.util.List;

/**
 * 机票列表页
 */
public class FlightListActivity extends BaseActivity implements View.OnClickListener {

	@SuppressWarnings("unused")
	private static final String TAG = FlightListActivity.class.getSimpleName();

	// ----------全局变量----------
	private App uleapp = null;
	/** 屏幕的宽度的四分之一 **/
	private int width;
	/** 屏幕的不同高度 **/
	private int heigth = 50;

	/**
	 * Sent unchanged as an empty string on every query.
	 */
	private String clm_id = "";
	/**
	 * True only when the Intent's flight_type is 2 (round trip). It is passed to the list adapter
	 * and to the detail page.
	 */
	private boolean canReturn = false;
	private String departCity_cn = "";
	private String returnCity_cn = "";

	// ----------数据公共部分----------
	/** 出发城市 **/
	private String depart_city;
	/** 到达城市 **/
	private String arrive_city;
	/** 出发日期 **/
	private String depart_date;
	/**
	 * Set only for round trips. The next-day button pushes it forward so it stays after the
	 * departure date.
	 */
	private String return_date = "";
	/** 机票类型 **/
	private String flight_type = "1";
	/** 仓位代码 **/
	private String seat_type = "1";
	/** 机票列表页的数据 **/
	private QueryFlightViewModle data;

	/**
	 * Sort arrows. Tapping one sort header resets the other header's icon to its neutral image.
	 */
	private ImageView flight_time_img, flight_price_img, flight_filter_img;

	// ----------标签控件----------
	private LinearLayout flight_time_layout, flight_price_layout,
			flight_filter_layout;
	// ----------内容区域----------
	private ListView mListView;
	/**
	 * Direction toggles, flipped after each tap. The first price tap gives ascending order
	 * (sort_type 1), but the first time tap gives sort_type 2 because isLater starts false.
	 */
	private boolean isHighPrice = true;
	private boolean isLater = false;

	// 排序字段 TIME 或 PRICE
	private String sort = "TIME";
	// 出发机场代码
	private String departair_port = "";
	// 到达机场代码
	private String arriveair_port = "";
	// 时间区间代码
	private String time_range = "";
	// 航空公司代码
	private String airline = "";
	// 1.正序 2. 倒序
	private String sort_type = "1";

	/**
	 * Request code that lets onActivityResult recognise the filter page's reply.
	 */
	private static final int REQUEST_FILTER = 3000;
	/**
	 * Day strings from DateUtils come in pairs: index 0 is the display form (M月d日) and index 1 is
	 * the yyyyMMdd form.
	 */
	private String yestoday = "";
	private String yestodayFull = "";
	private String todayStr = "";
	private String todayFull = "";
	private String afterday = "";
	private String afterdayFull = "";
	private String nowStr = "";
	private String nowFull = "";
	private String shareTitle = "";
	private String shareContent = "畅游出行机票预订,\u00a0每日特惠机票直降xxx元！速来下载，开启美好旅程！ ";
	private final String shareImgUrl = "http://pic.example/item/user_0102/desc20140711/4309d414c97b59dc_-1x-1.png";
	/**
	 * Last choices returned by the filter page. They are sent back to it on the next visit so it
	 * can show them, and null means that filter is off.
	 */
	private FilterTimeObj timeObjResult;
	private FilterSeatObj seatObjResult;
	private AirportInfo depAirportResult;
	private AirportInfo arrAirportResult;
	private AirlineInfo companyInfoResult;
	/**
	 * Display names taken from the filter results and joined into the filter summary text.
	 */
	private String showTime = "";
	private String seatName = "";
	private String dePportName = "";
	private String airName = "";
	private String arrportName = "";
	/**
	 * Header showing the current departure day, with previous and next buttons.
	 */
	private DaypriceView flight_day_price;

	/**
	 * Holds the filter summary. It is shown only when some filter differs from the defaults.
	 */
	private HorizontalScrollView flight_day_price_scroll;
	private TextView flight_search_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_list);
		uleapp = (App) getApplication();

		// initClickEvents must come after initViews, which assigns mListView.
		initDatas();
		initViews();
		initClickEvents();
	}

	@SuppressWarnings("deprecation")
	private void initDatas() {
		// Quarter of the screen width, e.g. 1080 px gives 270.
		width = UtilTools.getDisplayWidth(this) / 4;
		if (UtilTools.getDisplayHeight(this) >= 800) {
			// Scales 50 in proportion to screen height from 800 px upward, e.g. 1280 px gives
			// 1280*50/800 = 80. Smaller screens keep 50.
			heigth = UtilTools.getDisplayHeight(this) * 50 / 800;
		}
		Bundle bundle = getIntent().getExtras();
		String title = "";
		String subTitle = "";
		if (bundle != null) {
			depart_city = bundle.getString("depart_city");
			arrive_city = bundle.getString("arrive_city");
			departCity_cn = bundle.getString("depart_city_cn");
			returnCity_cn = bundle.getString("arrive_city_cn");
			depart_date = bundle.getString("depart_date");

			// Bundle.getInt returns 0 for a missing key, so an absent value becomes the string "0"
			// here.
			flight_type = String.valueOf(bundle.getInt("flight_type"));
			seat_type = String.valueOf(bundle.getInt("position_choice"));
			// A cabin preset by the Intent is stored as the seat filter result, so the filter page
			// opens with it selected. Other values leave seatObjResult null.
			if (seat_type.equals(getString(R.string.seat_type_a))) {
				seatObjResult = new FilterSeatObj(getString(R.string.seat_name_a),seat_type);
			}else if (seat_type.equals(getString(R.string.seat_type_b))) {
				seatObjResult = new FilterSeatObj(getString(R.string.seat_name_b),seat_type);
			}
			// The title is the same for both trip types. Only a round trip adds the outbound
			// subtitle and reads return_date.
			if (flight_type.equals("2")) {
				// 往返
				canReturn = true;
				return_date = bundle.getString("return_date");
				title = departCity_cn + "-" + returnCity_cn;
				subTitle = getResources().getString(
						R.string.flight_info_title_depart); // 去程
			} else {
				// 单程
				canReturn = false;
				title = departCity_cn + "-" + returnCity_cn;
			}
		}
		// Without extras, the title and subtitle stay empty and the route fields stay null.
		TitleBar titlebar = requestTitleBar();
		titlebar.setTitle(title);
		titlebar.setSubTitle(subTitle);
		// The share button passes separate texts for friend share, moments share and SMS.
		titlebar.setRightImage(R.drawable.icon_android_share,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String friendsShareContent = "畅游出行酒店预订,机票预订,\u00a0更有每日特惠机票抢购！速来下载，开启美好旅程！";
						String wxShareContent = "我在[畅游出行]上预订了机票，超低折扣，更有每日特惠机票抢购，速来下载，开启美好旅程！";
						String dxContent = "我在[畅游出行]上预订了机票，超低折扣，更有每日特惠机票抢购，速来下载，开启美好旅程！【http://short.example/amewwx】";

						ShareFriends(FlightListActivity.this, v,
								wxShareContent, friendsShareContent, dxContent);

					}
				});
	}

	/***
	 * 分享至短信,微信，朋友圈
	 * 
	 * @param mtx
	 *            上下文
	 * @param v
	 *            点击的控件
	 * @param WXShareContent
	 *            微信好友分享内容
	 * @param FriendShareContent
	 *            朋友圈分享内容
	 * @param DXShareContent
	 *            短信分享内容
	 */
	public static final void ShareFriends(Context mtx, View v,
			String WXShareContent, String FriendShareContent,
			String DXShareContent) {
		// Configures one ShareSdk instance with all three share channels before showing its bottom
		// popup anchored to the tapped view. The image URL is passed as an empty string.
		ShareSdk ss = new ShareSdk(mtx, true);
		String imgUrl = "";
		String targetUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.selrevio.flightbooking&g_f=995577";
		ss.setWXShareInfo("畅游出行", WXShareContent, imgUrl, targetUrl);
		ss.setWXFriendShare("畅游出行", FriendShareContent, imgUrl, targetUrl);
		ss.setDxContent(DXShareContent);
		ss.showPopBottom(v);
	}

	private void initDayPriceView() {
		/*************** 计算表头 日期 ****************/
		nowStr = DateUtils.getNowDate()[0];
		nowFull = DateUtils.getNowDate()[1];
		// Assumes depart_date is yyyyMMdd. todayFull then tracks the day currently shown.
		todayStr = DateUtils.getFormatDate(depart_date, "yyyyMMdd", "M月d日");
		todayFull = depart_date;

		flight_day_price = (DaypriceView) findViewById(R.id.flight_day_price);

		flight_day_price.today_date.setText("" + todayStr);
		flight_day_price.setListener(new DayListener() {

			@Override
			public void YesterDayListener() {
				// Uses a positive flag when the shown day is after today. Equal dates do nothing
				// at all, and an earlier shown day shows the "no earlier flights" toast.
				int flag = DateUtils.compareDate(todayFull, nowFull,
						"yyyyMMdd");

				if (flag > 0) {
					// 只能比当前日期早一天
					if (ValueUtils.isStrEmpty(yestoday)) {
						// 第一次进来，则yestoday值为空
						yestoday = DateUtils.getDayBefore(todayFull)[0];
						yestodayFull = DateUtils.getDayBefore(todayFull)[1];
					} else {
						// 替换日期
						yestoday = DateUtils.getDayBefore(todayFull)[0];
						yestodayFull = DateUtils.getDayBefore(todayFull)[1];
					}

					// Moving the day also changes depart_date, so the reload below and any later
					// detail page use the new date.
					todayStr = yestoday;
					todayFull = yestodayFull;
					depart_date = todayFull;
					flight_day_price.today_date.setText("" + yestoday);

					DateUtils.compareDate(todayFull, nowFull, "yyyyMMdd");

					getListData();
				} else if (flag != 0) {
					Toast.makeText(FlightListActivity.this, "没有更早的航班信息了",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void TodayListener() {
				// 今日按钮

			}

			@Override
			public void AfterDayListener() {
				// 后一天
				int flag = 0;
				// If parsing throws, flag stays 0 and the move is allowed.
				try {
					flag = DateUtils.daysBetween(nowFull, afterdayFull,
							"yyyyMMdd");
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The limit is measured from today to afterdayFull, the day reached by the
				// previous next-day tap, not to the new day.
				if (flag <= 365) {
					if (ValueUtils.isStrEmpty(afterday)) {
						// 第一次进来，则afterday值为空
						afterday = DateUtils.getDayAfter(todayFull, "yyyyMMdd")[0];
						afterdayFull = DateUtils.getDayAfter(todayFull,
								"yyyyMMdd")[1];
					} else {
						// 替换日期
						afterday = DateUtils.getDayAfter(todayFull, "yyyyMMdd")[0];
						afterdayFull = DateUtils.getDayAfter(todayFull,
								"yyyyMMdd")[1];
					}
					// For example, a shown day of 20240510 moves to 20240511, which becomes both
					// the displayed day and depart_date.
					todayStr = afterday;
					todayFull = afterdayFull;
					depart_date = todayFull;
					flight_day_price.today_date.setText(afterday);

					// 如果是往返机票
					if (canReturn) {
						// 返程日期不晚于去程日期时，返程日期改为去程次日
						int isdepartrert = DateUtils.compareDate(depart_date,
								return_date, "yyyyMMdd");
						// When departure is on or after the return date, the return moves to the
						// day after departure. For example, depart 20240512 and return 20240512
						// give return 20240513.
						if (isdepartrert >= 0) {
							return_date = DateUtils.getDayAfter(depart_date,
									"yyyyMMdd")[1];
						}
					}

					getListData();
				} else {
					Toast.makeText(FlightListActivity.this, "没有更多的航班信息了",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * initDayPriceView runs first because it reads depart_date. The first query starts at the end,
	 * once mListView exists.
	 */
	private void initViews() {
		initDayPriceView();

		flight_time_layout = (LinearLayout) findViewById(R.id.flight_time_layout);
		flight_price_layout = (LinearLayout) findViewById(R.id.flight_price_layout);
		flight_filter_layout = (LinearLayout) findViewById(R.id.flight_filter_layout);

		flight_time_img = (ImageView) findViewById(R.id.flight_time_img);
		flight_price_img = (ImageView) findViewById(R.id.flight_price_img);
		flight_filter_img = (ImageView) findViewById(R.id.flight_filter_img);

		flight_search_info = (TextView) findViewById(R.id.flight_search_info);
		flight_day_price_scroll = (HorizontalScrollView) findViewById(R.id.flight_day_price_scroll);

		flight_time_layout.setOnClickListener(this);
		flight_price_layout.setOnClickListener(this);
		flight_filter_layout.setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.flight_listview);
		mListView.setVerticalFadingEdgeEnabled(false);
		getListData();
	}

	/**
	 * A row tap reads data at tap time, so it opens the flight from the latest response at that
	 * position.
	 */
	private void initClickEvents() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				goDetail(data.flightInfo.get(position), data.departDate,
						data.departCity, data.arriveCity, data.seatType,
						data.flightInfo.get(position).lInfo,
						data.flightInfo.get(position).lPrice,
						data.flightInfo.get(position).lCode,
						data.flightInfo.get(position).lRebate, flight_type,
						data.childFuel,
						data.flightInfo.get(position).lChildPrice,
						data.flightInfo.get(position).lBabyPrice, data.office);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each sort tap sets sort and sort_type, then queries again with the current filters kept.
		switch (v.getId()) {
		case R.id.flight_time_layout:
			flight_price_img.setImageResource(R.drawable.flight_price);
			sort = "TIME";
			// Time taps alternate: first descending (sort_type 2, down arrow), then ascending (1,
			// up arrow), and so on.
			if (isLater) {
				flight_time_img.setImageResource(R.drawable.flight_time_up);
				sort_type = "1";
			} else {
				flight_time_img.setImageResource(R.drawable.flight_time_down);
				sort_type = "2";
			}
			isLater = !isLater;
			getListData();
			break;
		case R.id.flight_price_layout:
			sort = "PRICE";
			flight_time_img.setImageResource(R.drawable.flight_time);
			// Price taps alternate starting from ascending, because isHighPrice starts true.
			if (isHighPrice) {
				flight_price_img.setImageResource(R.drawable.flight_price_up);
				sort_type = "1";
			} else {
				flight_price_img.setImageResource(R.drawable.flight_price_down);
				sort_type = "2";
			}
			isHighPrice = !isHighPrice;
			getListData();
			break;
		case R.id.flight_filter_layout:
			goFilter();
			break;
		}
	}

	/**
	 * Does nothing until a query has succeeded. data is null after a failed or erroneous response,
	 * and also before any response has arrived.
	 */
	private void goFilter() {
		// 跳转到筛选页面
		if (data != null) {
			// 保存需要再次赋值的数据
			FilterHelper.getInstance().setMainData(data);
			// Passes the current filter choices so the filter page can show them, while
			// FilterHelper holds the full response for the page's option lists.
			Bundle b = new Bundle();
			b.putSerializable("result_time", timeObjResult);
			b.putSerializable("result_seat", seatObjResult);
			b.putSerializable("result_dep_airport", depAirportResult);
			b.putSerializable("result_arr_airport", arrAirportResult);
			b.putSerializable("result_company", companyInfoResult);
			goActyForResult(FlightFilterActivity.class, REQUEST_FILTER, b);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the filter reply is handled. A cancelled filter or one without data leaves every
		// filter and the list as they were.
		switch (requestCode) {
		case (REQUEST_FILTER):
			// 筛选界面返回
			if (resultCode == RESULT_OK && data != null) {
				// Each extra may be absent, which makes the field null and clears that filter in
				// processFilterResult.
				timeObjResult = (FilterTimeObj) data
						.getSerializableExtra("result_time");
				seatObjResult = (FilterSeatObj) data
						.getSerializableExtra("result_seat");
				depAirportResult = (AirportInfo) data
						.getSerializableExtra("result_dep_airport");
				arrAirportResult = (AirportInfo) data
						.getSerializableExtra("result_arr_airport");
				companyInfoResult = (AirlineInfo) data
						.getSerializableExtra("result_company");
				processFilterResult();
				// sort_type returns to 1 while sort and the arrow icons keep their current state.
				sort_type = "1";
				getListData();
			}
			break;
		}
	}

	private void processFilterResult() {
		// Query codes are cleared first, so a null result drops its filter instead of keeping the
		// old code.
		time_range = "";
		departair_port = "";
		arriveair_port = "";
		airline = "";

		if (timeObjResult != null) {
			time_range = timeObjResult.actTime;
			showTime = timeObjResult.showTime;
		} else {
			showTime = "";
		}
		// With no seat result, the cabin returns to "1" with the name 经济舱, which counts as the
		// default.
		if (seatObjResult != null) {
			seat_type = seatObjResult.seatType;
			seatName = seatObjResult.seatName;
		} else {
			seat_type = "1";
			seatName = "经济舱";
		}
		if (depAirportResult != null) {
			departair_port = depAirportResult.port;
			dePportName = depAirportResult.portName;
		} else {
			dePportName = "";
		}
		if (arrAirportResult != null) {
			arriveair_port = arrAirportResult.port;
			arrportName = arrAirportResult.portName;
		} else {
			arrportName = "";
		}
		if (companyInfoResult != null) {
			airline = companyInfoResult.airCode;
			airName = companyInfoResult.airName;
		} else {
			airName = "";
		}
		// 筛选条件显示
		if (TextUtils.isEmpty(showTime) && TextUtils.isEmpty(dePportName)
				&& TextUtils.isEmpty(arrportName) && TextUtils.isEmpty(airName)
				&& seat_type.equals("1")) {
			// The summary is hidden only when no time, airport or airline filter is set and the
			// cabin is the default "1".
			flight_day_price_scroll.setVisibility(View.GONE);
		} else {
			// With both airports set they are joined as "dep-arr". Otherwise the single one, or
			// none, is separated by double spaces.
			if (TextUtils.isEmpty(dePportName) || TextUtils.isEmpty(arrportName)) {
				flight_day_price_scroll.setVisibility(View.VISIBLE);
				flight_search_info.setText("筛选:" + showTime + "  "
						+ seatName + "  " + dePportName + "  " + arrportName
						+ "  " + airName);
			}else{
				flight_day_price_scroll.setVisibility(View.VISIBLE);
				flight_search_info.setText("筛选:" + showTime + "  "
						+ seatName + " " + dePportName + "-" + arrportName
						+ "  " + airName);
			}
		}
	}

	/**
	 * 填充ListView数据
	 */
	private void fillListData(List<FlightInfo> infos) {
		// Skipped while finishing, so a late response attaches no adapter to a closing screen.
		if (!isFinishing()) {
			// A new adapter is built for every response. Its layout-click callback does the same
			// lookup into data.flightInfo as a row tap.
			FlightListAdapter adapter = new FlightListAdapter(this, infos,
					new FlightListAdapter.IFlightListListener() {

						@Override
						public void OnLayoutClick(int listView_Position) {
							goDetail(data.flightInfo.get(listView_Position),
									data.departDate, data.departCity,
									data.arriveCity, data.seatType,
									data.flightInfo.get(listView_Position).lInfo,
									data.flightInfo.get(listView_Position).lPrice,
									data.flightInfo.get(listView_Position).lCode,
									data.flightInfo.get(listView_Position).lRebate,
									flight_type,
									data.childFuel,
									data.flightInfo.get(listView_Position).lChildPrice,
									data.flightInfo.get(listView_Position).lBabyPrice,
									data.office);
						}
					}, canReturn,false); // 机票列表页的数据源
			mListView.setAdapter(adapter);
		}
	}

	/**
	 * 获得机票任务
	 */
	private void getListData() {
		// The request is rebuilt on every call from the current field values: route, date, trip
		// type, cabin, sort, sort direction and filter codes.
		AsyncQueryFlightsService doService = new AsyncQueryFlightsService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo,
				clm_id, App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				depart_city, arrive_city, depart_date, flight_type, seat_type,
				sort, departair_port, arriveair_port, time_range, airline,
				sort_type, "1");
		doService
				.setQueryFlightsServiceLinstener(new AsyncQueryFlightsService.QueryFlightsServiceLinstener() {

					@Override
					public void Success(httptaskresult result,
							QueryFlightViewModle item) {
						uleapp.endLoading();
						// Only return code "0000" counts as success. Any other code shows the
						// server's returnMessage as a toast.
						if (item.returnCode.equals("0000")) {
							// 访问成功
							if (item.flightInfo != null
									&& item.flightInfo.size() > 0) {
								// data is set before the adapter is built, so click callbacks
								// index the same list that is displayed.
								data = item;
								fillListData(item.flightInfo);
							} else {
								// An empty result still keeps data, which leaves the filter page
								// reachable for loosening the filters.
								data = item;
								Toast.makeText(FlightListActivity.this,
										"没有查到相应的航班信息", Toast.LENGTH_LONG)
										.show();
								mListView.setAdapter(null);
							}
						} else {
							// 接口出错
							Toast.makeText(FlightListActivity.this,
									item.returnMessage, Toast.LENGTH_LONG)
									.show();
							// Clearing data and the adapter means stale rows cannot be tapped and
							// the filter button becomes inactive.
							data = null;
							mListView.setAdapter(null);
						}
					}

					@Override
					public void Start(httptaskresult result) {
						// Start shows the loading indicator, and both Success and Failure end it.
						uleapp.startLoading(FlightListActivity.this);
					}

					@Override
					public void Failure(httptaskresult result) {
						// A transport failure is treated like a server error: toast, no data and
						// an empty list.
						uleapp.endLoading();
						Toast.makeText(FlightListActivity.this,
								"获取航班信息失败", Toast.LENGTH_LONG).show();
						data = null;
						mListView.setAdapter(null);
					}

				});
		try {
			// Exceptions thrown while starting the request are only printed, and the previous list
			// stays on screen.
			doService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转详情页
	 */
	private void goDetail(FlightInfo flightInfo, String go_dep_date,
			String go_dep_city, String go_arr_city, String go_seat_type,
			String go_seat_name, String go_seat_price, String go_seat_code,
			String go_seat_rebate, String flight_type, String child_fuel,
			String go_child_seat_price, String go_baby_seat_price, String office) {

		// 传递过去的参数
		Bundle data = new Bundle();
		// The arrival city is stored under depart_city and the departure city under arrive_city,
		// so the detail page receives the route reversed. Dates and cabin come from the fields,
		// not from the parameters.
		data.putString("depart_city", arrive_city);
		data.putString("arrive_city", depart_city);
		data.putString("depart_date", depart_date);
		data.putString("return_date", return_date);
		data.putString("flight_type", flight_type);
		data.putString("position_choice", seat_type);

		// The chosen outbound flight and its fare details travel as one serializable FlightInfoObj
		// under "depart_info".
		FlightInfoObj infoObj = new FlightInfoObj();
		infoObj.setGo_flightInfo(flightInfo);
		infoObj.setGo_dep_date(go_dep_date);
		infoObj.setGo_dep_city(go_dep_city);
		infoObj.setGo_arr_city(go_arr_city);

		// Chinese city names come from the Intent values, not from the response.
		infoObj.setGo_dep_city_cn(departCity_cn);
		infoObj.setGo_arr_city_cn(returnCity_cn);

		infoObj.setGo_seat_type(go_seat_type);
		infoObj.setGo_seat_name(go_seat_name);
		infoObj.setGo_seat_price(go_seat_price);
		infoObj.setGo_seat_code(go_seat_code);
		infoObj.setGo_seat_rebate(go_seat_rebate);
		infoObj.setFlight_type(flight_type);
		infoObj.setGo_child_seat_price(go_child_seat_price);
		infoObj.setGo_baby_seat_price(go_baby_seat_price);
		// -------保存儿童燃油费-----
		infoObj.setChild_fuel(child_fuel);
		infoObj.setOffice(office);
		data.putSerializable("depart_info", infoObj);

		// canReturn tells the detail page whether this is a round trip. isReturn false marks the
		// selected flight as the outbound leg.
		if (canReturn) {
			data.putBoolean("canReturn", true);
		} else {
			data.putBoolean("canReturn", false);
		}
		data.putBoolean("isReturn", false);

		// The detail page is opened with a plain start, so nothing comes back to onActivityResult
		// from it.
		goActy(FlightListDetailActivity.class, data);
	}

}
