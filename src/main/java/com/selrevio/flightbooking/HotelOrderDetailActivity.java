/*
 * Shows one hotel order. onCreate fills most fields from the launching intent's extras, then
 * getData starts an asynchronous detail query. That query's listener stores the reply in
 * mOrderDetail and passes it to mHandler, which fills the remaining fields and the hotel
 * coordinates. The coordinates stay null until the query succeeds, so the navigation button and
 * the address tap do nothing before then. A bottom button either cancels the order or reopens room
 * selection, depending on the order and guarantee status. The check-in and check-out extras hold
 * only a month and a day, so a year is inferred before they are passed on.
 */
package com.selrevio.flightbooking;

import java.util.Calendar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncCancelHotelOrderRequstService;
import com.norvavel.ule.api.travel.service.AsyncQueryHotelOrdersDetailsService;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.travel.domain.HotelDetailInfo;
import com.norvavel.ule.common.travel.domain.QueryHotelOrderDetails;
import com.selrevio.flightbooking.ui.TitleBar;

/**
 * 酒店预订详情
 */
public class HotelOrderDetailActivity extends BaseActivity{

	private final String TAG = HotelOrderDetailActivity.class.getSimpleName();
	AsyncCancelHotelOrderRequstService.CancelHotelOrderServiceLinstener linstener;
	private AsyncQueryHotelOrdersDetailsService.QueryHotelOrdersServiceLinstener queryOrdersServiceLinstener;

	private TextView mTvAmount;
	private TextView mTvOrderId;
	private TextView mTvOrderStatus;
	private TextView mTvNight;
	private TextView mTvPayWays;
	private TextView mTvHotelName;
	private TextView mTvRoomType;
	private TextView mTvCheckInTime;
	private TextView mTvCheckoutTime;
	private TextView mTvAddress;
	private TextView mTvCustomerName;
	
	private TextView mTvTelephone;
	private TextView mTvRoomNum;
	private TextView mTvContact;
	private String mEscOrderId;
	/**
	 * Set by updateData from the query reply and parsed with Double.parseDouble only after both
	 * are checked for null.
	 */
	private String mHotelLongitude;
	private String mHotelLatitude;
    private String mAddress;
	public static final String HOTEL_LONGITUDE = "hotelLongitude";
	public static final String HOTEL_LATITUDE = "hotelLatitude";
	private HotelDetailInfo mDetailInfo = null;
	private QueryHotelOrderDetails mOrderDetail = null;

