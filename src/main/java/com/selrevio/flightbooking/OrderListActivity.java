/*
 * Shows a paged list of flight orders and opens the detail screen for a tapped row. The order_type
 * extra picks the source: types 0 and 1 query the user's own orders through
 * AsyncQueryOrdersService with query type 1 or 2, and type 2 queries by passenger or by order
 * number through AsyncQueryOutOrdersService; any other type finishes the activity. Each service is
 * created once, reused for later pages, and reports through a listener attached in onResume and
 * removed in onPause. Each successful page appends rows to mData and advances mPageStartIndex, and
 * scrolling to the last row asks for the next page while mTotal exceeds the loaded count.
 */
package com.selrevio.flightbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncQueryOrdersService;
import com.norvavel.ule.api.travel.service.AsyncQueryOutOrdersService;
import com.norvavel.ule.common.travel.domain.OrderInfo;
import com.norvavel.ule.common.travel.domain.OrderListInfo;
import com.norvavel.ule.common.travel.domain.QueryOrdersListViewModle;
import com.norvavel.ule.common.travel.domain.QueryOrdersViewModle;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity
	implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener{
	private static final String TAG = "OrderListActivity";
	
	public static final String ORDER_TYPE = "order_type";
	/**
	 * Values for the ORDER_TYPE extra; onCreate finishes the activity on anything else.
	 */
	public static final int TYPE_UNLEAVE = 0;
	public static final int TYPE_TICKET = 1;
	public static final int TYPE_QUERY_LIST = 2;
	
	public static final String PARAMS_NAME = "params_name";
	public static final String PARAMS_ID = "params_id";
	public static final String PARAMS_PHONE = "params_phone";
	public static final String PARAMS_ORDER_ID = "params_order_id";
	public static final String PARAMS_ORDER_PHONE = "params_order_phone";
	public static final String PARAMS_VAILDIT = "params_vaildit";
	public static final String QUERY_LIST_WHICH = "query_which";
	
	/**
	 * Values for QUERY_LIST_WHICH, choosing whether the global query sends passenger name, ID and
	 * phone or order number and phone.
	 */
	public static final int QUERY_PERSON = 1;
	public static final int QUERY_ORDER_NO = 2;
	
	private int orderType = -1;
	
	private ListView mList;
	private MyAdapter mAdapter;
	private List<OrderListView> mData;
	/**
	 * 1-based index of the next order to request; each successful page adds the number of orders
	 * received, e.g. 1 becomes 21 after a full page of 20.
	 */
	private int mPageStartIndex=1;
	private final int LOAD_PAGE_SIZE =20;
	/**
	 * Total order count reported by the server, used only to decide whether scrolling should fetch
	 * more.
	 */
	private int mTotal;
	
	private AsyncQueryOrdersService mNativeService;
	private AsyncQueryOutOrdersService mGlobalServce;
	
	/**
	 * These start empty and are replaced from the Intent only for TYPE_QUERY_LIST; getStringExtra
	 * returns null for an absent extra, so they can become null.
	 */
	private String personName = "";
	private String personId = "";
	private String personPhone = "";
	private String orderNo = "";
	private String orderPhone = "";
	private String validat = "";
	
	/**
	 * Set only for TYPE_QUERY_LIST; stays 0 otherwise.
	 */
	private int mByWhoQuery;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_layout);
		// The layout must contain a ListView with the platform list id.
		mList = (ListView) findViewById(android.R.id.list);
		mList.setOnScrollListener(this);
		mAdapter = new MyAdapter(this);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);
	
		Intent intent = getIntent();
		orderType = intent.getIntExtra(ORDER_TYPE, -1);
		if (orderType == TYPE_UNLEAVE) {
			requestTitleBar().setTitle("订单列表");
			getData(1);
		} else if (orderType == TYPE_TICKET) {
			requestTitleBar().setTitle("订单列表");
			getData(2);
		} else if (orderType == TYPE_QUERY_LIST){
			requestTitleBar().setTitle("订单列表");
			mByWhoQuery = intent.getIntExtra(QUERY_LIST_WHICH, -1);
			if(mByWhoQuery == QUERY_PERSON){
				personName = intent.getStringExtra(PARAMS_NAME);
				personId = intent.getStringExtra(PARAMS_ID);
				personPhone = intent.getStringExtra(PARAMS_PHONE);
				validat= intent.getStringExtra(PARAMS_VAILDIT);
				getGlobalData();
			}else if(mByWhoQuery == QUERY_ORDER_NO){
				orderNo = intent.getStringExtra(PARAMS_ORDER_ID);
				orderPhone = intent.getStringExtra(PARAMS_ORDER_PHONE);
				validat = intent.getStringExtra(PARAMS_VAILDIT);
				getGlobalData();
			}else{
				finish();
			}
		}else {
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		// Reattaches the listeners removed in onPause so callbacks reach this activity again; the
		// null checks cover services not yet created.
		super.onResume();
		if (mGlobalServce != null)
			mGlobalServce.setQueryOutOrdersServiceLinstener(queryGlobalListener);
		if (mNativeService != null)
			mNativeService.setQueryOrdersServiceLinstener(queryOrdersServiceLinstener);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mGlobalServce != null)
			mGlobalServce.setQueryOutOrdersServiceLinstener(null);
		if (mNativeService != null)
			mNativeService.setQueryOrdersServiceLinstener(null);
	}
	
	/**
	 * On the first call, builds the out-orders service with the parameters of the chosen query
	 * mode and the current start index; later calls reuse it and only update pageNum.
	 */
	private void getGlobalData(){
		UleLog.debug("OrderListActivity", "PAGE: "+ mPageStartIndex + "......" + ( mPageStartIndex + LOAD_PAGE_SIZE - 1));
		if (mGlobalServce == null) {
			
			if(mByWhoQuery == QUERY_PERSON){
				mGlobalServce = new AsyncQueryOutOrdersService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, "", App.config.marketId, App.dev.deviceInfo.deviceinfojson(), 
						"", "", personPhone, validat, personName, "", personId, "", "", "", "", "", "", String.valueOf(mPageStartIndex), String.valueOf(LOAD_PAGE_SIZE));
				mGlobalServce.setQueryOutOrdersServiceLinstener(queryGlobalListener);
			}else if(mByWhoQuery == QUERY_ORDER_NO){
				mGlobalServce = new AsyncQueryOutOrdersService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, "", App.config.marketId, App.dev.deviceInfo.deviceinfojson(), 
						"", "", orderPhone, validat, "", "", "", "", "", orderNo, "", "", "", String.valueOf(mPageStartIndex), String.valueOf(LOAD_PAGE_SIZE));
				mGlobalServce.setQueryOutOrdersServiceLinstener(queryGlobalListener);
			}
		}else{
			// pageNum is derived from the start index: with page size 20, start index 21 gives
			// (21-1)/20+1 = 2, and 41 gives 3.
			mGlobalServce.pageNum = String.valueOf((mPageStartIndex - 1) / LOAD_PAGE_SIZE + 1);
		}
		
		// If mByWhoQuery matched neither mode, the service is still null and no request is made.
		if (mGlobalServce != null) {
			try {
				mGlobalServce.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private AsyncQueryOutOrdersService.QueryOutOrdersServiceLinstener queryGlobalListener = new AsyncQueryOutOrdersService.QueryOutOrdersServiceLinstener() {

		@Override
		public void Success(httptaskresult result,
				QueryOrdersViewModle generalDataListViewModle) {
			((App)getApplicationContext()).endLoading();
			// Only return code "0000" counts as success; any other code shows the server's
			// returnMessage. An empty or null order list leaves mPageStartIndex, mTotal and the
			// rows unchanged.
			if (generalDataListViewModle.returnCode.equals("0000")) {
				List<OrderInfo> list = generalDataListViewModle.orderInfo;
				if (list != null && list.size() > 0) {
					mPageStartIndex += list.size();
					mTotal = Integer.valueOf(generalDataListViewModle.total);
					if (mData == null)
						mData = new ArrayList<OrderListView>();
					final int count = list.size();
					for (int i = 0; i < count; ++i) {
						OrderListView view = new OrderListView(list.get(i));
						mData.add(view); 
						UleLog.debug(TAG, view.toString());
					}
					// The adapter keeps the same list reference, so appending to mData and
					// notifying is enough to show the new rows.
					mAdapter.setData(mData);
					mAdapter.notifyDataSetChanged();
				}
			}else
				Toast.makeText(OrderListActivity.this, generalDataListViewModle.returnMessage, Toast.LENGTH_SHORT).show();
		}

		// Shows the app-wide loading indicator; Success and Failure both end it.
		@Override
		public void Start(httptaskresult result) {
			((App)getApplicationContext()).startLoading(OrderListActivity.this);
		}

		@Override
		public void Failure(httptaskresult result) {
			((App)getApplicationContext()).endLoading();
			Toast.makeText(OrderListActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * Any new Intent delivered to this instance closes it instead of reloading with the new
	 * extras.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		UleLog.error(TAG, "onNewIntent from " + intent);
		
		finish();
		
		super.onNewIntent(intent);
	}

	/**
	 * type is the query category sent to the service as a string, 1 or 2 from onCreate and
	 * scrollToBottom; on later calls the existing service's startIndex is advanced directly.
	 */
	private void getData(int type) {
		UleLog.debug(TAG, "PAGE: "+ mPageStartIndex + "......" + ( mPageStartIndex + LOAD_PAGE_SIZE - 1));
		if (mNativeService == null) {
			mNativeService = new AsyncQueryOrdersService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, "", App.config.marketId, 
					App.dev.deviceInfo.deviceinfojson()
					, App.user.userID, "", String.valueOf(type), String.valueOf(mPageStartIndex), String.valueOf(LOAD_PAGE_SIZE));
			mNativeService.setQueryOrdersServiceLinstener(queryOrdersServiceLinstener);
		}else{
			mNativeService.startIndex = String.valueOf(mPageStartIndex);
		}
		
		try {
			mNativeService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Handles native order results the same way queryGlobalListener handles global ones, but reads
	 * orderListInfo.
	 */
	private AsyncQueryOrdersService.QueryOrdersServiceLinstener queryOrdersServiceLinstener = new AsyncQueryOrdersService.QueryOrdersServiceLinstener() {

		@Override
		public void Success(httptaskresult result,
				QueryOrdersListViewModle loadDataListViewModle) {
			((App)getApplicationContext()).endLoading();
			if (loadDataListViewModle.returnCode.equals("0000")) {
				List<OrderListInfo> list = loadDataListViewModle.orderListInfo;
				if (list != null && list.size() > 0) {
					mPageStartIndex += list.size();
					mTotal = Integer.valueOf(loadDataListViewModle.total);
					if (mData == null)
						mData = new ArrayList<OrderListView>();
					final int count = list.size();
					for (int i = 0; i < count; ++i) {
						OrderListView view = new OrderListView(list.get(i));
						mData.add(view); 
						UleLog.debug(TAG, view.toString());
					}
					mAdapter.setData(mData);
					mAdapter.notifyDataSetChanged();
				}
			}else
				Toast.makeText(OrderListActivity.this, loadDataListViewModle.returnMessage, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void Start(httptaskresult result) {
			((App)getApplicationContext()).startLoading(OrderListActivity.this);
		}

		@Override
		public void Failure(httptaskresult result) {
			((App)getApplicationContext()).endLoading();
			Toast.makeText(OrderListActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * Types 0 and 1 open the detail screen with ordertype 2, and the query list opens it with
	 * ordertype 3; each passes the row's escOrderId as detial_id, indexing mData by position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (orderType == TYPE_UNLEAVE) {
			Intent intent = new Intent(OrderListActivity.this, OrderDetailsActivity.class);
			intent.putExtra("ordertype", 2);
			intent.putExtra("review_title", "订单详情");
			intent.putExtra("detial_id",mData.get(position).escOrderId);
			startActivity(intent);
		} else if (orderType == TYPE_TICKET) {
			Intent intent = new Intent(OrderListActivity.this, OrderDetailsActivity.class);
			intent.putExtra("ordertype", 2);
			intent.putExtra("review_title", "订单详情");
			intent.putExtra("detial_id",mData.get(position).escOrderId);
			startActivity(intent);
		}else if(orderType == TYPE_QUERY_LIST){
			Intent intent = new Intent(OrderListActivity.this, OrderDetailsActivity.class);
			intent.putExtra("ordertype", 3);
			intent.putExtra("review_title", "订单详情");
			intent.putExtra("detial_id",mData.get(position).escOrderId);
			
			startActivity(intent);
		}
	}
	
	
	/**
	 * Renders order rows, keeping a ViewHolder in each item view's tag so recycled views skip
	 * repeated findViewById lookups.
	 */
	static class MyAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater mInflater;
		List<OrderListView> mData;

		MyAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}
		
		public void setData(List<OrderListView> data) {
			mData = data;
		}
		@Override
		public int getCount() {
			// Before the first successful page, mData is null and the list shows no rows.
			return mData != null ? mData.size() : 0;
		}

		@Override
		public OrderListView getItem(int position) {
			return mData != null ? mData.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.order_list_layout_item, null);
				holder.cityToCity = (TextView)convertView.findViewById(R.id.city_to_city);
				holder.time = (TextView)convertView.findViewById(R.id.time);
				holder.state = (TextView)convertView.findViewById(R.id.order_state);
				holder.money = (TextView)convertView.findViewById(R.id.money);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			OrderListView listItem = getItem(position);
			// city_to_city is formatted with departure city, arrival city and the trip type label.
			holder.cityToCity.setText(mContext.getString(R.string.city_to_city, listItem.departCity,
					listItem.arriveCity, listItem.flightType));
			holder.state.setText(listItem.orderStatus);
			String showAmount = "";
			// The amount is shown as a truncated whole number, e.g. "980.5" becomes "980"; a
			// non-numeric amount leaves the text blank.
			try {
				double val = Double.valueOf(listItem.amount);
				int intVal = (int) val;
				showAmount = String.valueOf(intVal);
			} catch (NumberFormatException e) {}
			
			holder.money.setText(showAmount);
			holder.time.setText(mContext.getString(R.string.dep_time, listItem.depTime));

			return convertView;
		}

		static class ViewHolder {
			TextView cityToCity;
			TextView time;
			TextView state;
			TextView money;
		}
	}
	
	
	/**
	 * Row data copied from either the global or the native order model; both constructors apply
	 * the same mapping.
	 */
	class OrderListView {
		public String escOrderId;
		public String departCity;
		public String arriveCity;
		public String flightType;
		public String amount;
		public String orderStatus;
		public String depTime;
		public OrderListView(OrderInfo orderInfo){
			this.escOrderId = orderInfo.escOrderid;
			this.departCity = orderInfo.departCity;
			this.arriveCity = orderInfo.arriveCity;
			// flightType "1" maps to the one-way label, "2" to the round-trip label, and any other
			// value to the connecting label.
			this.flightType = orderInfo.flightType.equals("1") ? "单程" : (orderInfo.flightType.equals("2") ? "往返" : "联程");
			this.amount = orderInfo.amount;
			this.orderStatus =orderInfo.orderStatus;
			this.depTime = orderInfo.depTime;
		}
		
		public OrderListView(OrderListInfo orderInfo){
			this.escOrderId = orderInfo.escOrderid;
			this.departCity = orderInfo.departCity;
			this.arriveCity = orderInfo.arriveCity;
			this.flightType = orderInfo.flightType.equals("1") ? "单程" : (orderInfo.flightType.equals("2") ? "往返" : "联程");
			this.amount = orderInfo.amount;
			this.orderStatus =orderInfo.orderStatus;
			this.depTime = orderInfo.depTime;
		}

		@Override
		public String toString() {
			return "OrderListView [escOrderId=" + escOrderId + "]";
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only when scrolling has come to rest (state 0, idle) with the last item
		// visible.
		if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
			scrollToBottom();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	/**
	 * Nothing loads before the first page arrives or once every reported order is loaded; mTotal
	 * 45 with 40 rows loaded triggers one more request.
	 */
	private void scrollToBottom() {
		if (mData != null && mTotal > mData.size()) {
			System.out.println("start loading.....");
			if (orderType == TYPE_UNLEAVE) {
				getData(1);
			} else if (orderType == TYPE_TICKET) {
				getData(2);
			}else if (orderType == TYPE_QUERY_LIST) {
				getGlobalData();
			}
		}
	}
}
