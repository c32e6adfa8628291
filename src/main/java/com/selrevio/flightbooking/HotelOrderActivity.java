/*
 * Shows a paged list of hotel orders, either the signed-in user's orders filtered by status tabs
 * or orders looked up by name, phone and code, and opens a detail screen when a row is tapped.
 * onCreate reads the query mode from the Intent: mobile mode shows the first page handed over in
 * the Intent and hides the tabs, while user mode loads the first page through
 * AsyncQueryHotelOrdersService and queryOrdersServiceLinstener, which replaces mData. Scrolling to
 * the bottom fetches the next page with getOrderByUserId or getDataByMobile, which append to the
 * same mData list that MyAdapter holds by reference. The static needReload flag makes onResume
 * reload the "all" tab in user mode.
 */
package com.selrevio.flightbooking;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncQueryHotelOrderListService;
import com.norvavel.ule.api.travel.service.AsyncQueryHotelOrdersService;
import com.norvavel.ule.common.travel.domain.HotelOrderListInfo;
import com.norvavel.ule.common.travel.domain.QueryHotelOrdersListViewModle;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Log tag passed to every UleLog call in this class.
	 */
	private final String TAG = "HotelOrderActivity";

	/**
	 * Read and cleared in onResume; when true in user mode, the whole list is reloaded with the
	 * "all" tab selected.
	 */
	public static boolean needReload = false;

	/**
	 * Order type values sent as the orderType argument of the query service and compared in
	 * resetListTitleBar; the empty string is the "all" tab.
	 */
	private static final String ORDER_TYPE_ALL = "";/* 酒店全部订单 */

	private static final String ORDER_TYPE_CANCEL = "1";/* 订单取消 */

	private static final String ORDER_TYPE_AFFIRM = "13";/* 确定单 */

	private static final String ORDER_TYPE_OCCUPANCY = "14";/* 已入住 */

	/* 分页加载下一页起始位置，游标 */
	private int mPageStartIndex = 0;

	/* 分页每页条数 */
	private static final int PAGE_SIZE = 20;

	/* 当前订单类型 */
	private static String mCurrentOrderType;

	private ListView mList;

	private MyAdapter mAdapter;

	/**
	 * Shared by reference with MyAdapter through setData, so rows added here appear after
	 * notifyDataSetChanged; stays null until a first page is loaded.
	 */
	private List<OrderListView> mData;

	/* 全部，已入住，确定单，订单取消 */
	private TextView mAllOrder, mOccupancyOrder, mConfirmOrder, mCancleOrder;

	/**
	 * Shown only when a user-mode first page comes back with no orders, and hidden again when one
	 * has orders.
	 */
	private LinearLayout mEmptyLayout;

	/* 排序列表小图片 */
	private Drawable mDrawable;

	/* 查询订单总记录数 */
	private int totalSizeByUid = 20;

	/* 查询订单总记录数 */
	private int totalSizeBymobile = 20;

	/*************************************************************** < from mobile >**********************************************************/

	public final static int QUERY_HOTEL_ORDERLIST_TYPE_MOBILE_VCODE = 17;

	/**
	 * Default mode when the Intent carries no PARAMS_ORDER_TYPE extra.
	 */
	public final static int QUERY_HOTEL_ORDERLIST_TYPE_USER = 18;

	/**
	 * Intent extra keys read in onCreate to choose the mode and, in mobile mode, the lookup values
	 * and the already loaded first page.
	 */
	public static final String PARAMS_ORDER_TYPE = "params_order_type";

	public static final String PARAMS_ORDER_DATA = "params_order_data";

	public static final String PARAMS_PHONE = "params_phone";

	public static final String PARAMS_VAILDIT = "params_vaildit";

	/**
	 * Total order count for mobile mode; onCreate falls back to 20 when the extra is absent.
	 */
	public static final String PARAMS_ORDER_TOTAL_BY_MOBILE = "params_order_total_by_mobile";

	public static final String PARAMS_NAME = "params_name";

	private String name;

	private String phone;

	private String validCode;

	private int queryType;

	/* 传递给下一个页面数据信息字段 */
	public static final String isFromOrder = "isFromOrder";

	/**
	 * Keys for the extras sent to HotelOrderDetailActivity from MyAdapter's row click handler.
	 */
	public static final String escOrderId = "escOrderId";

	public static final String orderStatus = "orderStatus";

	public static final String startTime = "startTime";

	public static final String apartTime = "apartTime";

	public static final String address = "address";

	public static final String amount = "amount";

	public static final String payWays = "payWays";

	public static final String roomNum = "roomNum";

	public static final String roomType = "roomType";

	public static final String hotelName = "hotelName";

	public static final String contact = "contact";

	public static final String mobile = "mobile";

	public static final String assureStatus = "assureStatus";

	public static final String checkinTime = "checkinTime";

	public static final String checkoutTime = "checkoutTime";

	public static final String telephone = "telephone";

	public static final String night = "night";

	public static final String isAgain = "isAgain";

	public static final String customerName = "customerName";

	public static final String hotelId = "hotelId";

	/**
	 * The constant is spelled longgitude but its key value is "longitude".
	 */
	public static final String longgitude = "longitude";

	public static final String latitude = "latitude";

	/*************************************************************** < from mobile >**********************************************************/

	@Override
	protected void onResume()
	{
		// Mobile mode returns before the reload because the tab TextViews are only looked up in
		// user mode and would still be null here.
		super.onResume();
		if (queryType == QUERY_HOTEL_ORDERLIST_TYPE_MOBILE_VCODE)
		{
			return;
		}
		if (needReload)
		{
			/**
			 * 等待1000ms后重新加载全部订单
			 */
			SystemClock.sleep(1000);
			getData("");
			mCurrentOrderType = "";
			/* 选中“全部” */
			mAllOrder.setTextColor(this.getResources().getColor(R.color.green_title));
			mOccupancyOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
			mConfirmOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
			mCancleOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
		}
		// Cleared in every user-mode resume, so one request to reload causes one reload.
		needReload = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_layout);
		requestTitleBar().setTitle(R.string.uc_info_row_03);
		mEmptyLayout = (LinearLayout) findViewById(R.id.empty);
		mList = (ListView) findViewById(R.id.order_list);
		mAdapter = new MyAdapter(this);
		mList.setAdapter(mAdapter);
		/* 滑到底端时加载下一页 */
		mList.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			//初始化，ListView的可见项中最后项的index
			int visibleLastIndex = 0;

			//全部加载完毕后提示（仅显示一次）
			boolean isFullLoadedShow = false;

			//数据项总数
			int totalSize = 20;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Index of the last row held by the adapter; -1 when the list is empty.
				int itemLastIndex = mAdapter.getCount() - 1;//ListView的最后项的index
				if (QUERY_HOTEL_ORDERLIST_TYPE_MOBILE_VCODE == queryType)
				{
					totalSize = totalSizeBymobile;
				}
				else
				{
					totalSize = totalSizeByUid;
				}
				// Acts only when scrolling has stopped (state 0 is SCROLL_STATE_IDLE) and the last
				// visible row is the last loaded row.
				if (scrollState == 0 && visibleLastIndex == itemLastIndex)
				{
					//如果所有项均已加载（加载过的项数等于项总数），提示：“全部加载完毕”（总数从接口调用返回）
					if (totalSize == (visibleLastIndex + 1) && totalSize == mAdapter.getCount())
					{
						if (!isFullLoadedShow)
							showToast("全加载完");
						isFullLoadedShow = true;
					}
					else
					{
						isFullLoadedShow = false;
						// The next request starts at the first row not yet loaded, not at a page
						// number: with 20 rows loaded (indices 0 to 19) and a total of 45, it asks
						// for rows from index 20. With a total of 20 and 20 rows loaded, the toast
						// branch runs instead.
						if (QUERY_HOTEL_ORDERLIST_TYPE_MOBILE_VCODE == queryType)
							getDataByMobile(name, phone, validCode, itemLastIndex + 1);
						else
							getOrderByUserId(mCurrentOrderType, itemLastIndex + 1);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Index of the last row on screen, e.g. first visible 12 with 8 visible gives 19.
				visibleLastIndex = firstVisibleItem + visibleItemCount - 1;//获取ListView的可见项的最后项的index
				UleLog.info(TAG, "visibleLastIndex= " + visibleLastIndex);
			}
		});
		/************************************< Bundle params Entries >**************************************************/
		Intent intent = getIntent();
		/* Is From Query By User Or Mobile */
		queryType = intent.getIntExtra(PARAMS_ORDER_TYPE, QUERY_HOTEL_ORDERLIST_TYPE_USER);
		// Mobile mode shows the list passed in by the caller instead of querying by user id.
		if (queryType == QUERY_HOTEL_ORDERLIST_TYPE_MOBILE_VCODE)
		{
			name = intent.getStringExtra(PARAMS_NAME);
			phone = intent.getStringExtra(PARAMS_PHONE);
			validCode = intent.getStringExtra(PARAMS_VAILDIT);
			totalSizeBymobile = intent.getIntExtra(PARAMS_ORDER_TOTAL_BY_MOBILE, 20);
			// The caller supplies the first page as a serialized ArrayList; the cast is unchecked.
			@SuppressWarnings("unchecked") ArrayList<HotelOrderListInfo> source = (ArrayList<HotelOrderListInfo>) intent
					.getSerializableExtra(PARAMS_ORDER_DATA);
			// The status tabs only apply to the user-id query, so their bar is hidden.
			findViewById(R.id.ll_category_indication).setVisibility(View.GONE);
			if (mData == null)
			{
				mData = new ArrayList<OrderListView>();
			}
			else
			{
				mData.clear();
			}
			int num = source.size();
			for (int i = 0; i < num; i++)
			{
				OrderListView olv = new OrderListView(source.get(i));
				mData.add(olv);
				UleLog.debug(TAG, olv.toString());
			}
			// The adapter gets the same list instance, so pages that getDataByMobile appends later
			// show without a second setData.
			mAdapter.setData(mData);
			mAdapter.notifyDataSetChanged();
			// Returning here skips the tab setup and the initial user-id request below.
			return;
		}
		/************************************< Query By User UserId>*****************************************************/
		mDrawable = this.getResources().getDrawable(R.drawable.hotel_order_list_type);
		/* 各个订单类型控件 */
		mAllOrder = (TextView) findViewById(R.id.all_order);
		mOccupancyOrder = (TextView) findViewById(R.id.occupancy_order);
		mConfirmOrder = (TextView) findViewById(R.id.confirm_order);
		mCancleOrder = (TextView) findViewById(R.id.cancel_order);
		/* 各个订单类型监听 */
		mAllOrder.setOnClickListener(this);
		mOccupancyOrder.setOnClickListener(this);
		mConfirmOrder.setOnClickListener(this);
		mCancleOrder.setOnClickListener(this);
		// Starts on the "all" tab; scroll paging and resetListTitleBar read this value.
		mCurrentOrderType = ORDER_TYPE_ALL;
		getData("");
	}

	/**
	 * <p>
	 * 获取指定类型订单列表第一页数据
	 */
	private void getData(String orderType)
	{
		// Builds a new first-page request for the given type, starting at mPageStartIndex with
		// PAGE_SIZE rows, and routes the result to queryOrdersServiceLinstener, which replaces
		// mData rather than appending. Exceptions thrown by getData are only printed.
		mNativeService = new AsyncQueryHotelOrdersService(App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, "", App.config.marketId, App.dev.deviceInfo.deviceinfojson(), "", "", App.user.userID,
				orderType, String.valueOf(mPageStartIndex), String.valueOf(PAGE_SIZE));
		mNativeService.setQueryHotelOrdersServiceLinstener(queryOrdersServiceLinstener);
		try
		{
			mNativeService.getData();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Holds the most recent user-id request; getData and getOrderByUserId both overwrite it.
	 */
	private AsyncQueryHotelOrdersService mNativeService;

	/**
	 * Create Native Service;
	 */
	private void getOrderByUserId(String orderType, int pageIndex)
	{
		// Fetches the next rows of the current tab starting at row index pageIndex and appends
		// them to mData. It has its own listener so the first-page listener's replace and
		// empty-view handling are not applied to later pages.
		mNativeService = new AsyncQueryHotelOrdersService(App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, "", App.config.marketId, App.dev.deviceInfo.deviceinfojson(), "", "", App.user.userID,
				orderType, String.valueOf(pageIndex), String.valueOf(PAGE_SIZE));
		mNativeService.setQueryHotelOrdersServiceLinstener(new AsyncQueryHotelOrdersService.QueryHotelOrdersServiceLinstener()
		{
			@Override
			public void Success(httptaskresult result, QueryHotelOrdersListViewModle item)
			{
				// Ends the loading indicator that Start began, on success as on failure.
				app.endLoading();
				// "0000" is the only return code treated as success; any other shows the server's
				// returnMessage.
				if (item.returnCode.equals("0000"))
				{
					List<HotelOrderListInfo> source = item.hotelOrderListInfo;
					// An empty page leaves the list and the tab marker as they are.
					if (source == null || source.size() == 0)
					{
						return;
					}
					if (source != null && source.size() > 0)
					{
						int num = source.size();
						for (int i = 0; i < num; i++)
						{
							OrderListView olv = new OrderListView(source.get(i));
							mData.add(olv);
							UleLog.debug(TAG, olv.toString());
						}
						mAdapter.notifyDataSetChanged();
						// Marks the active tab again after rows are added.
						resetListTitleBar();
					}
				}
				else
				{
					Toast.makeText(HotelOrderActivity.this, item.returnMessage, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void Start(httptaskresult result)
			{
				app.startLoading(HotelOrderActivity.this);
			}

			@Override
			public void Failure(httptaskresult result)
			{
				app.endLoading();
				Toast.makeText(HotelOrderActivity.this, R.string.err_network_err, Toast.LENGTH_SHORT).show();
			}
		});
		try
		{
			mNativeService.getData();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Create Native Service;
	 */
	private void getDataByMobile(String name, String phone, String valid_code, int pageIndex)
	{
		// Fetches rows from index pageIndex for the name, phone and code lookup and appends them
		// to mData. Unlike the user-id path it does not call resetListTitleBar, since the tabs are
		// hidden in this mode.
		AsyncQueryHotelOrderListService service = new AsyncQueryHotelOrderListService(App.config.SERVER_ULE, App.appinfo,
				App.user, App.dev.deviceInfo, "HotelOrderActivity", App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				name, phone, valid_code, String.valueOf(pageIndex), String.valueOf(PAGE_SIZE));
		service.setQueryHotelOrderListServiceLinstener(new AsyncQueryHotelOrderListService.QueryHotelOrderListServiceLinstener()
		{
			@Override
			public void Success(httptaskresult result, QueryHotelOrdersListViewModle item)
			{
				app.endLoading();
				if (item.returnCode.equals("0000"))
				{
					ArrayList<HotelOrderListInfo> source = (ArrayList<HotelOrderListInfo>) item.hotelOrderListInfo;
					if (source == null || source.size() == 0)
					{
						return;
					}
					if (source != null && source.size() > 0)
					{
						int num = source.size();
						for (int i = 0; i < num; i++)
						{
							OrderListView olv = new OrderListView(source.get(i));
							mData.add(olv);
							UleLog.debug(TAG, olv.toString());
						}
						mAdapter.notifyDataSetChanged();
					}
				}
				else
				{
					Toast.makeText(HotelOrderActivity.this, item.returnMessage, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void Start(httptaskresult result)
			{
				app.startLoading(HotelOrderActivity.this);
			}

			@Override
			public void Failure(httptaskresult result)
			{
				app.endLoading();
				Toast.makeText(HotelOrderActivity.this, R.string.err_network_err, Toast.LENGTH_SHORT).show();
			}
		});
		try
		{
			service.getData();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/****************************************************************************************************************************/

	class OrderListView
	{
		public String hotelName;

		public String orderStatus;

		public String roomType;

		public String roomNum;

		public String checkinTime;

		public String checkoutTime;

		public String orderAmount;

		public String escOrderId;

		public String address;

		public String payways;

		public String contact;

		public String mobile;

		public String idType;

		public String idNumber;

		public String assureStatus;

		public String partnerConfirmTime;

		public String telephone;

		public String img;

		public String night;

		public String customerName;

		public String hotelId;

		public String longgitude;

		public String latitude;

		public OrderListView(HotelOrderListInfo hotelOrder)
		{
			this.hotelName = hotelOrder.hotelName;
			this.orderStatus = hotelOrder.orderStatus;
			this.roomType = hotelOrder.roomType;
			this.roomNum = hotelOrder.roomNum;
			this.checkinTime = hotelOrder.checkinTime;
			this.checkoutTime = hotelOrder.checkoutTime;
			this.orderAmount = hotelOrder.orderAmount;
			this.escOrderId = hotelOrder.escOrderId;
			this.address = hotelOrder.hotelAddress;
			this.payways = hotelOrder.paymentType;
			this.contact = hotelOrder.transUsrName;
			this.mobile = hotelOrder.transUsrPhone;
			this.idType = hotelOrder.idType;
			this.idNumber = hotelOrder.idNumber;
			this.assureStatus = hotelOrder.assureStatus;
			this.partnerConfirmTime = hotelOrder.partnerConfirmTime;
			this.telephone = hotelOrder.hotelPhone;
			this.img = hotelOrder.hotelImgUrl;
			this.night = hotelOrder.night;
			this.customerName = hotelOrder.customerName;
			this.hotelId = hotelOrder.hotelId;
		}
	}

	/**
	 * Static, so it reaches the activity only through the Context it is given; the row list comes
	 * from setData.
	 */
	static class MyAdapter extends BaseAdapter
	{
		LayoutInflater mInflater;

		List<OrderListView> mData;

		Context mContext;

		MyAdapter(Context context)
		{
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * 设置数据，OrderListView列表
		 */
		public void setData(List<OrderListView> data)
		{
			// Stores the caller's list itself, not a copy, so later changes to it appear after
			// notifyDataSetChanged.
			mData = data;
		}

		@Override public int getCount()
		{
			// A null list counts as empty, so the ListView can be bound before any data arrives.
			return mData != null ? mData.size() : 0;
		}

		@Override public OrderListView getItem(int position)
		{
			return mData != null ? mData.get(position) : null;
		}

		@Override public long getItemId(int position)
		{
			// Row ids are positions, so they are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// Inflates and looks up the child views only for a new row; recycled rows reuse the
			// holder stored in the view's tag.
			if (convertView == null)
			{
				holder = new ViewHolder();
				// Inflated without a parent, so the list supplies the layout params.
				convertView = mInflater.inflate(R.layout.order_list_hotel_order_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.hotel_name);
				holder.status = (TextView) convertView.findViewById(R.id.order_status);
				holder.info = (TextView) convertView.findViewById(R.id.hotel_info);
				holder.checkin_time = (TextView) convertView.findViewById(R.id.hotel_time_checkin);
				holder.checkout_time = (TextView) convertView.findViewById(R.id.hotel_time_checkout);
				holder.money = (TextView) convertView.findViewById(R.id.hotel_money);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			final OrderListView info = getItem(position);
			holder.name.setText(info.hotelName);
			String statusExtra = null;
			int colorExtra = 0;
			// Three status texts get a coloured label: cancelled in orange, booked in the view's
			// current colour, checked-in in green; any other status is shown plainly in
			// parentheses.
			if (info.orderStatus.equals("订单取消"))
			{
				statusExtra = " (订单取消)";
				colorExtra = mContext.getResources().getColor(R.color.sweet_orange);
			}
			else if (info.orderStatus.equals("预定成功"))
			{
				statusExtra = " (预定成功)";
				colorExtra = holder.status.getCurrentTextColor();
			}
			if (info.orderStatus.equals("已入住"))
			{
				statusExtra = " (已入住)";
				colorExtra = mContext.getResources().getColor(R.color.green_title);
			}
			if (statusExtra != null)
			{
				SpannableStringBuilder style = new SpannableStringBuilder(statusExtra);
				// The span covers the whole label so the colour applies to every character.
				style.setSpan(new ForegroundColorSpan(colorExtra), 0, statusExtra.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.status.setText(style);
			}
			else
			{
				holder.status.setText(" (" + info.orderStatus + ")");
			}
			// Room type followed by the room count and the room unit, e.g. "Deluxe 2间".
			holder.info.setText(info.roomType + " " + info.roomNum + "间");
			String showAmount = "";
			try
			{
				// The amount is cut to whole yuan by the int cast: "358.50" shows as "￥358". A
				// value Double cannot parse leaves showAmount empty, so only "￥" is shown.
				double amountValue = Double.valueOf(info.orderAmount);
				int aInt = (int) amountValue;
				showAmount = String.valueOf(aInt);
			}
			catch (NumberFormatException e)
			{
			}
			holder.money.setText("￥" + showAmount);
			holder.checkin_time.setText(info.checkinTime + "入住");
			holder.checkout_time.setText(info.checkoutTime + "离店");
			// Alternates row backgrounds: even positions use background_color2, odd ones white.
			if (position % 2 == 0)
			{
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.background_color2));
			}
			else
			{
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
			//点击列表跳转，详情信息
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					// Bare key names here resolve to the outer class's static constants, while
					// values come from the row. The check-in and check-out times are sent under
					// two keys each (startTime and checkinTime, apartTime and checkoutTime).
					Intent intent = new Intent(mContext, HotelOrderDetailActivity.class);
					intent.putExtra(escOrderId, info.escOrderId);
					intent.putExtra(orderStatus, info.orderStatus);
					intent.putExtra(startTime, info.checkinTime);
					intent.putExtra(apartTime, info.checkoutTime);
					intent.putExtra(address, info.address);
					intent.putExtra(amount, info.orderAmount);
					intent.putExtra(payWays, info.payways);
					intent.putExtra(roomType, info.roomType);
					intent.putExtra(roomNum, info.roomNum);
					intent.putExtra(hotelName, info.hotelName);
					intent.putExtra(contact, info.contact);
					intent.putExtra(mobile, info.mobile);
					intent.putExtra(assureStatus, info.assureStatus);
					intent.putExtra(checkinTime, info.checkinTime);
					intent.putExtra(checkoutTime, info.checkoutTime);
					intent.putExtra(telephone, info.telephone);
					intent.putExtra(night, info.night);
					intent.putExtra(customerName, info.customerName);
					intent.putExtra(hotelId, info.hotelId);
					intent.putExtra(longgitude, info.longgitude);
					intent.putExtra(latitude, info.latitude);
					if (intent != null && mContext != null)
					{
						// mContext is the activity passed in onCreate, so the detail screen starts
						// in the same task.
						mContext.startActivity(intent);
					}
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's child views so getView does not look them up on every bind.
		 */
		static class ViewHolder
		{
			TextView name;

			TextView status;

			TextView info;

			TextView checkin_time;

			TextView checkout_time;

			TextView money;
		}
	}

	/* 设置排序小图标 */
	private void setListType(TextView tx)
	{
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first.
		mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
		// Places the marker below the tab text; all tabs share this one Drawable instance.
		tx.setCompoundDrawables(null, null, null, mDrawable);
	}

	/* 恢复初始状态，没有排序图标 */
	private void resetListType(TextView tx)
	{
		tx.setCompoundDrawables(null, null, null, null);
	}

	/* 重置排序状态 */
	private void resetListTitleBar()
	{
		// Puts the marker under the tab that matches mCurrentOrderType and clears the other three.
		// Only the four known type values are handled, so any other value leaves the markers
		// unchanged.
		if (mCurrentOrderType.equals(ORDER_TYPE_ALL))
		{/* all */
			setListType(mAllOrder);
			resetListType(mOccupancyOrder);
			resetListType(mConfirmOrder);
			resetListType(mCancleOrder);
		}
		else if (mCurrentOrderType.equals(ORDER_TYPE_CANCEL))
		{// cancel order
			setListType(mCancleOrder);
			resetListType(mOccupancyOrder);
			resetListType(mConfirmOrder);
			resetListType(mAllOrder);
		}
		else if (mCurrentOrderType.equals(ORDER_TYPE_AFFIRM))
		{// confirm order
			setListType(mConfirmOrder);
			resetListType(mAllOrder);
			resetListType(mOccupancyOrder);
			resetListType(mCancleOrder);
		}
		else if (mCurrentOrderType.equals(ORDER_TYPE_OCCUPANCY))
		{// occupancy order
			setListType(mOccupancyOrder);
			resetListType(mAllOrder);
			resetListType(mConfirmOrder);
			resetListType(mCancleOrder);
		}
	}

	/**
	 * Handles first-page results for a tab: it replaces mData, updates totalSizeByUid for the
	 * scroll listener, and toggles the empty view.
	 */
	private AsyncQueryHotelOrdersService.QueryHotelOrdersServiceLinstener queryOrdersServiceLinstener = new AsyncQueryHotelOrdersService.QueryHotelOrdersServiceLinstener()
	{
		@Override public void Success(httptaskresult result, QueryHotelOrdersListViewModle item)
		{
			((App) getApplicationContext()).endLoading();
			// "0000" is treated as success; otherwise the server's message is shown and the list
			// stays as it was.
			if (item.returnCode.equals("0000"))
			{
				List<HotelOrderListInfo> source = item.hotelOrderListInfo;
				try
				{
					// The total drives the "all loaded" check: "45" gives 45, while a null or
					// non-numeric total falls back to 20.
					totalSizeByUid = Integer.valueOf(item.total);
				}
				catch (Exception e)
				{
					totalSizeByUid = 20;
				}
				// No orders: the list is emptied, every tab marker is removed and the empty layout
				// is shown.
				if (source == null || source.size() == 0)
				{
					if (mData == null)
						mData = new ArrayList<OrderListView>();
					mData.clear();
					mAdapter.setData(mData);
					mAdapter.notifyDataSetChanged();
					/* 没有订单，将“没有订单”提示设置可见 */
					resetListType(mAllOrder);
					resetListType(mOccupancyOrder);
					resetListType(mConfirmOrder);
					resetListType(mCancleOrder);
					mEmptyLayout.setVisibility(View.VISIBLE);
				}
				else if (source != null && source.size() > 0)
				{
					// Hides the empty layout left visible by an earlier empty result.
					mEmptyLayout.setVisibility(View.GONE);
					if (mData == null)
					{
						mData = new ArrayList<OrderListView>();
					}
					else
					{
						mData.clear();
					}
					int num = source.size();
					for (int i = 0; i < num; i++)
					{
						OrderListView olv = new OrderListView(source.get(i));
						mData.add(olv);
						UleLog.debug(TAG, olv.toString());
					}
					// Passes the list to the adapter again because mData may have just been
					// created here.
					mAdapter.setData(mData);
					mAdapter.notifyDataSetChanged();
					resetListTitleBar();
				}
			}
			else
			{
				Toast.makeText(HotelOrderActivity.this, item.returnMessage, Toast.LENGTH_SHORT).show();
			}
		}

		@Override public void Start(httptaskresult result)
		{
			((App) getApplicationContext()).startLoading(HotelOrderActivity.this);
		}

		@Override public void Failure(httptaskresult result)
		{
			((App) getApplicationContext()).endLoading();
			// Network failure message; the current list stays on screen.
			Toast.makeText(HotelOrderActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Each tab stores its type in mCurrentOrderType (read later by scroll paging and
	 * resetListTitleBar), requests that type's first page, and turns its own label green and the
	 * rest gray.
	 */
	@Override public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.cancel_order:
			mCurrentOrderType = ORDER_TYPE_CANCEL;
			getData(ORDER_TYPE_CANCEL);
			/* 选中“订单取消” */
			mAllOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
			mOccupancyOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
			mConfirmOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
			mCancleOrder.setTextColor(this.getResources().getColor(R.color.green_title));
			break;
		case R.id.all_order:
			getData(ORDER_TYPE_ALL);
			mCurrentOrderType = ORDER_TYPE_ALL;
			/* 选中“全部” */
			mAllOrder.setTextColor(this.getResources().getColor(R.color.green_title));
			mOccupancyOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
			mConfirmOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
			mCancleOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
			break;
		case R.id.occupancy_order:
			mCurrentOrderType = ORDER_TYPE_OCCUPANCY;
			getData(ORDER_TYPE_OCCUPANCY);
			/* 选中“已入住” */
			mAllOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
			mOccupancyOrder.setTextColor(this.getResources().getColor(R.color.green_title));
			mConfirmOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
			mCancleOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
			break;
		case R.id.confirm_order:
			mCurrentOrderType = ORDER_TYPE_AFFIRM;
			getData(ORDER_TYPE_AFFIRM);
			/* 选中“确定单” */
			mAllOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
			mOccupancyOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
			mConfirmOrder.setTextColor(this.getResources().getColor(R.color.green_title));
			mCancleOrder.setTextColor(this.getResources().getColor(R.color.text_gray));
			break;
		default:
			break;
		}
	}
}
