/*
 * Lets the user pick an airport from a list with a side index bar and a text filter, and returns
 * the chosen LoadAirportListInfo to the caller under "airport_info". The airport data comes from a
 * server request. It is compared by cache time against a serialized copy kept in shared
 * preferences under "airport_List". Newer server data is shown and saved again; otherwise the
 * saved copy is preferred. Typing switches the ListView from the full adapter to baseAdapter,
 * which filters airportList, and clearing the text switches it back.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncLoadAirportListService;
import com.norvavel.ule.common.travel.domain.LoadAirportListInfo;
import com.norvavel.ule.common.travel.domain.LoadAirportListModle;
import com.selrevio.flightbooking.ui.SideBar;
import com.selrevio.flightbooking.ui.adapter.FlightAirportAdapter;
import com.selrevio.flightbooking.ui.adapter.FlightAirportBaseAdapter;
import com.selrevio.flightbooking.utils.UtilTools;
import com.selrevio.flightbooking.utils.ValueUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StrategyAirportActivity extends BaseActivity{
	
	private ListView strategy_list;
	private SideBar strategy_side_bar;
	private EditText strategy_clear_edit;

	/**
	 * Passed as the clm id of the airport list request.
	 */
	private String clm_id = "";
	private FlightAirportAdapter adapter;
	private FlightAirportBaseAdapter baseAdapter;
	
	private App uleapp = null;
	/**
	 * Cache times of the server response and the saved copy; a larger value means newer data.
	 */
	private long cacheTime = 0;
	private long localCacheTime = 0;
	
	/**
	 * The copy read back from shared preferences; it stays null if nothing could be read.
	 */
	private LoadAirportListModle airportListModle = null;
	public List<LoadAirportListInfo> airportList = new ArrayList<LoadAirportListInfo>();
	public List<LoadAirportListInfo> hotAirports = new ArrayList<LoadAirportListInfo>();

	/**
	 * Read from the Intent extra "default_airport" and handed to adapter.setDefaultCity when data
	 * is bound.
	 */
	String defaultAirport = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strategy_airport);
		uleapp = (App) this.getApplication();
		requestTitleBar().setTitle("选择机场");
		initViews();
		initDatas();
		initBundleData();
	}

	/**
	 * Starts the request first, then loads the saved copy and its cache time. Only IOException and
	 * ClassNotFoundException from deserializing are caught.
	 */
	private void initDatas() {
		getLoadAirportList();
		try {
			airportListModle = (LoadAirportListModle) UtilTools.fromString(app.getSharedPreferences("airport_List"));
			localCacheTime = airportListModle.airportListCacheTime;
			System.out.println("localCacheTime==" + localCacheTime);
			System.out.println("airportListModle==" + airportListModle.airportList.get(0).airportName);
			System.out.println("airportListModle==" + airportListModle.hotAirports.get(0).airportName);
		} catch (IOException e) {
			e.printStackTrace();
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 接收默认的机场
	 */
	private void initBundleData() {
		defaultAirport = getIntent().getStringExtra("default_airport");
	}

	private void initViews() {
		strategy_clear_edit = (EditText) findViewById(R.id.strategy_clear_edit);
		strategy_clear_edit.addTextChangedListener(mWatcher);
		strategy_side_bar = (SideBar) findViewById(R.id.strategy_side_bar);
		strategy_list = (ListView) findViewById(android.R.id.list);
		adapter = new FlightAirportAdapter(this);
	}
	
	private TextWatcher mWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int arg2, int arg3) {
			System.out.println("TextChanged---------" + s);
			String text = s.toString().trim();
			text=text.trim();
			if(!TextUtils.isEmpty(text)) {
				strategy_side_bar.setVisibility(View.GONE);
				if(null == baseAdapter) {
					baseAdapter = new FlightAirportBaseAdapter(StrategyAirportActivity.this, airportList);
					if(strategy_list.getAdapter() != baseAdapter)
					strategy_list.setAdapter(baseAdapter);
				} else {
					if(strategy_list.getAdapter() != baseAdapter)
						strategy_list.setAdapter(baseAdapter);
				}
				baseAdapter.queryText(text.toLowerCase());
			}else {
				strategy_side_bar.setVisibility(View.VISIBLE);
				if(strategy_list.getAdapter() != adapter)
				strategy_list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
		}
	};
	
	
	/**
	 * Only a "0000" response binds data. Any other code or a network failure just ends the loading
	 * indicator and leaves the list unbound.
	 */
	private void getLoadAirportList() {
		AsyncLoadAirportListService loadAirportListService = new AsyncLoadAirportListService(
				App.config.SERVER_TRIP, App.appinfo, App.user,
				App.dev.deviceInfo, clm_id, App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), -localCacheTime);
		loadAirportListService.setLoadAirportListLinstener(new AsyncLoadAirportListService.LoadAirportListListener() {
			
			@Override
			public void Success(httptaskresult result, LoadAirportListModle item) {
				uleapp.endLoading();
				if (item.returnCode.equals("0000")) {
					cacheTime = item.airportListCacheTime;
					System.out.println("cacheTime" + cacheTime);
					System.out.println("localCacheTime" + localCacheTime);
					// For example, server time 200 against saved 150 shows and saves the server
					// data. A server time of 150 or less shows the saved copy if one was loaded,
					// otherwise the server data.
					if (cacheTime > localCacheTime) {
						bindData(item);
						try {
							app.setSharedPreferences("airport_List", UtilTools.toString(item));
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						if (ValueUtils.isNotEmpty(airportListModle)) {
							bindData(airportListModle);
						} else {
							bindData(item);
						}
					}
				}
			}
			
			@Override
			public void Start(httptaskresult result) {
				uleapp.startLoading(StrategyAirportActivity.this);
			}
			
			@Override
			public void Failure(httptaskresult result) {
				uleapp.endLoading();
			}
		});
		try {
			loadAirportListService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	

	/**
	 * Fills the full adapter, marks the default airport, replaces airportList for later filtering,
	 * and installs the row click handler before setting the adapter on the list.
	 */
	private void bindData(LoadAirportListModle item) {
		adapter.setData(item);
		adapter.notifyDataSetChanged();
		adapter.setDefaultCity(defaultAirport);
		airportList = item.airportList;
		strategy_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The airport is taken from the clicked row's tag, not looked up by position, and
				// returned with RESULT_OK.
				LoadAirportListInfo airportInfo = (LoadAirportListInfo) view.getTag();
				Intent intent = new Intent();
				intent.putExtra("airport_info", airportInfo);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// This also replaces baseAdapter if filter text is present when the response arrives.
		strategy_list.setAdapter(adapter);

		// The side bar is linked only after the list has its adapter.
		strategy_side_bar.setListView(strategy_list);
	}
}
