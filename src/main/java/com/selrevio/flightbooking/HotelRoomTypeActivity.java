/*
 * Shows one hotel's room types. It reads the hotel id and the check-in and check-out dates from
 * the launching intent, queries the server for that hotel and stay, and binds the reply into a
 * list header (name, stars, photo count, praise, facility icons, address, dates) and a
 * HotelRoomAdapter of rooms. When the activity is launched with isFromOrder and
 * DateUtils.compareDate(today, order check-in) returns 1, a substitute stay is used instead:
 * today, with a check-out from DateUtils.getDayAfter. That same test is repeated wherever dates
 * are sent on. Header taps open hotel details, an image pager, navigation or a calendar, and a
 * calendar result replaces the dates and reloads. A favorite query decides whether the title bar
 * offers a collect button, which adds a favorite or first sends the user to login.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncAddFavoriteService;
import com.norvavel.ule.api.travel.service.AsyncHotelCollectionService;
import com.norvavel.ule.api.travel.service.AsyncQueryHotelDetailService;
import com.norvavel.ule.common.travel.domain.AddFavoriteModle;
import com.norvavel.ule.common.travel.domain.GuaranteeDataInfo;
import com.norvavel.ule.common.travel.domain.HotelCollectionModel;
import com.norvavel.ule.common.travel.domain.HotelDetailInfo;
import com.norvavel.ule.common.travel.domain.HotelImageInfo;
import com.norvavel.ule.common.travel.domain.HotelRoomInfo;
import com.norvavel.ule.common.travel.domain.PersistInfo;
import com.norvavel.ule.common.travel.domain.QueryHotelDetailModle;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.ui.adapter.HotelRoomAdapter;
import com.selrevio.flightbooking.ui.component.image.ImageViewEx;
import com.selrevio.flightbooking.ui.component.image.imagataskbase;
import com.selrevio.flightbooking.utils.DateUtils;
import com.selrevio.flightbooking.utils.ValueUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the OnClickListener for the header's tappable views; taps on room rows go through the
 * separate listener field instead.
 */
