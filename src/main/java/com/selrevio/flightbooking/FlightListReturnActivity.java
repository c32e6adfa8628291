/*
 * Lets the user pick the return leg of a round trip once the outbound flight is chosen, and hands
 * that choice back to the calling screen as an activity result. The outbound flight and search
 * settings come from the launching intent. getListData queries flights with the two cities
 * swapped, for return_date, using the current sort and filter fields. Sort taps, the day stepper
 * and the filter screen each change those shared fields and then call getListData again. A
 * successful reply is kept in data, which row clicks and the filter screen read. A row click packs
 * that flight into a Bundle, sets RESULT_OK and finishes.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public class FlightListReturnActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra key under which the caller passes the serialized outbound FlightInfoObj; initDatas
	 * reads it without a null check, so the caller must supply it.
	 */
	public final static String DEPART_INFO = "depart_info";
	private static final String TAG = FlightListReturnActivity.class
			.getSimpleName();
	private App uleapp = null;

	private ListView mListView;
	/**
	 * width is a quarter of the screen width. heigth stays 50 unless the screen is at least 800
	 * pixels tall, in which case it scales, e.g. 1280 * 50 / 800 = 80.
	 */
	private int width, heigth = 50;

	private String clm_id = "";
	private boolean canReturn = false;

	private FlightInfoObj flightInfoObj = new FlightInfoObj();

	private String departCity_cn = "";
	private String returnCity_cn = "";

	// 日期
	private String return_date = "";

	// 去程日期
	private String depart_date;

	private LinearLayout flight_return_time_layout, flight_return_price_layout,
			flight_return_filter_layout;
	private ImageView flight_return_time_img, flight_return_price_img,
			flight_return_filter_img;
	/**
	 * Overwritten from the intent in initDatas; because String.valueOf is applied to a missing
	 * extra, these become the text "null" rather than null.
	 */
	private String flight_type = "1", seat_type = "1";
	/**
	 * Each flag sets the direction of the next tap on its sort button and is flipped after every
	 * tap.
	 */
	private boolean isHighPrice = true, isLater = false;

	/**
	 * These fields, together with seat_type and sort_type, are sent with every query;
	 * processFilterResult resets them from the filter screen's choices.
	 */
	private String sort = "TIME", departair_port = "", arriveair_port = "",
			time_range = "", airline = "";
	// 1 代表升序; 2代表降序 ；（用于价格、时间排序）
	private String sort_type = "1";

	/**
	 * Last query response. It stays null until the first reply and is set back to null when the
	 * server returns an error code; goFilter does nothing while it is null.
	 */
	private QueryFlightViewModle data;

	/**
	 * Each pair holds a display string (element 0 of the DateUtils result) and the yyyyMMdd form
	 * (element 1) of the same day.
	 */
	private String yestoday = "", yestodayFull = "";
	private String todayStr = "", todayFull = "";
	private String afterday = "", afterdayFull = "";
	private String nowStr = "", nowFull = "";
	private String depart_city;
	private String arrive_city;

	private String goDepartDate = "";

	private static final int REQUEST_FILTER = 3000;

	private TextView flight_return_apart_info;

	private FilterTimeObj timeObjResult;
	private FilterSeatObj seatObjResult;
	private AirportInfo depAirportResult;
	private AirportInfo arrAirportResult;
	private AirlineInfo companyInfoResult;
	private DaypriceView flight_day_price;

	/**
	 * Fields of the chosen outbound flight. They feed the header line, and arrTime is used to
	 * reject a same-day return that leaves too early.
	 */
	String depTime = "", arrTime = "", flightNo = "", lPrice = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initDatas must run before initViews, which builds the header from depart_date and
		// depTime and sends the first query. initViews must run before initClickEvents, which
		// needs mListView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_list_return);
		uleapp = (App) getApplication();
		initDatas();
		initViews();
		initClickEvents();
	}

	private void initDatas() {
		// heigth keeps its field default of 50 when the screen is shorter than 800 pixels.
		width = UtilTools.getDisplayWidth(this) / 4;
		if (UtilTools.getDisplayHeight(this) >= 800) {
			heigth = UtilTools.getDisplayHeight(this) * 50 / 800;
		}
		// With no extras, the cities and dates stay unset and flightInfoObj keeps its empty
		// default.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			depart_city = bundle.getString("depart_city");
			arrive_city = bundle.getString("arrive_city");
			depart_date = bundle.getString("depart_date");
			return_date = bundle.getString("return_date");
			flight_type = String.valueOf(bundle.getString("flight_type"));
			seat_type = String.valueOf(bundle.getString("position_choice"));
			// Seeds seatObjResult with the seat class chosen on the search screen, so the filter
			// screen opens with it already selected.
			if (seat_type.equals(getString(R.string.seat_type_a))) {
				seatObjResult = new FilterSeatObj(
						getString(R.string.seat_name_a), seat_type);
			} else if (seat_type.equals(getString(R.string.seat_type_b))) {
				seatObjResult = new FilterSeatObj(
						getString(R.string.seat_name_b), seat_type);
			}
			flightInfoObj = (FlightInfoObj) bundle
					.getSerializable(DEPART_INFO);
			departCity_cn = flightInfoObj.getGo_dep_city_cn();
			returnCity_cn = flightInfoObj.getGo_arr_city_cn();
			// Seeded from the outbound airline, but getListData sends it only once
			// companyInfoResult is set. The first query is therefore not limited by airline.
			airline = flightInfoObj.getGo_flightInfo().airline;

			depTime = flightInfoObj.getGo_flightInfo().depTime;
			arrTime = flightInfoObj.getGo_flightInfo().arrTime;

			flightNo = flightInfoObj.getGo_flightInfo().flightNo;
			lPrice = flightInfoObj.getGo_seat_price();

		}
		// The return route runs from the outbound arrival city back to the outbound departure
		// city.
		String title = returnCity_cn + "-" + departCity_cn;
		String subTitle = getResources().getString(R.string.flight_info_title_return);
		TitleBar titlebar = requestTitleBar();
		titlebar.setTitle(title);
        titlebar.setSubTitle(subTitle);
        // The share button passes three prepared texts to the shared
        // FlightListActivity.ShareFriends helper.
        titlebar.setRightImage(R.drawable.icon_android_share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String friendsShareContent="畅游出行酒店预订,机票预订,\u00a0更有每日特惠机票抢购！速来下载，开启美好旅程！";
                String wxShareContent = "我在[畅游出行]上预订了机票，超低折扣，更有每日特惠机票抢购，速来下载，开启美好旅程！";
                String dxContent = "我在[畅游出行]上预订了机票，超低折扣，更有每日特惠机票抢购，速来下载，开启美好旅程！【http://share.example/app】";

				FlightListActivity.ShareFriends(FlightListReturnActivity.this,
						v, wxShareContent, friendsShareContent, dxContent);
			}
		});
	}

	private void initViews() {
		initDayPriceView();
		flight_return_apart_info = (TextView) findViewById(R.id.flight_return_apart_info);
		// Converts the outbound date from yyyyMMdd to yyyy-MM-dd for the summary line of the
		// chosen outbound flight.
		String apartInfo = "已选去程:"
				+ DateUtils.getFormatDate(depart_date, "yyyyMMdd", "yyyy-MM-dd")
				+ " " + depTime + "-" + arrTime + " " + flightNo + " ￥" + lPrice;
		flight_return_apart_info.setText(apartInfo);

		flight_return_time_layout = (LinearLayout) findViewById(R.id.flight_return_time_layout);
		flight_return_price_layout = (LinearLayout) findViewById(R.id.flight_return_price_layout);
		flight_return_filter_layout = (LinearLayout) findViewById(R.id.flight_return_filter_layout);

		flight_return_time_img = (ImageView) findViewById(R.id.flight_return_time_img);
		flight_return_price_img = (ImageView) findViewById(R.id.flight_return_price_img);
		flight_return_filter_img = (ImageView) findViewById(R.id.flight_return_filter_img);

		flight_return_time_layout.setOnClickListener(this);
		flight_return_price_layout.setOnClickListener(this);
		flight_return_filter_layout.setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.flight_return_listview);
		mListView.setVerticalFadingEdgeEnabled(false);
		// First query, for the return date passed in by the caller.
		getListData();
	}

	private void initDayPriceView() {

		nowStr = DateUtils.getNowDate()[0];
		nowFull = DateUtils.getNowDate()[1];

		// todayStr is the M月d日 label shown in the day stepper, and todayFull is the yyyyMMdd value
		// that the stepper moves from.
		todayStr = DateUtils.getFormatDate(return_date, "yyyyMMdd", "M月d日");
		todayFull = return_date;

		flight_day_price = (DaypriceView) findViewById(R.id.flight_return_day_price);

		flight_day_price.today_date.setText("" + todayStr);
		flight_day_price.setListener(new DayListener() {

			@Override
			public void YesterDayListener() {

				// Steps back only while compareDate reports a positive result for the current
				// return day against the outbound date. A zero result does nothing and shows no
				// message; a negative one shows a toast.
				int bothDate = DateUtils.compareDate(todayFull, depart_date,
						"yyyyMMdd");
				if (bothDate > 0) {
					// Both branches compute the same day before todayFull, so any earlier value of
					// yestoday has no effect.
					if (ValueUtils.isStrEmpty(yestoday)) {
						yestoday = DateUtils.getDayBefore(todayFull)[0];
						yestodayFull = DateUtils.getDayBefore(todayFull)[1];

					} else {
						yestoday = DateUtils.getDayBefore(todayFull)[0];
						yestodayFull = DateUtils.getDayBefore(todayFull)[1];
					}
					todayStr = yestoday;
					todayFull = yestodayFull;

					// return_date must follow the stepper, because getListData and the same-day
					// check on row clicks both read it.
					return_date = todayFull;
					flight_day_price.today_date.setText("" + yestoday);
					DateUtils.compareDate(todayFull, nowFull, "yyyyMMdd");

					getListData();
				} else if (bothDate != 0) {
					Toast.makeText(FlightListReturnActivity.this, "没有更早的航班信息了",
							Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void TodayListener() {

			}

			@Override
			public void AfterDayListener() {

				// The 365-day limit is measured from today to afterdayFull as the previous forward
				// step left it, before this step recomputes it. If parsing fails, daysbetween
				// stays 0 and the step goes ahead.
				int daysbetween = 0;
				try {
					daysbetween = DateUtils.daysBetween(nowFull, afterdayFull,
							"yyyyMMdd");
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (daysbetween <= 365) {
					if (ValueUtils.isStrEmpty(afterday)) {
						afterday = DateUtils.getDayAfter(todayFull, "yyyyMMdd")[0];
						afterdayFull = DateUtils.getDayAfter(todayFull,
								"yyyyMMdd")[1];

					} else {
						afterday = DateUtils.getDayAfter(todayFull, "yyyyMMdd")[0];
						afterdayFull = DateUtils.getDayAfter(todayFull,
								"yyyyMMdd")[1];
					}
					// Moves the shown day one day forward, updates return_date and queries again,
					// mirroring the backward step.
					todayStr = afterday;
					todayFull = afterdayFull;
					return_date = todayFull;
					flight_day_price.today_date.setText(afterday);

					getListData();
				} else {
					Toast.makeText(FlightListReturnActivity.this, "没有更多的航班信息了",
							Toast.LENGTH_LONG).show();
				}

			}

		});

	}

	/**
	 * Row taps need data to be filled. They are checked against the outbound flight before the
	 * result is returned.
	 */
	private void initClickEvents() {

		/*
		 * 回程listview 点击条目事件
		 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				/*
				 * 同一天的回程精确到时间
				 */
				String backDepTime = data.flightInfo.get(position).depTime;
				// A return on the outbound day must depart after the outbound arrival. The times
				// are compared as strings, which orders them correctly only when both share a
				// fixed-width form, e.g. "09:05" before "14:30".
				int bothDate = DateUtils.compareDate(return_date, depart_date,
						"yyyyMMdd");
				int afterGo = backDepTime.compareTo(arrTime);

				if (bothDate == 0) {
					if (afterGo <= 0) {
						Toast.makeText(FlightListReturnActivity.this,
								"回程航班时间必须大于去程时间", Toast.LENGTH_LONG).show();
					} else {
						// Date, cities, seat type, child fuel and office come from the query
						// response; the fare fields come from the tapped row.
						go(data.flightInfo.get(position), data.departDate,
								data.departCity, data.arriveCity, data.seatType,
								data.flightInfo.get(position).lInfo,
								data.flightInfo.get(position).lPrice,
								data.flightInfo.get(position).lCode,
								data.flightInfo.get(position).lRebate,
								data.flightInfo.get(position).lChildPrice,
								data.childFuel, data.office);
					}
				} else {
					go(data.flightInfo.get(position), data.departDate,
							data.departCity, data.arriveCity, data.seatType,
							data.flightInfo.get(position).lInfo,
							data.flightInfo.get(position).lPrice,
							data.flightInfo.get(position).lCode,
							data.flightInfo.get(position).lRebate,
							data.flightInfo.get(position).lChildPrice,
							data.childFuel, data.office);
				}

			}
		});
	}

	@Override
	public void onClick(View v) {

		// Each sort button resets the other button's icon, so only the active sort shows a
		// direction.
		switch (v.getId()) {
		case R.id.flight_return_time_layout:
			sort = "TIME";
			flight_return_price_img.setImageResource(R.drawable.flight_price);
			// First tap: isLater is false, so the query uses "2" (descending) and isLater flips to
			// true. The next tap then asks for "1" (ascending).
			if (isLater == true) {
				flight_return_time_img
						.setImageResource(R.drawable.flight_time_up);
				sort_type = "1";
			} else {
				flight_return_time_img
						.setImageResource(R.drawable.flight_time_down);
				sort_type = "2";
			}

			isLater = isLater == true ? false : true;
			getListData();
			break;
		case R.id.flight_return_price_layout:
			sort = "PRICE";
			flight_return_time_img.setImageResource(R.drawable.flight_time);
			// First tap: isHighPrice is true, so the query uses "1" (ascending) and the flag flips
			// to false. The next tap then asks for descending.
			if (isHighPrice == true) {
				flight_return_price_img
						.setImageResource(R.drawable.flight_price_up);
				sort_type = "1";
			} else {
				flight_return_price_img
						.setImageResource(R.drawable.flight_price_down);
				sort_type = "2";
			}

			isHighPrice = isHighPrice == true ? false : true;
			getListData();
			break;
		case R.id.flight_return_filter_layout:
			goFilter();
			break;

		default:
			break;

		}

	}

	/**
	 * The full last response goes to the FilterHelper singleton, so the filter screen can build
	 * its options from it. The current selections are passed so that screen opens with them set.
	 */
	private void goFilter() {
		if (data != null) {
			FilterHelper.getInstance().setMainData(data);

			Bundle bundle = new Bundle();
			bundle.putSerializable("result_time", timeObjResult);
			bundle.putSerializable("result_seat", seatObjResult);
			bundle.putSerializable("result_dep_airport", depAirportResult);
			bundle.putSerializable("result_arr_airport", arrAirportResult);
			bundle.putSerializable("result_company", companyInfoResult);

			goActyForResult(FlightFilterActivity.class, REQUEST_FILTER, bundle);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_FILTER:
			// A canceled filter screen changes nothing. On RESULT_OK, the five selections replace
			// the stored ones, are mapped onto the query fields, and the list is fetched again in
			// ascending order under the current sort.
			if (resultCode == RESULT_OK) {
				if (data != null) {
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

					sort_type = "1";

					getListData();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The four string fields are cleared first, so a criterion removed in the filter screen is
	 * dropped from the next query. seat_type is not cleared and keeps its previous value when no
	 * seat is returned.
	 */
	private void processFilterResult() {
		time_range = "";
		departair_port = "";
		arriveair_port = "";
		airline = "";
		if (timeObjResult != null) {
			time_range = timeObjResult.actTime;
		}
		if (seatObjResult != null) {
			seat_type = seatObjResult.seatType;
		}
		if (depAirportResult != null) {
			departair_port = depAirportResult.port;
		}
		if (arrAirportResult != null) {
			arriveair_port = arrAirportResult.port;
		}
		if (companyInfoResult != null) {
			airline = companyInfoResult.airCode;
		}
	}

	private void fillListData(List<FlightInfo> flightInfo1) {
		// Skips building an adapter when the reply arrives after the activity has begun finishing.
		if (!isFinishing()) {
			FlightListAdapter adapter = new FlightListAdapter(
					FlightListReturnActivity.this, flightInfo1,
					new FlightListAdapter.IFlightListListener() {

						// Adapter-level click on a row's layout; it applies the same same-day
						// check as the list item listener before returning the flight.
						@Override
						public void OnLayoutClick(int listView_Position) {

							/*
							 * 同一天的回程精确到时间
							 */
							String backDepTime = data.flightInfo
									.get(listView_Position).depTime;
							int bothDate = DateUtils.compareDate(return_date,
									depart_date, "yyyyMMdd");
							int afterGo = backDepTime.compareTo(arrTime);

							if (bothDate == 0) {
								if (afterGo <= 0) {
									Toast.makeText(
											FlightListReturnActivity.this,
											"返程起飞时间必须大于去程到达时间",
											Toast.LENGTH_LONG).show();
								} else {
                                    go(data.flightInfo.get(listView_Position),
                                            data.departDate,
                                            data.departCity,
                                            data.arriveCity,
                                            data.seatType,
                                            data.flightInfo.get(listView_Position).lInfo,
                                            data.flightInfo.get(listView_Position).lPrice,
                                            data.flightInfo.get(listView_Position).lCode,
                                            data.flightInfo.get(listView_Position).lRebate,
                                            data.flightInfo.get(listView_Position).lChildPrice,
                                            data.childFuel,
                                            data.office);

									finish();
								}
							} else {
								go(data.flightInfo.get(listView_Position),
										data.departDate,
										data.departCity,
										data.arriveCity,
										data.seatType,
										data.flightInfo.get(listView_Position).lInfo,
										data.flightInfo.get(listView_Position).lPrice,
										data.flightInfo.get(listView_Position).lCode,
										data.flightInfo.get(listView_Position).lRebate,
                                        data.flightInfo.get(listView_Position).lChildPrice,
                                        data.childFuel,
										data.office);
								finish();
							}

						}
					}, canReturn, false);
			mListView.setAdapter(adapter);
		}
	}

	private void getListData() {

		// Arrival and departure cities are passed in swapped order relative to the search, so the
		// query is for the return direction on return_date. A new service object is built for each
		// query.
		AsyncQueryFlightsService service = new AsyncQueryFlightsService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo,
				clm_id, App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				arrive_city, depart_city, return_date, flight_type, seat_type,
				sort, departair_port, arriveair_port, time_range, companyInfoResult == null ? "" : airline, sort_type,
				"1");

		service.setQueryFlightsServiceLinstener(new AsyncQueryFlightsService.QueryFlightsServiceLinstener() {

			@Override
			public void Success(httptaskresult result,
					QueryFlightViewModle item) {
				// Success and Failure both end the loading indicator started in Start.
				uleapp.endLoading();
				// On "0000", data is stored even when no flights came back, so the filter screen
				// can still open; the list is only cleared in that case. Any other code clears
				// both data and the list and shows the server's message.
				if (item.returnCode.equals("0000")) {
					if (item.flightInfo != null && item.flightInfo.size() > 0) {
						data = item;
						fillListData(item.flightInfo);
					} else {
						data = item;
						Toast.makeText(FlightListReturnActivity.this,
								"没有查到相应的航班信息", Toast.LENGTH_LONG).show();
						mListView.setAdapter(null);

					}

				} else {

					Toast.makeText(FlightListReturnActivity.this, item.returnMessage,
							Toast.LENGTH_LONG).show();
					data = null;
					mListView.setAdapter(null);
				}

			}

			@Override
			public void Start(httptaskresult result) {
				uleapp.startLoading(FlightListReturnActivity.this);
			}

			// A transport failure leaves data and the current list unchanged.
			@Override
			public void Failure(httptaskresult result) {
				uleapp.endLoading();
			}
		});

		// Exceptions from starting the request are only printed, and the user sees no message.
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The Intent only carries the result back to the caller through setResult. The Bundle is
	 * nested under the "bundle" key, and the activity finishes at once.
	 */
	private void go(FlightInfo back_flight, String back_dep_date,
			String back_dep_city, String back_arr_city, String back_seat_type,
			String back_seat_name, String back_seat_price,
			String back_seat_code, String back_seat_rebate,
			String back_child_seat_price,String backchild_fuel, String backoffice) {

		Intent t = new Intent(this, FlightListDetailActivity.class);
		t.putExtra("bundle", gotoDetail(back_flight, back_dep_date,
				back_dep_city, back_arr_city, back_seat_type, back_seat_name,
				back_seat_price, back_seat_code, back_seat_rebate,
				back_child_seat_price,backchild_fuel, backoffice));

		setResult(RESULT_OK, t);
		finish();
	}



	/**
	 * The back_*_cn names are taken from the outbound flight in reverse, because the return
	 * departs from the outbound arrival city. The isReturn flag marks the Bundle as a return-leg
	 * choice.
	 */
	private Bundle gotoDetail(FlightInfo back_flight, String back_dep_date,
			String back_dep_city, String back_arr_city, String back_seat_type,
			String back_seat_name, String back_seat_price,
			String back_seat_code, String back_seat_rebate,
			String back_child_seat_price,String backchild_fuel, String backoffice) {

		Bundle bundle = new Bundle();
		bundle.putSerializable("back_flight", back_flight);
		bundle.putString("back_dep_date", back_dep_date);
		bundle.putString("back_dep_city", back_dep_city);
		bundle.putString("back_arr_city", back_arr_city);
		bundle.putString("back_seat_type", back_seat_type);
		bundle.putString("back_seat_name", back_seat_name);
		bundle.putString("back_seat_price", back_seat_price);
		bundle.putString("back_seat_code", back_seat_code);
		bundle.putString("back_seat_rebate", back_seat_rebate);
		bundle.putString("back_child_seat_price", back_child_seat_price);
		bundle.putString("back_child_fuel", backchild_fuel);
		bundle.putString("back_office", backoffice);
		bundle.putString("back_dep_city_cn", flightInfoObj.getGo_arr_city_cn());
		bundle.putString("back_arr_city_cn", flightInfoObj.getGo_dep_city_cn());
		bundle.putBoolean("isReturn", true);
		return bundle;
	}


	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, FlightListDetailActivity.class);
		setResult(RESULT_CANCELED, i);
		finish();
	}

	@Override
	public void onBackClick(View v) {
		hideSoftInuputKeyboards();
		Intent i = new Intent(this, FlightListDetailActivity.class);
		setResult(RESULT_CANCELED, i);
		finish();
	}

}
