/*
 * Shows a paged list of flight-status entries between the departure and arrival cities passed in
 * the launching intent's extras. The first page is requested on creation through an async query
 * service, and its flights are bound to the adapter. Later pages are appended when scrolling comes
 * to rest on the last row. pageId is shared by both loaders and advances after each successful
 * page. totalSize, taken from the server's count, stops further loading once every row is shown.
 * Tapping a row or its state control opens the detail screen for that flight.
 */
package com.selrevio.flightbooking;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncQueryDynamicFlightInfoByCityService;
import com.norvavel.ule.common.travel.domain.DynamicFlightInfo;
import com.norvavel.ule.common.travel.domain.DynamicSegment;
import com.norvavel.ule.common.travel.domain.QueryDynamicByCityViewModle;
import com.selrevio.flightbooking.adapter.DynamicAdapter;
import com.selrevio.flightbooking.utils.DateUtils;

import java.util.List;

public class FlightDynamicListActivity extends BaseActivity implements
		AbsListView.OnScrollListener{
	private static final String TAG = FlightDynamicListActivity.class
			.getSimpleName();

	// 渠道号
	private String clm_id = "";

	// 应用实例
	private App uleapp = null;

	// 出发城市
	private String leaveCity = "";

	// 到达城市
	private String arriveCity = "";

	// 访问的最后一个可见的item
	private int visibleLastIndex = 0; // 最后的可视项索引

	// 列表总条数
	private int totalSize = 10;

	// 分页索引
	private int pageId = 1;

	private ListView dynamic_listview;

	private TextView dynamic_list_tv;

	private DynamicAdapter adapter;

	// 登录名
	private String loginName = "";

	/**
	 * Rows currently shown: set by the first page, appended to by later pages, and indexed
	 * directly by row clicks.
	 */
	private List<DynamicFlightInfo> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_list);
		uleapp = (App) getApplication();
		requestTitleBar().setTitle("航班列表");
		// The login name is sent with every query, and stays empty for a guest.
		if(isLogin()){
			loginName=App.user.userName;
		}
		initDatas();

		initViews();
	}

	private void initDatas() {
		Bundle bdle = getIntent().getExtras();
		if (bdle != null) {
			leaveCity = bdle.getString("dynamic_leave_city");
			arriveCity = bdle.getString("dynamic_arrive_city");
		}
	}

	private void initViews() {
		adapter = new DynamicAdapter(this);

		adapter.setOnStateClick(new DynamicAdapter.OnItemClick() {
			@Override
			public void onClick(View v, DynamicFlightInfo dynamic) {
				goDynamicDetail(dynamic);
			}
		});
		dynamic_list_tv = (TextView) this.findViewById(R.id.dynamic_list_tv);
		dynamic_list_tv.setText(DateUtils.getNowDate()[2]);
		dynamic_listview = (ListView) findViewById(R.id.dynamic_listview);

		if (dynamic_listview.getAdapter() == null) {
			dynamic_listview.setAdapter(adapter);
		}

		// Fetch the first page only while no data has been bound.
		if (list == null)
			getDynamicByCityData();

		dynamic_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos,
					long arg3) {
				goDynamicDetail(list.get(pos));
			}
		});
		dynamic_listview.setOnScrollListener(this);
	}

	private void getDynamicByCityData() {
		AsyncQueryDynamicFlightInfoByCityService service = new AsyncQueryDynamicFlightInfoByCityService(
				App.config.SERVER_TRIP, App.appinfo, App.user, App.dev.deviceInfo,
				clm_id, App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), leaveCity, arriveCity,
				pageId, loginName);
		service.setQueryFlightsServiceLinstener(new AsyncQueryDynamicFlightInfoByCityService.QueryDynamicFlightInfoByCityListener() {
			@Override
			public void Success(httptaskresult ht,
					QueryDynamicByCityViewModle item) {
				uleapp.endLoading();
				// Only return code "0000" counts as success; any other code just ends the loading
				// indicator.
				if (item.returnCode.equals("0000")) {
					DynamicSegment segment = item.segment;

					// A successful but empty first page changes nothing, so pageId stays at 1 and
					// the header keeps just the date.
					if (null != segment.flights && segment.flights.size() != 0) {

						String count = segment.count;
						dynamic_list_tv.setText(DateUtils.getNowDate()[2]
								+ " (共" + count + "趟航班)");
						try {
							totalSize = Integer.valueOf(segment.count);
						} catch (Exception e) {
							totalSize = 10;
						}

						// The first page replaces whatever list was bound before.
						bindData(segment.flights);

						// Advance only after flights arrived, so the next scroll load asks for
						// page 2.
						pageId++;
					}
				}
			}

			@Override
			public void Start(httptaskresult ht) {
				uleapp.startLoading(FlightDynamicListActivity.this);
			}

			@Override
			public void Failure(httptaskresult ht) {
				uleapp.endLoading();
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindData(List<DynamicFlightInfo> data) {
		list = data;
		if (null != adapter)
			adapter.setData(data);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first visible row 12 with 8 rows on screen gives visibleLastIndex 19.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Example: totalSize 25 with 20 rows loaded and row 19 last visible loads page pageId once
		// scrolling is idle; with 25 loaded and row 24 visible, the first branch just logs and
		// loads nothing.
		int itemsLastIndex = adapter.getCount() - 1;
		if (totalSize == visibleLastIndex + 1
				&& totalSize == adapter.getCount()) {
			System.out.println("totalSize==" + totalSize);
			System.out.println("adapter.getCount()==" + adapter.getCount());
			System.out.println("visibleLastIndex==" + visibleLastIndex);
		} else {
			// 滚动停止在最后一项时加载下一页
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& visibleLastIndex == itemsLastIndex) {
				UleLog.debug(TAG, "itemLastIndex+2====" + (itemsLastIndex + 2));

				getMoreDynamicByCityData(pageId);
			}
		}
	}

	// 跳转到航班动态详情
	private void goDynamicDetail(DynamicFlightInfo flight_dynamic) {
		// The detail screen gets the flight itself plus flags marking that it was opened from this
		// list and not from a notice.
		Bundle bundle = new Bundle();
		bundle.putSerializable("flight_dynamic", flight_dynamic);
		bundle.putBoolean("isList", true);
		bundle.putBoolean("isNotice", false);
		goActy(FlightDynamicDetailActivity.class, bundle);
	}

	// 加载更多
	private void getMoreDynamicByCityData(int pageindex) {
		AsyncQueryDynamicFlightInfoByCityService service = new AsyncQueryDynamicFlightInfoByCityService(
				App.config.SERVER_TRIP, App.appinfo, App.user, App.dev.deviceInfo,
				clm_id, App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), leaveCity, arriveCity,
				pageindex, loginName);
		service.setQueryFlightsServiceLinstener(new AsyncQueryDynamicFlightInfoByCityService.QueryDynamicFlightInfoByCityListener() {
			@Override
			public void Success(httptaskresult ht,
					QueryDynamicByCityViewModle item) {
				app.endLoading();
				if (item.returnCode.equals("0000")) {
					DynamicSegment segment = item.segment;
					// The total is re-read on each page, so a changed server count moves the stop
					// point.
					try {
						totalSize = Integer.valueOf(item.segment.count);
					} catch (Exception e) {
						totalSize = 10;
					}
					// New flights are appended to the list the first page created, and the whole
					// list is handed back to the adapter.
					synchronized (this) {
						if (null != segment.flights)
							list.addAll(segment.flights);
					}
					adapter.setData(list);
					// Here pageId advances on any "0000" reply, even one without flights.
					pageId++;
				}
			}

			@Override
			public void Start(httptaskresult ht) {
				uleapp.startLoading(FlightDynamicListActivity.this);
			}

			@Override
			public void Failure(httptaskresult ht) {
				app.endLoading();
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