public class HotelRoomTypeActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titlebar;
	private RelativeLayout hotel_name_layout, hotel_pic_layout,
			hotel_address_layout, hotel_date_layout;
	private TextView hotel_name, hotel_star, hotel_room_pic_num, hotel_praise,
			hotel_traffic, hotel_address, hotel_distance, hotel_check_in_date,
			hotel_leave_date, hotel_day_num;
	private ImageViewEx hotel_room_pic;
	private ImageView hotel_star_1, hotel_star_2, hotel_star_3, hotel_star_4,
			hotel_star_5, hotel_wifi_icon, hotel_parking_icon,
			hotel_exercise_icon, hotel_swimming_icon;
	private LinearLayout hotel_star_layout;
	/**
	 * Never assigned in this class, so the detail and add-favorite services always receive it
	 * empty.
	 */
	private String clm_id = "";
	private App uleapp = null;
	private ListView hotel_room_listview;
	private HotelRoomAdapter adapter;
	private String hotelIds = "";
	private String checkinDate = "";
	private String checkoutDate = "";
	/**
	 * Substitute stay, used only when isFromOrder is set and the today comparison returns 1. It is
	 * filled once in initData and never changed by a calendar result.
	 */
	private String newCheckinDate = "";
	private String newCheckoutDate = "";
	/**
	 * Set from the first successful detail reply only, because bindData fills it only while it is
	 * empty; later reloads keep that first value.
	 */
	private String praise = "";
	/**
	 * Nights between check-in and check-out, computed in buildHeader and recomputed from the
	 * calendar result; it stays 0 if daysBetween throws on the first build.
	 */
	private int dayNum = 0;
	private HotelDetailInfo detailInfo;
	private boolean isFromOrder = false;
	private boolean isAgain = false;
	private List<HotelRoomInfo> roomList = new ArrayList<HotelRoomInfo>();
	private List<HotelImageInfo> imageList = new ArrayList<HotelImageInfo>();
	private List<PersistInfo> persist = new ArrayList<PersistInfo>();
	private boolean persistShow;
	private String thumbNailUrl = "";
	private GuaranteeDataInfo guaranteeData;
	private Calendar mInCalendar, mLeaveCalendar;
	/**
	 * goFormat produces the short header date, while nextFormat produces the yyyy/MM/dd form that
	 * the DateUtils comparisons and the detail query use.
	 */
	private SimpleDateFormat goFormat = new SimpleDateFormat("M月d日");
	private SimpleDateFormat nextFormat = new SimpleDateFormat("yyyy/MM/dd");
	private SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd",
			Locale.CHINA);
	private String facilities = "";
	private String indate;
	private String outdate;

	/**
	 * These fields are filled by bindData and read by the navigator, the share texts and
	 * AddFavorite. Until the first successful load they keep these defaults, so the coordinates
	 * are 0 and hotelName is empty.
	 */
	public double latitude;
	public double longitude;
	public String usrId = "";
	public String cityId = "";
	public String cityName = "";
	public String hotelName = "";
	public int starRate = 0;
	public String score = "";
	public int lowRate = 0;
	public String districtId = "";
	public String businessZoneId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_room_type);
		uleapp = (App) getApplication();
		// The title bar must exist before initData runs, because the QueryFavorite callback sets
		// its right image.
		titlebar = requestTitleBar();
		titlebar.setTitle("酒店房型");
		titlebar.setRightImage1(R.drawable.icon_android_share,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The texts are built at click time, so they include the hotelName from
						// the latest bindData.
						String friendsShareContent = "悦途酒店预订,机票预订,\u00A0更有每日特价酒店抢购！速来下载，开启美好旅程！";
						String wxShareContent = "我在[悦途]上预订了" + hotelName
								+ "酒店，超低折扣，最优惠全面的酒店信息，速来下载，开启美好旅程！";
						String dxContent = "我在[悦途]上预订了" + hotelName
								+ "酒店，超低折扣，最优惠全面的酒店信息，速来下载，开启美好旅程！"
								+ "【http://share.example/app】";
						FlightListActivity.ShareFriends(HotelRoomTypeActivity.this, v,
								wxShareContent, friendsShareContent, dxContent);
					}
				});
		// Order matters. initData sets the dates that buildHeader (called through initViews)
		// formats, and the header views must exist before the asynchronous detail reply reaches
		// bindData.
		initData();
		initViews();
		// Queries with the substitute stay only when the order's check-in fails the today
		// comparison; otherwise it uses the intent dates.
		if (isFromOrder) {
			String nowDate = DateUtils.getNowDate()[5];

			if (1 == DateUtils.compareDate(nowDate, checkinDate, "yyyy/MM/dd")) {
				getHotelDetail(hotelIds, newCheckinDate, newCheckoutDate);
			} else {
				getHotelDetail(hotelIds, checkinDate, checkoutDate);
			}
		} else {
			getHotelDetail(hotelIds, checkinDate, checkoutDate);
		}
	}

	private void initData() {
		isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);
		isAgain = getIntent().getBooleanExtra("isAgain", false);
		checkinDate = getIntent().getStringExtra("checkinTime");
		checkoutDate = getIntent().getStringExtra("checkoutTime");
		hotelIds = getIntent().getStringExtra("hotelId");
		if (isFromOrder) {
			// getNowDate()[5] is the today string that is compared using the yyyy/MM/dd pattern;
			// the substitute check-out is element 2 of getDayAfter applied to it.
			String nowDate = DateUtils.getNowDate()[5];
			if (1 == DateUtils.compareDate(nowDate, checkinDate, "yyyy/MM/dd")) {
				// 订单中的入住日期不可用时，改从今天起
				newCheckinDate = nowDate;
				String[] dates = DateUtils.getDayAfter(newCheckinDate,
						"yyyy/MM/dd");
				newCheckoutDate = dates[2];
			} else {
				checkinDate = getIntent().getStringExtra("checkinTime");
				checkoutDate = getIntent().getStringExtra("checkoutTime");
			}
		}
		// Runs before the views exist, but its reply only touches the title bar, which onCreate
		// has already set up.
		QueryFavorite();
	}

	private void initViews() {
		hotel_room_listview = (ListView) findViewById(R.id.hotel_room_listview);
		// The header must be built before the setText calls below, because buildHeader computes
		// indate, outdate and dayNum. The false argument makes the header row non-selectable.
		hotel_room_listview.addHeaderView(buildHeader(), null, false);
		// 为入住离店日期和日期天数赋值
		hotel_check_in_date.setText("" + indate);
		hotel_leave_date.setText("" + outdate);
		hotel_day_num.setText("" + dayNum);
	}

	/**
	 * Inflates the header, binds its views and click targets, then derives the M月d日 display dates
	 * and the night count from whichever date pair applies.
	 */
	private View buildHeader() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_hotel_room_type_top, null);
		hotel_name_layout = (RelativeLayout) view
				.findViewById(R.id.hotel_name_layout);
		hotel_name_layout.setOnClickListener(this);
		hotel_name = (TextView) view.findViewById(R.id.hotel_name);
		hotel_star = (TextView) view.findViewById(R.id.hotel_star);
		hotel_star_layout = (LinearLayout) view
				.findViewById(R.id.hotel_star_layout);
		hotel_star_1 = (ImageView) view.findViewById(R.id.hotel_star_1);
		hotel_star_2 = (ImageView) view.findViewById(R.id.hotel_star_2);
		hotel_star_3 = (ImageView) view.findViewById(R.id.hotel_star_3);
		hotel_star_4 = (ImageView) view.findViewById(R.id.hotel_star_4);
		hotel_star_5 = (ImageView) view.findViewById(R.id.hotel_star_5);
		hotel_pic_layout = (RelativeLayout) view
				.findViewById(R.id.hotel_pic_layout);
		hotel_room_pic = (ImageViewEx) view.findViewById(R.id.hotel_room_pic);
		hotel_room_pic.setOnClickListener(this);
		hotel_room_pic_num = (TextView) view
				.findViewById(R.id.hotel_room_pic_num);
		hotel_praise = (TextView) view.findViewById(R.id.hotel_praise);
		hotel_traffic = (TextView) view.findViewById(R.id.hotel_traffic);
		hotel_swimming_icon = (ImageView) view
				.findViewById(R.id.hotel_swimming_icon);
		hotel_parking_icon = (ImageView) view
				.findViewById(R.id.hotel_parking_icon);
		hotel_exercise_icon = (ImageView) view
				.findViewById(R.id.hotel_exercise_icon);
		hotel_wifi_icon = (ImageView) view.findViewById(R.id.hotel_wifi_icon);
		hotel_address_layout = (RelativeLayout) view
				.findViewById(R.id.hotel_address_layout);
		hotel_address_layout.setOnClickListener(this);
		hotel_address = (TextView) view.findViewById(R.id.hotel_address);
		hotel_distance = (TextView) view.findViewById(R.id.hotel_distance);
		hotel_date_layout = (RelativeLayout) view
				.findViewById(R.id.hotel_date_layout);
		hotel_date_layout.setOnClickListener(this);
		hotel_check_in_date = (TextView) view
				.findViewById(R.id.hotel_check_in_date);
		hotel_leave_date = (TextView) view.findViewById(R.id.hotel_leave_date);
		hotel_day_num = (TextView) view.findViewById(R.id.hotel_day_num);
		String nowDate = DateUtils.getNowDate()[5];

		if (isFromOrder) {

			if (1 == DateUtils.compareDate(nowDate, checkinDate, "yyyy/MM/dd")) {
				indate = DateUtils.getFormatDate(newCheckinDate, "yyyy/MM/dd",
						"M月d日");
				outdate = DateUtils.getFormatDate(newCheckoutDate,
						"yyyy/MM/dd", "M月d日");
			} else {
				indate = DateUtils.getFormatDate(checkinDate, "yyyy/MM/dd",
						"M月d日");
				outdate = DateUtils.getFormatDate(checkoutDate, "yyyy/MM/dd",
						"M月d日");
			}
		} else {
			indate = DateUtils
					.getFormatDate(checkinDate, "yyyy/MM/dd", "M月d日");
			outdate = DateUtils.getFormatDate(checkoutDate, "yyyy/MM/dd",
					"M月d日");
		}

		// A ParseException from daysBetween is only logged, which leaves dayNum at its previous
		// value.
		try {
			if (isFromOrder) {
				if (1 == DateUtils.compareDate(nowDate, checkinDate,
						"yyyy/MM/dd")) {
					dayNum = DateUtils.daysBetween(newCheckinDate,
							newCheckoutDate, "yyyy/MM/dd");
				} else {
					dayNum = DateUtils.daysBetween(checkinDate, checkoutDate,
							"yyyy/MM/dd");
				}
			} else {
				dayNum = DateUtils.daysBetween(checkinDate, checkoutDate,
						"yyyy/MM/dd");
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// Picture taps do nothing until bindData supplies a non-empty imageList. Address taps use
		// whatever coordinates bindData last stored.
		switch (v.getId()) {
		case R.id.hotel_name_layout:
			goHotelDetail();
			break;
		case R.id.hotel_room_pic:
			if (ValueUtils.isListNotEmpty(imageList)) {
				goViewPager();
			}
			break;
		case R.id.hotel_address_layout:
			launchNavigator(latitude, longitude);
			break;
		case R.id.hotel_date_layout:
			goDatePick();
			break;
		default:
			break;
		}
	}

	// 启动百度导航
		private void launchNavigator(double hotelLatitude, double hotelLongitude) {

			// BNaviPoint takes longitude first. The start point uses app.longi and app.lati, the
			// end point uses the hotel's coordinates, and both are marked BD09_MC.
			BNaviPoint startPoint = new BNaviPoint(app.longi, app.lati,
					"null", BNaviPoint.CoordinateType.BD09_MC);
			BNaviPoint endPoint = new BNaviPoint(hotelLongitude, hotelLatitude,
					" ", BNaviPoint.CoordinateType.BD09_MC);

			BaiduNaviManager.getInstance().launchNavigator(
					this,
					startPoint, // 起点（可指定坐标系）
					endPoint, // 终点（可指定坐标系）
					2, // 算路方式
					true, // 真实导航
					1, // 在离线策略
					new BaiduNaviManager.OnStartNavigationListener() { // 跳转监听

								@Override
								public void onJumpToNavigator(Bundle configParams) {
									// The navigator configuration supplied by the SDK is forwarded
									// unchanged as extras to BNavigatorActivity.
									Intent intent = new Intent(
											HotelRoomTypeActivity.this,
											BNavigatorActivity.class);
									intent.putExtras(configParams);
									startActivity(intent);

								}

								@Override
								public void onJumpToDownloader() {
								}
							});
		}

	/**
	 * Starts an asynchronous detail query for one hotel and stay. The listener shows the loading
	 * indicator on Start, hides it on Success or Failure, and binds data only when returnCode is
	 * 0000.
	 */
	private void getHotelDetail(String hotelIds, String checkinDate,
			String checkoutDate) {
		AsyncQueryHotelDetailService service = new AsyncQueryHotelDetailService(
				App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, clm_id, App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), hotelIds, checkinDate,
				checkoutDate, "1,2,3");
		service.setQueryHotelDetailLinstener(new AsyncQueryHotelDetailService.QueryHotelDetailListener() {

			@Override
			public void Success(httptaskresult result,
					QueryHotelDetailModle item) {
				uleapp.endLoading();
				if (item.returnCode.equals("0000")) {
					bindData(item);
				} else {
					showToast(item.returnMessage);
				}
			}

			@Override
			public void Start(httptaskresult result) {
				uleapp.startLoading(HotelRoomTypeActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				// On failure the loading indicator ends and nothing is rebound.
				uleapp.endLoading();
			}
		});
		// Exceptions thrown while starting the request are only logged.
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the reply into fields that later clicks, navigation and favorites read, then fills
	 * the header. Each reload builds a new adapter over the new roomList, which the row listener
	 * indexes by position.
	 */
	private void bindData(QueryHotelDetailModle item) {
		detailInfo = item.data;
		roomList = detailInfo.roomList;
		imageList = detailInfo.imageList;
		guaranteeData = detailInfo.guaranteeData;
		// guaranteeData is dereferenced directly, so the reply must include it.
		persistShow = guaranteeData.persistShow;
		persist = guaranteeData.persist;
		if (ValueUtils.isStrEmpty(praise)) {
			praise = detailInfo.scoreReview;
		}
		System.out.println("persist.size()=" + persist.size());
		System.out.println("praise=" + praise);

		// 获取酒店经纬度
		longitude = detailInfo.longitude;
		latitude = detailInfo.latitude;

		// 城市id 城市名称
		cityId = detailInfo.cityId;
		// cityName is replaced only by a non-empty value, so an empty value in a later reply keeps
		// the earlier name.
		if (ValueUtils.isStrNotEmpty(detailInfo.cityName)) {
			cityName = detailInfo.cityName;
		}
		hotelName = detailInfo.hotelName;
		starRate = detailInfo.starRate;

		setHotelStarRate(starRate);
		// score drops the last character of praise; for example, 96.5 becomes 96. A praise of one
		// character or fewer leaves score at its previous value.
		if (praise != null && praise.length() > 1) {
			score = praise.substring(0, praise.length() - 1);
		}

		lowRate = detailInfo.lowRates;
		districtId = detailInfo.districtId;
		businessZoneId = detailInfo.businessZoneId;

		hotel_name.setText("" + detailInfo.hotelName);
		facilities = detailInfo.facilities;
		thumbNailUrl = detailInfo.thumbNailUrl;

		setHotelServiceIcon(facilities);

		// The photo count shows only when there are images. The thumbnail loads only if a URL is
		// also present; otherwise the picture view is left as it was.
		if (ValueUtils.isListNotEmpty(imageList)) {
			hotel_room_pic_num.setVisibility(View.VISIBLE);
			hotel_room_pic_num.setText(imageList.size() + "张");
			if (ValueUtils.isStrNotEmpty(thumbNailUrl)) {
				hotel_room_pic.SetRemoteImgUrl(thumbNailUrl,
						imagataskbase.ImageType.O);
			}
		} else {
			hotel_room_pic_num.setVisibility(View.GONE);
		}
		hotel_address.setText("" + detailInfo.hotelAddress);
		// Keeps the part before the first dot and appends %, so 96.5 shows 好评:96%. A value without
		// a dot is shown as received.
		if (ValueUtils.isStrNotEmpty(praise)) {
			int temp = praise.indexOf('.');
			if (temp == -1) {
				hotel_praise.setText("好评:" + praise);
			} else {
				hotel_praise.setText("好评:" + praise.substring(0, temp) + "%");
			}
		} else {
			hotel_praise.setText("");
		}
		adapter = new HotelRoomAdapter(this, roomList, listener,
				persistShow);
		hotel_room_listview.setAdapter(adapter);
	}

	/**
	 * 进入大图轮播
	 */
	private void goViewPager() {
		Bundle bundle = new Bundle();
		// The list is cast to Serializable so it fits the bundle; the pager receives the same list
		// that bindData stored.
		bundle.putSerializable("image_list",
				(Serializable) detailInfo.imageList);
		goActy(HotelViewPagerActivity.class, bundle);
	}

	/**
	 * 进入详情
	 */
	private void goHotelDetail() {
		// Ignores taps that arrive before the first successful detail reply.
		if (detailInfo == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("hotel_name", detailInfo.hotelName);
		bundle.putString("hotel_address", detailInfo.hotelAddress);
		bundle.putString("hotel_tel", detailInfo.hotelTel);
		bundle.putInt("hotel_star_rate", detailInfo.starRate);
		bundle.putString("hotel_general_fac", detailInfo.generalFac);
		bundle.putString("hotel_traffic", detailInfo.traffic);
		bundle.putString("hotel_detail_desc", detailInfo.detailDesc);
		goActy(HotelDetailActivity.class, bundle);
	}

	/**
	 * 进入日历
	 */
	private void goDatePick() {
		// The calendar receives the current stay in yyyyMMdd form. Its answer returns under
		// request code 48, which onActivityResult handles.
		Bundle data = new Bundle();
		data.putBoolean("can_return", true);
		data.putString("select_date", "depart_select");
		if (isFromOrder) {
			String nowDate = DateUtils.getNowDate()[5];

			if (1 == DateUtils.compareDate(nowDate, checkinDate, "yyyy/MM/dd")) {
				data.putString("depart_date", DateUtils.getFormatDate(
						newCheckinDate, "yyyy/MM/dd", "yyyyMMdd"));
				data.putString("return_date", DateUtils.getFormatDate(
						newCheckoutDate, "yyyy/MM/dd", "yyyyMMdd"));
			} else {
				data.putString("depart_date", DateUtils.getFormatDate(
						checkinDate, "yyyy/MM/dd", "yyyyMMdd"));
				data.putString("return_date", DateUtils.getFormatDate(
						checkoutDate, "yyyy/MM/dd", "yyyyMMdd"));
			}
		} else {
			data.putString("depart_date", DateUtils.getFormatDate(checkinDate,
					"yyyy/MM/dd", "yyyyMMdd"));
			data.putString("return_date", DateUtils.getFormatDate(checkoutDate,
					"yyyy/MM/dd", "yyyyMMdd"));
		}
		data.putBoolean("press_return", false);
		goActyForResult(HotelCalendarActivity.class, 48, data);
	}

	/**
	 * 进入酒店房型详情
	 * 
	 * @param roomInfo
	 */
	private void goHotelRoomDetail(HotelRoomInfo roomInfo, String hotelIds,
			String roomId, String roomTypeId, int position) {
		// Uses the same date choice as the list query and goHotelOrder, so the room detail screen
		// and the order screen see the stay that was priced.
		Bundle bundle = new Bundle();
		bundle.putSerializable("hotel_room_info", roomInfo);
		bundle.putSerializable("hotel_facilities", facilities);
		bundle.putString("hotel_id", hotelIds);
		bundle.putString("room_id", roomId);
		bundle.putString("room_type_id", roomTypeId);

		bundle.putInt("hotel_room_position", position);
		if (isFromOrder) {
			// 再次预订某个酒店
			String nowDate = DateUtils.getNowDate()[5];

			if (1 == DateUtils.compareDate(nowDate, checkinDate, "yyyy/MM/dd")) {
				bundle.putString("checkinDate", newCheckinDate);
				bundle.putString("checkoutDate", newCheckoutDate);
			} else {
				bundle.putString("checkinDate", checkinDate);
				bundle.putString("checkoutDate", checkoutDate);

			}
		} else {
			bundle.putString("checkinDate", checkinDate);
			bundle.putString("checkoutDate", checkoutDate);
		}
		goActy(HotelRoomDetailActivity.class, bundle);
	}

	/**
	 * 进入酒店填写订单
	 */
	private void goHotelOrder(String hotelIds, String roomId,
			String roomTypeId, String ratePlanId, int position) {
		// Same bundle scheme as goHotelRoomDetail, plus the rate plan chosen in the row.
		Bundle bundle = new Bundle();
		bundle.putString("hotel_id", hotelIds);
		bundle.putString("room_id", roomId);
		bundle.putString("room_type_id", roomTypeId);
		bundle.putString("rate_plan_id", ratePlanId);
		bundle.putInt("hotel_room_position", position);
		if (isFromOrder) {
			// 再次预订某个酒店
			String nowDate = DateUtils.getNowDate()[5];

			if (1 == DateUtils.compareDate(nowDate, checkinDate, "yyyy/MM/dd")) {
				bundle.putString("checkinDate", newCheckinDate);
				bundle.putString("checkoutDate", newCheckoutDate);
			} else {
				bundle.putString("checkinDate", checkinDate);
				bundle.putString("checkoutDate", checkoutDate);

			}
		} else {
			bundle.putString("checkinDate", checkinDate);
			bundle.putString("checkoutDate", checkoutDate);
		}
		goActy(HotelOrderInputActivity.class, bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled calendar or login leaves all state unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 48) {
				// Both Calendar extras are required. They replace checkinDate and checkoutDate in
				// yyyy/MM/dd form, and the header is updated before requerying. newCheckinDate is
				// not touched, so later today comparisons run against the picked check-in.
				mInCalendar = (Calendar) data
						.getSerializableExtra("depart_calendar");
				mLeaveCalendar = (Calendar) data
						.getSerializableExtra("return_calendar");
				checkinDate = nextFormat.format(mInCalendar.getTime());
				checkoutDate = nextFormat.format(mLeaveCalendar.getTime());
				indate = goFormat.format(mInCalendar.getTime());
				outdate = goFormat.format(mLeaveCalendar.getTime());
				// Nights come from the millisecond gap with truncation: calendars 48 hours apart
				// give 172800000 / 86400000 = 2.
				dayNum = (int) ((mLeaveCalendar.getTimeInMillis() - mInCalendar
						.getTimeInMillis()) / (24 * 60 * 60 * 1000));

				hotel_check_in_date.setText(indate);
				hotel_leave_date.setText(outdate);
				hotel_day_num.setText("" + dayNum);
				getHotelDetail(hotelIds, checkinDate, checkoutDate);
			} else if (requestCode == 0) {
				// Return from login: refreshes the favorite state, then reloads the details with
				// the dates chosen the same way as in onCreate.
				QueryFavorite();
				if (isFromOrder) {
					String nowDate = DateUtils.getNowDate()[5];

					if (1 == DateUtils.compareDate(nowDate, checkinDate,
							"yyyy/MM/dd")) {
						getHotelDetail(hotelIds, newCheckinDate, newCheckoutDate);
					} else {
						getHotelDetail(hotelIds, checkinDate, checkoutDate);
					}
				} else {
					getHotelDetail(hotelIds, checkinDate, checkoutDate);
				}
			}
		}
	}

	/**
	 * Row click handler passed to HotelRoomAdapter. The clicked view's tag must be an Integer
	 * index into roomList, and rooms whose saleStatus is false ignore the tap.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hotel_item_pic:
				int pp = (Integer) v.getTag();
				HotelRoomInfo info = roomList.get(pp);
				if (info.saleStatus) {
					String roomid = info.roomId;
					String roomtypeid = info.roomTypeId;
					goHotelRoomDetail(info, hotelIds, roomid, roomtypeid, pp);
				}
				break;
			// A reserve tap opens order input with the row's rate plan; a picture tap opens the
			// room detail screen.
			case R.id.hotel_item_reserve:
				int post = (Integer) v.getTag();
				System.out.println("position==" + post);
				HotelRoomInfo roominfo = roomList.get(post);
				if (roominfo.saleStatus) {
					String roomId = roominfo.roomId;
					String roomtypeid = roominfo.roomTypeId;
					String ratePlanId = roominfo.ratePlanId;
					goHotelOrder(hotelIds, roomId, roomtypeid, ratePlanId, post);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Ratings 0 to 2 clear the label and 3 to 5 show a star label. Any other value leaves both the
	 * label and the icons as the previous call set them.
	 */
	private void setHotelStarRate(int starRate) {
		switch (starRate) {
		case 0:
			hotel_star.setText("");
			break;
		case 1:
			hotel_star.setText("");
			break;
		case 2:
			hotel_star.setText("");
			break;
		case 3:
			hotel_star.setText("（三星）");
			break;
		case 4:
			hotel_star.setText("（四星）");
			break;
		case 5:
			hotel_star.setText("（五星）");
			break;
		default:
			break;
		}
		setHotelStarIcon(starRate);
	}

	/**
	 * 设置酒店星级
	 * 
	 * @param starRate
	 */
	private void setHotelStarIcon(int starRate) {
		// Shows the first starRate icons and hides the rest; a rating of 0 hides the whole row.
		switch (starRate) {
		case 0:
			hotel_star_layout.setVisibility(View.GONE);
			break;
		case 1:
			hotel_star_layout.setVisibility(View.VISIBLE);
			hotel_star_1.setVisibility(View.VISIBLE);
			hotel_star_2.setVisibility(View.GONE);
			hotel_star_3.setVisibility(View.GONE);
			hotel_star_4.setVisibility(View.GONE);
			hotel_star_5.setVisibility(View.GONE);
			break;
		case 2:
			hotel_star_layout.setVisibility(View.VISIBLE);
			hotel_star_1.setVisibility(View.VISIBLE);
			hotel_star_2.setVisibility(View.VISIBLE);
			hotel_star_3.setVisibility(View.GONE);
			hotel_star_4.setVisibility(View.GONE);
			hotel_star_5.setVisibility(View.GONE);
			break;
		case 3:
			hotel_star_layout.setVisibility(View.VISIBLE);
			hotel_star_1.setVisibility(View.VISIBLE);
			hotel_star_2.setVisibility(View.VISIBLE);
			hotel_star_3.setVisibility(View.VISIBLE);
			hotel_star_4.setVisibility(View.GONE);
			hotel_star_5.setVisibility(View.GONE);
			break;
		case 4:
			hotel_star_layout.setVisibility(View.VISIBLE);
			hotel_star_1.setVisibility(View.VISIBLE);
			hotel_star_2.setVisibility(View.VISIBLE);
			hotel_star_3.setVisibility(View.VISIBLE);
			hotel_star_4.setVisibility(View.VISIBLE);
			hotel_star_5.setVisibility(View.GONE);
			break;
		case 5:
			hotel_star_layout.setVisibility(View.VISIBLE);
			hotel_star_1.setVisibility(View.VISIBLE);
			hotel_star_2.setVisibility(View.VISIBLE);
			hotel_star_3.setVisibility(View.VISIBLE);
			hotel_star_4.setVisibility(View.VISIBLE);
			hotel_star_5.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * 设置酒店服务icon
	 * 
	 * @param facilities
	 */
	private void setHotelServiceIcon(String facilities) {
		System.out.println("facilities==" + facilities);
		// Codes are matched as whole comma-separated tokens: for 1,11 both the wifi and exercise
		// icons show, while 12 matches nothing. Icons are only ever made visible, so a later
		// reload with fewer codes leaves earlier icons showing.
		String[] services = facilities.split(",");
		List<String> tempList = Arrays.asList(services);
		if (tempList.contains("1") || tempList.contains("2")
				|| tempList.contains("3") || tempList.contains("4")) {
			hotel_wifi_icon.setVisibility(View.VISIBLE);
			hotel_wifi_icon.setImageResource(R.drawable.hotel_wifi);
		}
		if (tempList.contains("5") || tempList.contains("6")) {
			hotel_parking_icon.setVisibility(View.VISIBLE);
			hotel_parking_icon.setImageResource(R.drawable.hotel_parking);
		}
		if (tempList.contains("9") || tempList.contains("10")) {
			hotel_swimming_icon.setVisibility(View.VISIBLE);
			hotel_swimming_icon.setImageResource(R.drawable.hotel_swimming);
		}
		if (tempList.contains("11")) {
			hotel_exercise_icon.setVisibility(View.VISIBLE);
			hotel_exercise_icon.setImageResource(R.drawable.hotel_exercise);
		}
	}

	// 收藏
	private void AddFavorite() {
		// Sends the hotel fields that bindData copied, plus the hotel id from the intent. On
		// returnCode 0000 the collect button is removed from the title bar.
		AsyncAddFavoriteService addService = new AsyncAddFavoriteService(
				App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, clm_id, App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), App.user.userID, cityId,
				cityName, hotelIds, hotelName, starRate, score, lowRate,
				districtId, businessZoneId, thumbNailUrl);
		addService.setAddFavoriteListener(new AsyncAddFavoriteService.AddFavoriteListener() {

			@Override
			public void Success(httptaskresult result, AddFavoriteModle item) {
				uleapp.endLoading();
				if (item.returnCode.equals("0000")) {
					showToast("收藏成功");
					titlebar.setRightImage(0, null);
				} else {
					showToast("收藏失败");
				}
			}

			@Override
			public void Start(httptaskresult result) {
				uleapp.startLoading(HotelRoomTypeActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				uleapp.endLoading();
			}
		});
		try {
			addService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 查询收藏
	private void QueryFavorite() {
		// Asks whether this hotel is already collected: returnCode 0000 removes the collect
		// button, and any other code installs it. A failure changes nothing, so the button stays
		// as it was.
		AsyncHotelCollectionService queryService = new AsyncHotelCollectionService(
				App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, "", App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), hotelIds);
		AsyncHotelCollectionService.QueryHotelCollectionServiceListener listener = new AsyncHotelCollectionService.QueryHotelCollectionServiceListener() {

			@Override
			public void Start(httptaskresult result) {
				((App) getApplicationContext())
						.startLoading(HotelRoomTypeActivity.this);
			}

			@Override
			public void Success(httptaskresult result,
					HotelCollectionModel item) {
				if (item.returnCode.equals("0000")) {
					titlebar.setRightImage(0, null);
				} else {
					titlebar.setRightImage(R.drawable.hotel_collection,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Relies on the inherited isLogin flag. Logged-in users add
									// the favorite at once; others go to login, and a RESULT_OK
									// from login reruns this query.
									if (isLogin) {
										AddFavorite();
									} else {
										login();
									}
								}
							});
				}
			}

			@Override
			public void Failure(httptaskresult result) {
			}
		};
		queryService.setQueryHotelCollectionServiceListener(listener);
		try {
			queryService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request code 0 routes the login result to the favorite-refresh branch of onActivityResult.
	 */
	private void login() {
		Bundle data = new Bundle();
		data.putInt("login_coming_type", 1);
		goActyForResult(LoginActivity.class, 0, data);
	}
}
