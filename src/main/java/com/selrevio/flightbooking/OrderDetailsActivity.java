/*
 * Shows the details of one flight order. On each resume it reads the order id and order type from
 * the launching Intent and asks either the international or the domestic query service for the
 * order. Both listeners behave the same way. On return code "0000" they keep the model in
 * mDetialOrder and call setData, which fills the views, builds one passenger row per distinct name
 * and decides whether the refund and delivery sections show. Any other code, or a network failure,
 * shows a toast and closes the screen. Clicks toggle the two flight memo sections or open the
 * refund or change-date screen with the stored model.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncQueryOrderDetailService;
import com.norvavel.ule.api.travel.service.AsyncQueryOutOrderDetailService;
import com.norvavel.ule.common.travel.domain.CstmInfo;
import com.norvavel.ule.common.travel.domain.TravelOrderDetailViewModle;
import com.selrevio.flightbooking.Model.OrderDetailModel;
import com.selrevio.flightbooking.ui.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key for the order id, which onResume hands to whichever query service it picks.
	 */
	public static final String DETIAL_ID = "detial_id";
	public static final String REVIEW_TITLE = "review_title";
	/**
	 * Intent extra key for the order type. When it is absent onResume reads -1, which takes the
	 * domestic path because only TYPE_GLOBAL selects the international query.
	 */
	public static final String ORDER_TYPE = "ordertype";
	// 订单支付 1
	public static final int TYPE_PAY = 1;
	// 订单回顾2
	public static final int TYPE_REVIEW = 2;
	// 国际订单的类型
	public static final int TYPE_GLOBAL = 3;
	/**
	 * Set in onResume before any query starts. setData and isSupportReturn read it to treat
	 * international orders differently.
	 */
	private int mType;// 需要显示的数据类型

	private LinearLayout delivery_linear, order_return_linear, order_passenger_linear, refund_container;
	private TextView order_go_plane, order_go_date, order_go_way, order_go_plane_start_time, order_go_plane_reach_time,
			order_go_plane_start_place, order_go_plane_reach_place, order_go_plane_declare, go_declare_btn,
			order_return_plane, order_return_date, order_return_way, order_return_plane_start_time,
			order_return_plane_reach_time, order_return_plane_start_place, order_return_plane_reach_place,
			order_return_plane_declare, return_declare_btn, order_contact_name, order_contact_phone, order_delivery,
			order_prompt, line_order, is_go, order_total_price, order_number, order_status, order_pay_date;
	private ScrollView scroll_view;
	private Button order_refund, order_new_date;
	/**
	 * The refund flags are set only by setData and are only ever set to true there. A value set by
	 * an earlier load on a previous resume therefore stays set. The rightToBottom flags hold the
	 * open or closed state of the two memo toggles.
	 */
	private boolean rightToBottom1, rightToBottom2, goAndBack, refunding9, hasRefund, allRefund, childRefund,
			firstRefundBack;
	/**
	 * simple1 parses the eight-digit date the server sends, and simple2 formats it for display
	 * with slashes between year, month and day.
	 */
	private SimpleDateFormat simple1 = new SimpleDateFormat("yyyyMMdd"), simple2 = new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * Holds one merged entry per distinct passenger name. setData clears and rebuilds it on every
	 * load.
	 */
	private List<OrderDetailModel> detailData = new ArrayList<OrderDetailModel>();
	private TravelOrderDetailViewModle mDetialOrder;
	private List<CstmInfo> allRefundData = new ArrayList<CstmInfo>();
	static final int REQUEST_ORDER_TO_PAY = 2;// 订单去支付

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		TitleBar titlebar = requestTitleBar();
		titlebar.setTitle("订单详情");
		// The share action passes three prepared texts and the tapped view to the shared helper in
		// FlightListActivity.
		titlebar.setRightImage(R.drawable.icon_android_share, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String friendsShareContent = "邮乐旅行酒店预订,机票预订,\u00a0更有每日特惠机票抢购！速来下载，开启美好旅程！";
				String wxShareContent = "我在[邮乐旅行]上预订了机票，超低折扣，更有每日特惠机票抢购，速来下载，开启美好旅程！";
				String dxContent = "我在[邮乐旅行]上预订了机票，超低折扣，更有每日特惠机票抢购，速来下载，开启美好旅程！【http://share.example/app】";
				FlightListActivity.ShareFriends(OrderDetailsActivity.this, v, wxShareContent, friendsShareContent,
						dxContent);
			}
		});
		// Runs here so that every view field is bound before onResume starts a query whose
		// callbacks write to those views.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The query is repeated on every resume, so returning from the refund or change screen
		// reloads the current order status.
		String escOrderId = getIntent().getStringExtra(DETIAL_ID);
		mType = getIntent().getIntExtra(ORDER_TYPE, -1);
		if (mType == TYPE_GLOBAL) {
			// 请求国际数据
			getGlobalData(escOrderId);
		} else {
			// 请求数据
			getData(escOrderId);
		}
	}

	/**
	 * 获取国际订单数据
	 * 
	 * @param escOrderid
	 */
	private void getGlobalData(String escOrderid) {
		// Unlike the domestic query, this one takes no user id, only the order id.
		AsyncQueryOutOrderDetailService service = new AsyncQueryOutOrderDetailService(App.config.SERVER_ULE,
				App.appinfo, App.user, App.dev.deviceInfo, "", App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				escOrderid);
		service.setQueryOutOrderDetailServiceLinstener(orderOutDetialListener);
		// An exception thrown by getData is printed and swallowed, and the screen stays as it is.
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Start shows the app-wide loading indicator. Success and Failure both end it before doing
	 * anything else.
	 */
	private AsyncQueryOutOrderDetailService.QueryOutOrderDetailServiceLinstener orderOutDetialListener =
			new AsyncQueryOutOrderDetailService.QueryOutOrderDetailServiceLinstener() {
		
		@Override
		public void Success(httptaskresult result, TravelOrderDetailViewModle item) {
			((App) getApplicationContext()).endLoading();
			// The scroll view becomes visible even when the return code is an error, just before
			// the screen closes.
			scroll_view.setVisibility(View.VISIBLE);
			// 0000 成功
			if (item.returnCode.equals("0000")) {
				// Kept so that the refund and change-date buttons can pass the loaded order to the
				// next screen.
				OrderDetailsActivity.this.mDetialOrder = item;
				// 设置界面数据
				setData(item);
			} else {
				// 提示异常消息，退出界面
				Toast.makeText(OrderDetailsActivity.this, item.returnMessage, Toast.LENGTH_SHORT).show();
				OrderDetailsActivity.this.finish();
			}
		}
		
		@Override
		public void Start(httptaskresult result) {
			((App) getApplicationContext()).startLoading(OrderDetailsActivity.this);
		}
		
		@Override
		public void Failure(httptaskresult result) {
			((App) getApplicationContext()).endLoading();
			Toast.makeText(OrderDetailsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			OrderDetailsActivity.this.finish();
		}
	};

	/**
	 * 获取国内数据
	 * 
	 * @param escOrderid
	 */
	private void getData(String escOrderid) {
		AsyncQueryOrderDetailService service = new AsyncQueryOrderDetailService(App.config.SERVER_ULE, App.appinfo,
				App.user, App.dev.deviceInfo, "", App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				App.user.userID, escOrderid);
		// Registers the listener before getData so the Start callback can show loading for this
		// request.
		service.setQueryOrderDetailServiceLinstener(orderDetialListener);
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private AsyncQueryOrderDetailService.QueryOrderDetailServiceLinstener orderDetialListener =
			new AsyncQueryOrderDetailService.QueryOrderDetailServiceLinstener() {
		
		@Override
		public void Success(httptaskresult result, TravelOrderDetailViewModle item) {
			((App) getApplicationContext()).endLoading();
			scroll_view.setVisibility(View.VISIBLE);
			if (item.returnCode.equals("0000")) {
				// Same handling as the international listener, which keeps the click handlers
				// working for both order types.
				mDetialOrder = item;
				// 设置界面数据
				setData(item);
			} else {
				// 提示异常消息
				Toast.makeText(OrderDetailsActivity.this, item.returnMessage, Toast.LENGTH_SHORT).show();
				OrderDetailsActivity.this.finish();
			}
		}

		@Override
		public void Start(httptaskresult result) {
			((App) getApplicationContext()).startLoading(OrderDetailsActivity.this);
		}

		@Override
		public void Failure(httptaskresult result) {
			((App) getApplicationContext()).endLoading();
			Toast.makeText(OrderDetailsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			OrderDetailsActivity.this.finish();
		}};

	/**
	 * 获取图标数据，按名称查找航司图标，找不到时使用默认图标
	 * 
	 * @param name
	 * @return 图标资源id
	 */
	private int getCategoryDrawable(String name) {
		// The default icon is assigned first so that any failed lookup still returns a valid
		// resource.
		int icon;
		icon = R.drawable.mu;
		try {
			// Looks up a drawable field whose name matches the lowercased airline code by
			// reflection. For example, code "CA" becomes "ca" and resolves to R.drawable.ca if
			// that field exists. Any throwable keeps the default.
			icon = R.drawable.class.getField(name).getInt(null);
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (SecurityException e) {
		} catch (NoSuchFieldException e) {
		} catch (Throwable e) {
		}
		return icon;
	}

	/**
	 * 设置界面数据
	 * 
	 * @param data
	 *            TravelOrderDetailViewModle
	 */
	private void setData(TravelOrderDetailViewModle data) {
		// setData runs after every resume, so the old passenger rows and merged list must be
		// cleared first, or passengers would appear twice.
		order_passenger_linear.removeAllViews();
		detailData.clear();
		order_total_price.setText("￥" + data.amount + "0");
		order_number.setText(data.escOrderid);
		order_status.setText(data.orderStatus);
		order_pay_date.setText(data.orderCreateTime);
		// 去程 航班
		Drawable goIcon = getResources().getDrawable(getCategoryDrawable(data.airline.toLowerCase()));
		// setCompoundDrawables draws nothing without bounds, so the icon is fixed at 40 by 40
		// pixels.
		goIcon.setBounds(0, 0, 40, 40);
		order_go_plane.setText(data.airlineName + data.flightNo);
		order_go_plane.setCompoundDrawables(goIcon, null, null, null);
		// 去程时间
		String departDate = "";
		try {
			// If parsing fails, the date view shows an empty string.
			departDate = simple2.format(simple1.parse(data.departDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		order_go_date.setText(departDate);
		order_go_way.setText(data.departCity + "-" + data.arriveCity);
		order_go_plane_start_time.setText(data.depTime);
		order_go_plane_reach_time.setText(data.arrTime);

		// The code expects at least two space-separated parts. The first part is appended to the
		// departure airport name and the second to the arrival airport name. For example, "T2 T3"
		// gives depPortName+"T2" and arrPortName+"T3".
		String[] floor = data.airFloor.split(" ");
		order_go_plane_start_place.setText(data.depPortName + floor[0]);
		order_go_plane_reach_place.setText(data.arrPortName + floor[1]);
		order_go_plane_declare.setText(data.etMemo);

		// flightType must be numeric. The value 2 shows the return-leg section, fills it from the
		// fields suffixed with 2, and sets the round-trip flags.
		if (Integer.parseInt(data.flightType) == 2) {
			allRefund = true;
			is_go.setVisibility(View.VISIBLE);
			goAndBack = true;
			firstRefundBack = true;
			order_prompt.setVisibility(View.VISIBLE);
			order_return_linear.setVisibility(View.VISIBLE);
			// 回程 航班
			Drawable returnIcon = getResources().getDrawable(getCategoryDrawable(data.airline2.toLowerCase()));
			returnIcon.setBounds(0, 0, 40, 40);
			order_return_plane.setText(data.airlineName2 + data.flightNo2);
			order_return_plane.setCompoundDrawables(returnIcon, null, null, null);
			// 回程 时间
			String returnDate = "";
			try {
				returnDate = simple2.format(simple1.parse(data.departDate2));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			order_return_date.setText(returnDate);
			order_return_way.setText(data.departCity2 + "-" + data.arriveCity2);
			order_return_plane_start_time.setText(data.depTime2);
			order_return_plane_reach_time.setText(data.arrTime2);
			// The return-leg airport names are shown without terminal text.
			order_return_plane_start_place.setText(data.depPortName2);
			order_return_plane_reach_place.setText(data.arrPortName2);
			order_return_plane_declare.setText(data.etMemo2);
		}

		// 重组旅客列表
		for (int i = 0; i < data.cstmInfo.size(); i++) {
			CstmInfo cs = data.cstmInfo.get(i);
			OrderDetailModel detail = new OrderDetailModel();
			/********** 遍历退票状态 **************/
			if (cs.backStatus != null) {
				// A status of "0" or "2" sets hasRefund, which shows the refund section later. A
				// passenger of any type other than "01" also sets allRefund and childRefund. A
				// status of "9" sets refunding9, which blocks the refund button.
				if (cs.backStatus.equals("0") || cs.backStatus.equals("2")) {
					hasRefund = true;
					if (!cs.type.equals("01")) {
						allRefund = true;
						childRefund = true;
					}
				} else if (cs.backStatus.equals("9")) {
					refunding9 = true;
				}
			}
			/***************************************/
			boolean control = false;
			// Merges records that share a passenger name. For a repeated name, tripNo "2" stores
			// its status in backStatus2, while tripNo "1" moves the existing status to backStatus2
			// and takes backStatus. The first leg's status therefore ends up in backStatus
			// whatever the record order. For example, name A with tripNo 2 status "0" followed by
			// tripNo 1 status "9" ends with backStatus "9" and backStatus2 "0". A repeated name
			// with any other tripNo is dropped.
			for (int j = detailData.size() - 1; j >= 0; j--) {
				if (cs.cstmName.equals(detailData.get(j).cstmName)) {
					control = true;
					if (cs.tripNo.equals("2")) {
						detailData.get(j).backStatus2 = cs.backStatus;
					} else if (cs.tripNo.equals("1")) {
						String temp = detailData.get(j).backStatus;
						detailData.get(j).backStatus2 = temp;
						detailData.get(j).backStatus = cs.backStatus;
					}
				}
			}
			// Only the first record for a name creates an entry, and its status starts in
			// backStatus.
			if (!control) {
				detail.backStatus = cs.backStatus;
				detail.certNo = cs.certNo;
				detail.cstmName = cs.cstmName;
				detail.personNo = cs.personNo;
				detailData.add(detail);
			}
		}

		// Inflates one row per merged passenger, showing the name and the certificate number.
		for (int i = 0; i < detailData.size(); i++) {

			OrderDetailModel model = detailData.get(i);
			View view = getLayoutInflater().inflate(R.layout.passenger_item, null);
			TextView order_passenger = (TextView) view.findViewById(R.id.order_passenger);
			TextView order_passenger_card = (TextView) view.findViewById(R.id.order_passenger_card);

			order_passenger.setText(detailData.get(i).cstmName);
			order_passenger_card.setText(detailData.get(i).certNo);

			order_passenger_linear.addView(view);

		}

		order_contact_name.setText(data.mailName);
		order_contact_phone.setText(data.mailPhone);
		String aTemp = "";
		// The address parts are joined by '#'. With one part it is shown alone. With more parts
		// the first and last are shown on two lines and the middle parts are left out, so "A#B#C"
		// shows "A" and "C". A string made only of '#' yields no parts and shows nothing.
		String[] addr = data.mailAddr.split("#");
		if (addr.length == 0) {
			// 地址为空，不显示
		} else if (addr.length == 1) {
			aTemp = addr[0];
		} else {
			aTemp = addr[0] + "\n" + addr[addr.length - 1];
		}
		order_delivery.setText(aTemp);

		// The order of these checks matters. hasRefund decides first, then international orders
		// and order status "9" each force the section hidden, so the later checks win.
		if (hasRefund) {
			// 退款容器显示
			refund_container.setVisibility(View.VISIBLE);

		} else {
			// 退款容器隐藏
			refund_container.setVisibility(View.GONE);
		}
		if (mType == TYPE_GLOBAL) {
			refund_container.setVisibility(View.GONE);
		}
		if (data.status.equals("9")) {
			refund_container.setVisibility(View.GONE);
		}
		// Only mailType "2" or "5" shows the delivery section. Any other value leaves that
		// section's visibility as the layout set it and only shows the "不需要" label.
		if (data.mailType.equals("2")) {
			line_order.setText("邮寄行程单");// 打印行程单
			delivery_linear.setVisibility(View.VISIBLE);
		} else if (data.mailType.equals("5")) {
			line_order.setText("自助设备打印"); // 自助设备
			delivery_linear.setVisibility(View.VISIBLE); // 自助设备 寄送地址
		} else {
			line_order.setText("不需要");// 不需要
		}

	}
	
	/**
	 * Must run after setContentView. It binds every view field and sends the two memo toggles and
	 * the two action buttons to onClick.
	 */
	private void initView() {
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		order_total_price = (TextView) findViewById(R.id.order_total_price);
		order_number = (TextView) findViewById(R.id.order_number);
		order_status = (TextView) findViewById(R.id.order_status);
		order_pay_date = (TextView) findViewById(R.id.order_pay_date);

		is_go = (TextView) findViewById(R.id.is_go);
		line_order = (TextView) findViewById(R.id.line_order);

		order_go_plane = (TextView) findViewById(R.id.order_go_plane);
		order_go_date = (TextView) findViewById(R.id.order_go_date);
		order_go_way = (TextView) findViewById(R.id.order_go_way);
		order_go_plane_start_time = (TextView) findViewById(R.id.order_go_plane_start_time);
		order_go_plane_reach_time = (TextView) findViewById(R.id.order_go_plane_reach_time);
		order_go_plane_start_place = (TextView) findViewById(R.id.order_go_plane_start_place);
		order_go_plane_reach_place = (TextView) findViewById(R.id.order_go_plane_reach_place);
		order_go_plane_declare = (TextView) findViewById(R.id.order_go_plane_declare);
		go_declare_btn = (TextView) findViewById(R.id.go_declare_btn);
		go_declare_btn.setOnClickListener(this);
		order_return_plane = (TextView) findViewById(R.id.order_return_plane);
		order_return_date = (TextView) findViewById(R.id.order_return_date);
		order_return_way = (TextView) findViewById(R.id.order_return_way);
		order_return_plane_start_time = (TextView) findViewById(R.id.order_return_plane_start_time);
		order_return_plane_reach_time = (TextView) findViewById(R.id.order_return_plane_reach_time);
		order_return_plane_start_place = (TextView) findViewById(R.id.order_return_plane_start_place);
		order_return_plane_reach_place = (TextView) findViewById(R.id.order_return_plane_reach_place);
		order_return_plane_declare = (TextView) findViewById(R.id.order_return_plane_declare);
		return_declare_btn = (TextView) findViewById(R.id.return_declare_btn);
		return_declare_btn.setOnClickListener(this);
		order_contact_name = (TextView) findViewById(R.id.order_contact_name);
		order_contact_phone = (TextView) findViewById(R.id.order_contact_phone);
		order_delivery = (TextView) findViewById(R.id.order_delivery);
		order_prompt = (TextView) findViewById(R.id.order_prompt);

		order_return_linear = (LinearLayout) findViewById(R.id.order_return_linear);
		order_passenger_linear = (LinearLayout) findViewById(R.id.order_passenger_linear);
		refund_container = (LinearLayout) findViewById(R.id.refund_container);
		delivery_linear = (LinearLayout) findViewById(R.id.delivery_linear);
		order_refund = (Button) findViewById(R.id.order_refund);
		order_new_date = (Button) findViewById(R.id.order_new_date);
		order_new_date.setOnClickListener(this);
		order_refund.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Drawable d;
		switch (v.getId()) {
		case R.id.go_declare_btn:
			// Both flags start false, so the first tap opens the memo with order_icon4 and the
			// next tap closes it with order_icon6. The icon bounds use the drawable's minimum
			// size.
			if (rightToBottom1) {
				order_go_plane_declare.setVisibility(View.GONE);
				d = getResources().getDrawable(R.drawable.order_icon6);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				go_declare_btn.setCompoundDrawables(null, null, d, null);
				rightToBottom1 = false;
			} else {
				order_go_plane_declare.setVisibility(View.VISIBLE);
				d = getResources().getDrawable(R.drawable.order_icon4);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				go_declare_btn.setCompoundDrawables(null, null, d, null);
				rightToBottom1 = true;
			}
			break;
		case R.id.return_declare_btn:
			if (rightToBottom2) {
				d = getResources().getDrawable(R.drawable.order_icon6);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				return_declare_btn.setCompoundDrawables(null, null, d, null);
				order_return_plane_declare.setVisibility(View.GONE);
				rightToBottom2 = false;
			} else {
				order_return_plane_declare.setVisibility(View.VISIBLE);
				d = getResources().getDrawable(R.drawable.order_icon4);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				return_declare_btn.setCompoundDrawables(null, null, d, null);
				rightToBottom2 = true;
			}
			break;

		case R.id.order_refund:
			// A refund request still pending from an earlier visit blocks a new request.
			if (refunding9) {
				Toast.makeText(this, "您上次的退票申请还在处理中，请在该申请处理完毕后提交新的退票申请", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, OrderRefundActivity.class);
				// Passes the model the success listener stored. The refund screen reads it under
				// its DETAIL_DATA key.
				intent.putExtra(OrderRefundActivity.DETAIL_DATA, mDetialOrder);
				startActivity(intent);
			}
			break;
		case R.id.order_new_date:
			// Changing the date opens a phone-call screen that is given the loaded order.
			Intent change = new Intent(this, TelephoneCallActivity.class);
			change.putExtra(TelephoneCallActivity.DATA, mDetialOrder);
			startActivity(change);
			break;
		}
	}

	/**
	 * Returns true only for a loaded domestic order whose status parses to 3, 6, 8 or 10. A status
	 * that is not a number is printed and gives false.
	 */
	private boolean isSupportReturn() {
		boolean supported = false;
		if (mDetialOrder != null && mType != TYPE_GLOBAL) {
			try {
				int status = Integer.valueOf(mDetialOrder.status);
				switch (status) {
				case 3:
				case 6:
				case 8:
				case 10:
					supported = true;
					break;

				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return supported;
	}
}