	/**
	 * Built on the first cancel tap and reused on later taps.
	 */
	private AsyncCancelHotelOrderRequstService service;
	private AsyncQueryHotelOrdersDetailsService mNativeService;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_detail);
		mTvAmount = (TextView) findViewById(R.id.order_amount);
		mTvOrderId = (TextView) findViewById(R.id.order_no);
		mTvOrderStatus = (TextView) findViewById(R.id.order_status);
		mTvNight = (TextView) findViewById(R.id.night);
		mTvPayWays = (TextView) findViewById(R.id.order_payways);

		mTvHotelName = (TextView) findViewById(R.id.hotel_name);
		mTvRoomType = (TextView) findViewById(R.id.room_type);
		mTvCheckInTime = (TextView) findViewById(R.id.checkinTime);
		mTvCheckoutTime = (TextView) findViewById(R.id.checkoutTime);
		mTvAddress = (TextView) findViewById(R.id.hotel_address);
		mTvTelephone = (TextView) findViewById(R.id.row_telephone);
		mTvRoomNum = (TextView) findViewById(R.id.room_num);
		mTvCustomerName = (TextView) findViewById(R.id.guestName);
		mTvContact = (TextView) findViewById(R.id.contact);
		if (getIntent() != null) {
			// A missing "amount" extra is concatenated as the text "null".
			mTvAmount.setText("￥" + getIntent().getStringExtra("amount"));
			mEscOrderId = getIntent().getStringExtra("escOrderId");
			// The query runs asynchronously; the fields set below come from the intent, while
			// status, nights, names and times arrive later through mHandler.
			getData(mEscOrderId);

			mTvOrderId.setText(mEscOrderId);
			String was = getIntent().getStringExtra("payWays");
			if(was!=null){
				// Payment codes 0, 1 and 2 map to labels; any other value or a null extra leaves
				// the view's text unchanged.
				if (was.equals("0")) {
					mTvPayWays.setText("全部");
				} else if (was.equals("1")) {
					mTvPayWays.setText("前台现付");
				} else if (was.equals("2")) {
					mTvPayWays.setText("预付");
				}
			}
			mTvRoomNum.setText(getIntent().getStringExtra("roomNum") + "间");
			mTvTelephone.setText(getIntent().getStringExtra("telephone"));
			mAddress = getIntent().getStringExtra("address"); 
			mTvAddress.setText(mAddress);
			mTvContact.setText("联系人    " + getIntent().getStringExtra("contact")
					+ "  " + getIntent().getStringExtra("mobile"));
			final String hotelId = getIntent().getStringExtra("hotelId");
			final String checkinTimeInfo = getIntent().getStringExtra(
					"checkinTime");
			final String checkoutTimeInfo = getIntent().getStringExtra(
					"checkoutTime");
			final String nightInfo = getIntent().getStringExtra("night");
			// Expects text like "3月8日": the month is the digits before 月 and the day is the digits
			// between 月 and 日; a missing extra or other text throws here.
			final int checkinMonth = Integer.parseInt(checkinTimeInfo.substring(0, checkinTimeInfo.indexOf("月")));
			final Calendar checkin = Calendar.getInstance();
			// 183L forces long arithmetic: 183 days is 15,811,200,000 ms, which would overflow an
			// int.
			final long now = checkin.getTimeInMillis(), halfYear = 183L * 24 * 60 * 60 * 1000;
			// Only year, month and day change; the time of day stays at now.
			checkin.set(checkin.get(Calendar.YEAR), checkinMonth - 1, Integer.parseInt(checkinTimeInfo
					.substring(checkinTimeInfo.indexOf("月") + 1, checkinTimeInfo.indexOf("日"))));
			// Picks the year nearest today. Example: opened in December for "1月5日", this year's
			// Jan 5 is about 11 months past, more than halfYear, so one year is added. Opened in
			// January for "12月28日", this year's date lies more than halfYear ahead, so one year is
			// subtracted.
			final int checkinYear = checkin.get(Calendar.YEAR) // 订单只有月日：取离今天最近的那一年
					+ (now - checkin.getTimeInMillis() > halfYear ? 1 : checkin.getTimeInMillis() - now > halfYear ? -1 : 0);
			// Keeps the day and month digits as written, giving e.g. "<year>/3/8".
			final String checkinTimeFormat = checkinYear + "/"
					+ checkinTimeInfo.substring(0, checkinTimeInfo.indexOf("月"))
					+ "/"
					+ checkinTimeInfo.substring(
							checkinTimeInfo.indexOf("月") + 1,
							checkinTimeInfo.indexOf("日"));
			// If checkout's month is smaller than check-in's, the stay crosses New Year. Example:
			// "12月30日" to "1月2日" puts checkout in checkinYear + 1.
			final String checkoutTimeFormat = (checkinYear + (Integer.parseInt(checkoutTimeInfo.substring(0,
							checkoutTimeInfo.indexOf("月"))) < checkinMonth ? 1 : 0)) + "/"
					+ checkoutTimeInfo.substring(0,
							checkoutTimeInfo.indexOf("月"))
					+ "/"
					+ checkoutTimeInfo.substring(
							checkoutTimeInfo.indexOf("月") + 1,
							checkoutTimeInfo.indexOf("日"));

			Button gotoHotel = (Button) findViewById(R.id.goto_hotel);
			gotoHotel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The coordinates are null until the detail query succeeds, so early taps are
					// ignored.
					if (mHotelLongitude != null && mHotelLatitude != null) {
						// launchNavigator takes latitude first and swaps the order itself when
						// building the BNaviPoint.
						launchNavigator(Double.parseDouble(mHotelLatitude),
								Double.parseDouble(mHotelLongitude));
					}
				}
			});
			Button cancelOrReOrder = (Button) findViewById(R.id.cancel_order);
			String status = getIntent().getStringExtra("orderStatus");
			String assureStatus = getIntent().getStringExtra("assureStatus");
			// `|` binds tighter than `&&`, so any of the three statuses, together with the
			// unguaranteed assure status, offers cancellation. All three equals calls are
			// evaluated, and a missing status extra throws.
			if ((status.equals("支付完成")) | status.equals("订单审核中") | status.equals("预订成功") && assureStatus.equals("未担保")) {
				cancelOrReOrder.setText("取消订单");
				cancelOrReOrder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HotelOrderActivity.needReload = true;
						if (service == null) {
							service = new AsyncCancelHotelOrderRequstService(
									App.config.SERVER_ULE, App.appinfo,
									App.user, App.dev.deviceInfo, "",
									App.config.marketId,
									App.dev.deviceInfo.deviceinfojson(),
									App.user.userID, mEscOrderId);
							// The listener is already set, since instance initializers run before
							// onCreate.
							service.setReturnTicketRequstServiceLinstener(linstener);
						}

						try {
							// Exceptions thrown while starting the request are only printed.
							service.getData();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Closes the screen without waiting for the cancel result. The listener
						// still shows its loading indicator and toasts with this activity as
						// context.
						finish();
					}
				});
			} else {
				cancelOrReOrder.setText("再次预订");
				cancelOrReOrder.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Sets the static reload flag on HotelOrderActivity before opening a new
						// booking.
						HotelOrderActivity.needReload = true;
						Intent intent = new Intent(HotelOrderDetailActivity.this,
								HotelRoomTypeActivity.class);
						intent.putExtra("hotelId", hotelId);
						intent.putExtra("checkinTime", checkinTimeFormat);
						intent.putExtra("checkoutTime", checkoutTimeFormat);
						intent.putExtra("night", nightInfo);
						intent.putExtra("hotel_praise", "");
						intent.putExtra("isFromOrder", true);
						// Same extras as the hotel-name tap below, except isAgain is true here.
						intent.putExtra("isAgain", true);
						startActivity(intent);
					}
				});
			}
			
			mTvHotelName.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HotelOrderDetailActivity.this,
							HotelRoomTypeActivity.class);
					intent.putExtra("hotelId", hotelId);
					intent.putExtra("checkinTime", checkinTimeFormat);
					intent.putExtra("checkoutTime", checkoutTimeFormat);
					intent.putExtra("night", nightInfo);
					intent.putExtra("hotel_praise", "");
					intent.putExtra("isFromOrder", true);
					intent.putExtra("isAgain", false);
					startActivity(intent);
				}
			});
			mTvAddress.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mHotelLongitude!=null && mHotelLatitude!=null){
						Intent i = new Intent(HotelOrderDetailActivity.this, HotelMapActivity.class);
						i.putExtra(HOTEL_LONGITUDE, mHotelLongitude);
						i.putExtra(HOTEL_LATITUDE, mHotelLatitude);
						startActivity(i);
					}
				}
			});
		}
		
		// The title bar is set up even when there is no intent.
		TitleBar titlebar = requestTitleBar();
		titlebar.setTitle("订单详情");
		
		titlebar.setRightImage(R.drawable.icon_android_share, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stays null without an intent, and then reads "null" inside the share texts.
				String hotelName = null;
				if (getIntent() != null) {
					hotelName = getIntent().getStringExtra("hotelName");
				}
				String friendsShareContent = "悠然假日酒店预订,机票预订,\u00a0更有每日特价酒店抢购！速来下载，开启美好旅程！";
				String wxShareContent = "我在[悠然假日]上预订了" + hotelName + "酒店，超低折扣，最优惠全面的酒店信息，速来下载，开启美好旅程！";
				String dxContent = "我在[悠然假日]上预订了" + hotelName + "酒店，超低折扣，最优惠全面的酒店信息，速来下载，开启美好旅程！【http://share.example/app】";
				// Passes three texts: a personal message naming the hotel, a general promotion,
				// and the same personal message with a download link appended.
				FlightListActivity.ShareFriends(HotelOrderDetailActivity.this, v, wxShareContent, friendsShareContent, dxContent);
			}
		});
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// 102 comes from the query listener after mOrderDetail is stored. 12 opens the
			// order-input screen, attaching mDetailInfo only when it is non-null, and closes this
			// one.
			switch (msg.what) {
			case 12:
				Intent intent = new Intent(HotelOrderDetailActivity.this,
						HotelOrderInputActivity.class);
				if (mDetailInfo != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("image_list", mDetailInfo);
					intent.putExtras(bundle);
				}
				startActivity(intent);
				finish();
				break;
			case 102:
				if (mOrderDetail != null) {
					updateData(mOrderDetail);
				}
				break;
			}
		}

		// Stores the coordinates that the navigation and map taps depend on. Both ASCII and
		// full-width commas in customerName become line breaks, so "A,B，C" shows as three lines.
		private void updateData(QueryHotelOrderDetails mOrderDetail) {
			mHotelLongitude = mOrderDetail.longitude;
			mHotelLatitude = mOrderDetail.latitude;
			mTvOrderStatus.setText(mOrderDetail.orderStatus);
			mTvNight.setText(mOrderDetail.night);
			mTvHotelName.setText(mOrderDetail.hotelName);
			mTvRoomType.setText(mOrderDetail.roomType);
			mTvCheckInTime.setText(mOrderDetail.checkinTime);
			mTvCheckoutTime.setText(mOrderDetail.checkoutTime);
			String customers = mOrderDetail.customerName.replace(',', '\n')
					.replace('，', '\n');
			mTvCustomerName.setText(customers);
		}
	};

	{
		// Built in an instance initializer so it exists before onCreate passes it to the cancel
		// service.
		linstener = new AsyncCancelHotelOrderRequstService.CancelHotelOrderServiceLinstener() {

			@Override
			public void Start(httptaskresult result) {
				((App) getApplicationContext())
						.startLoading(HotelOrderDetailActivity.this);
			}

			@Override
			public void Success(httptaskresult result, ResultViewModle item) {
				((App) getApplicationContext()).endLoading();
				// "0000" marks success; only other codes show the server's message, and success
				// itself shows nothing.
				if (!item.returnCode.equals("0000"))
					Toast.makeText(HotelOrderDetailActivity.this,
							item.returnMessage, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void Failure(httptaskresult result) {
				((App) getApplicationContext()).endLoading();
				Toast.makeText(HotelOrderDetailActivity.this, "失败！",
						Toast.LENGTH_SHORT).show();
			}
		};
	}
	{
		// Built in an instance initializer, which runs before onCreate, so getData never passes a
		// null listener.
		queryOrdersServiceLinstener = new AsyncQueryHotelOrdersDetailsService.QueryHotelOrdersServiceLinstener() {

			@Override
			public void Success(httptaskresult result,
					QueryHotelOrderDetails item) {
				((App) getApplicationContext()).endLoading();
				if (item.returnCode.equals("0000")) {
					mOrderDetail = item;
					// dispatchMessage calls handleMessage immediately on the current thread
					// instead of queuing the message.
					Message msg = mHandler.obtainMessage(102);
					mHandler.dispatchMessage(msg);
				} else
					Toast.makeText(HotelOrderDetailActivity.this,
							item.returnMessage, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void Start(httptaskresult result) {
				((App) getApplicationContext())
						.startLoading(HotelOrderDetailActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				((App) getApplicationContext()).endLoading();
				Toast.makeText(HotelOrderDetailActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
			}
		};
	}

	private void launchNavigator(double hotelLatitude, double hotelLongitude) {
		
		// The start point comes from app.longi and app.lati. Both points are given as BD09_MC
		// coordinates, longitude first.
		BNaviPoint startPoint = new BNaviPoint(app.longi, app.lati, "null", BNaviPoint.CoordinateType.BD09_MC);
		BNaviPoint endPoint = new BNaviPoint(hotelLongitude, hotelLatitude, mAddress, BNaviPoint.CoordinateType.BD09_MC);
		// route plan mode 2, route plan preference 1
		BaiduNaviManager.getInstance().launchNavigator(this, startPoint, endPoint, 2, true,
		        1, new BaiduNaviManager.OnStartNavigationListener() {
					
					@Override
					public void onJumpToNavigator(Bundle configParams) {
						
						// Forwards the SDK's configuration bundle unchanged to the navigator
						// screen.
						Intent intent = new Intent(HotelOrderDetailActivity.this, BNavigatorActivity.class);
						intent.putExtras(configParams);
						startActivity(intent);
					}
					
					@Override
					public void onJumpToDownloader() {
						
					}
				});
			
	}

	private void getData(String escOrderId) {
		// Creates a new service on each call and registers queryOrdersServiceLinstener before
		// starting it.
		mNativeService = new AsyncQueryHotelOrdersDetailsService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo,
				"", App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				escOrderId);
		mNativeService.setQueryHotelOrdersServiceLinstener(queryOrdersServiceLinstener);
		
		try {
			// Exceptions thrown while starting the request are only printed, which leaves the
			// screen with the intent data alone.
			mNativeService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
