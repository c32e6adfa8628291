/*
 * Lets the user pick a city and returns the chosen CityInfo to the caller. FlightCityManager loads
 * the city data and reports through Start, Success and Failure: a null result means the local
 * database, a non-null one means the network. Successful data reaches trimData, which stores it in
 * infos and fills the main list adapter. Typing in the query box swaps the list to a search
 * adapter built from infos, and clearing it restores the main list and side bar. Tapping a city
 * refuses the city already chosen for the other end, records it in the history preferences and
 * finishes with RESULT_OK.
 */
package com.selrevio.flightbooking;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncGetAllCityService;
import com.norvavel.ule.common.travel.domain.AllCityInfoViewModle;
import com.norvavel.ule.common.travel.domain.CityInfo;
import com.selrevio.flightbooking.adapter.CityPickAdapter;
import com.selrevio.flightbooking.adapter.CityPickBaseAdapter;
import com.selrevio.flightbooking.flight.FlightCityManager;
import com.selrevio.flightbooking.ui.SideBar;
import com.selrevio.flightbooking.ui.TitleBar;

public class CityPickActivity extends BaseActivity implements
		AsyncGetAllCityService.GetAllCityServiceLinstener,
		android.content.DialogInterface.OnCancelListener {

	/**
	 * GO_WHERE and ARRIVE_WHERE are the values of the PICK_WHERE extra; they only choose the
	 * screen title.
	 */
	public static final int GO_WHERE = 0;

	public static final int ARRIVE_WHERE = 1;

	/**
	 * Preference keys for the pick history; setHistoryByType also derives keys from them by
	 * appending "Pinyin" and "Id".
	 */
	public static final String FLIGHTHISTORYCITY = "FlightHistoryCity8";

	public static final String HOTELHISTORYCITY = "HotelHistoryCity8";

	/**
	 * Preference key under which the raw network response is stored when type is not 1.
	 */
	public static final String HOTELCITYPICK = "hotel_city_pick8";

	public static final String PICK_WHERE = "pick_where";

	public static final String CITY_TYPE = "city_type";

	public static final String DEFAULT_CITY = "default_city";

	public static final String TAG = "CityPickActivity";

	/**
	 * Extra holding the city name already chosen for the other end of the trip; tapping a city
	 * with that name is refused.
	 */
	public static final String ANOTHER_CITY = "another_city";

	private int mWhere;

	/**
	 * Defaults to 2 when the extra is absent; 2 also forces the generic title, searches cityQuery
	 * instead of cityInfo and records city ids in the history.
	 */
	private int type;// 如果type等于1就代表机票
	private String defaultCity;
	private String another_City;
	private EditText queryEdit;
	private ListView mListView;
	private CityPickAdapter mAdapter;
	private CityPickBaseAdapter mQueryAdapter;
	private SideBar mSideBar;
	private App app;
	private String[] historyTemp;
	private String[] historyTempPinyin;
	private String[] historyTempId;

	/**
	 * Last data set passed to trimData; the search watcher builds its adapter from it.
	 */
	private AllCityInfoViewModle infos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_pick_layout);
		app = (App) getApplication();
		initUI();
		initData();
		
	}

	private void initData() {
		// This activity is passed as both context and listener, so results come back through
		// Start, Success and Failure.
		FlightCityManager.getInstance().getData(this, this, type, app);
	}

	private void trimData(AllCityInfoViewModle infos) {
		UleLog.error(TAG, "热门城市列表: " + infos.hotInfo.toString());
		UleLog.error(TAG, "城市列表: " + infos.cityInfo.toString());

		this.infos = infos;

		mAdapter.setData(infos);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void Start(httptaskresult result) {
		// Callbacks can arrive after the activity has started finishing, so they do nothing then.
		if (!isFinishing()) {
			if (result == null) {
				UleLog.error(TAG, "开始获得数据---从 数据库---");
			} else {
				UleLog.error(TAG, "开始获得数据---从 网     络---");
			}
			((App) getApplicationContext()).startLoading(this);
		}

	}

	@Override
	public void Success(httptaskresult result, AllCityInfoViewModle item) {
		if (!isFinishing()) {
			if (result == null) {// 从数据库获取数据成功
				UleLog.error(TAG, "获取数据成功---从 数据库---");
				((App) getApplication()).endLoading();
				trimData(item);
			} else {// 从网络获取数据成功
				// Only a returnCode of "0000" is accepted: the load time is updated and the data
				// saved, into the database for type 1 and otherwise as the raw response under
				// HOTELCITYPICK; any other code closes the screen.
				if (item.returnCode.equals("0000")) {
					UleLog.error(TAG, "获取数据成功---从 网     络---");
					FlightCityManager.getInstance().updateLoadTime(this);
					if (type == 1)
						FlightCityManager.getInstance().insertToDb(this, item);
					else
						app.setSharedPreferences(HOTELCITYPICK,
								result.Response.toString());
					trimData(item);
				} else {
					UleLog.error(TAG, "获取数据失败---从 网     络---returnCode---"
							+ item.returnCode);
					finish();
				}
				((App) getApplication()).endLoading();
			}
		}

	}

	@Override
	public void Failure(httptaskresult result) {
		if (!isFinishing()) {
			// A network failure shows a toast and closes the screen, while a database failure is
			// only logged and leaves the activity open.
			if (result != null) {// 从网络获取数据失败
				UleLog.error(TAG, "从网络获取数据---失败---网络异常---" + result.Message);

				((App) getApplicationContext()).endLoading();
				Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
				finish();
			} else {// 从数据库数据失败.
				UleLog.error(TAG, "从数据库获取数据---失败---");
			}
		}
	}

	/**
	 * setResult is never called on this path, so the caller receives the default cancelled result.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		UleLog.error(TAG, "用户取消操作---onCancel---");
		finish();
	}

	private void initUI() {
		TitleBar tb = requestTitleBar();
		mWhere = getIntent().getIntExtra(PICK_WHERE, GO_WHERE);
		type = getIntent().getIntExtra(CITY_TYPE, 2);
		defaultCity = getIntent().getStringExtra(DEFAULT_CITY);
		another_City = getIntent().getStringExtra(ANOTHER_CITY);
		if (mWhere == GO_WHERE)
			tb.setTitle("出发城市");
		else
			tb.setTitle("到达城市");

		// Type 2 overrides the departure or arrival title set just above.
		if (type == 2) {
			tb.setTitle("选择城市");
		}

		queryEdit = (EditText) findViewById(R.id.query_edit);
		queryEdit.addTextChangedListener(mWatcher);

		mListView = (ListView) findViewById(android.R.id.list);
		mAdapter = new CityPickAdapter(this, app, type);
		mAdapter.setDefaultCity(defaultCity);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each row's tag must be a CityInfo, since the cast and the fields read below
				// depend on it.
				CityInfo info = (CityInfo) view.getTag();
				// With no ANOTHER_CITY extra, another_City is null, equals returns false, and
				// every city can be picked.
				if (info.cityName.equals(another_City)) {
					showToast("出发和到达不能为同一城市");
				} else {

					if (type == 1) {// 保存机票的历史记录
						setHistoryByType(info, FLIGHTHISTORYCITY, type);
					} else {// 保存酒店的历史记录
						setHistoryByType(info, HOTELHISTORYCITY, type);
					}

					Intent data = new Intent();
					// The chosen CityInfo is returned under the same key, PICK_WHERE, that carried
					// the direction in the request.
					data.putExtra(PICK_WHERE, info);
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
		mListView.setAdapter(mAdapter);
		mSideBar = (SideBar) findViewById(R.id.side_bar);
		mSideBar.setListView(mListView);

	}

	/**
	 * Keeps the history as "@"-joined strings of at most three entries: with "A@B" stored, picking
	 * C gives "A@B@C", then D gives "B@C@D", and picking B or C again changes nothing because it
	 * matches one of the last two.
	 */
	private void setHistoryByType(CityInfo info, String historyName, int type) {
		if (info.cityName.equals(another_City)) {
			showToast("出发和到达不能为同一城市");
		} else {
			String temp = app.getSharedPreferences(historyName);
			historyTemp = temp.split("@");
			int hSize = historyTemp.length;
			// An empty stored string splits into one empty element, so the first pick is saved
			// alone.
			if (historyTemp[0].equals("")) {
				app.setSharedPreferences(historyName, info.cityName);
			} else if (hSize == 1) {
				if (!historyTemp[0].equals(info.cityName))
					app.setSharedPreferences(historyName, temp + "@"
							+ info.cityName);
			} else {
				// Only the last two entries are checked, so with "A@B@C" stored, picking A gives
				// "B@C@A".
				if (!historyTemp[hSize - 1].equals(info.cityName)
						&& !historyTemp[hSize - 2].equals(info.cityName))
					app.setSharedPreferences(historyName, historyTemp[hSize - 2]
							+ "@" + historyTemp[hSize - 1] + "@"
							+ info.cityName);
			}
			// Pinyin names get their own list under the same rules, deduplicated against their own
			// entries.
			String Pinyin = historyName + "Pinyin";
			String tempPinyin = app.getSharedPreferences(Pinyin);
			historyTempPinyin = tempPinyin.split("@");
			int hSizePinyin = historyTempPinyin.length;
			if (historyTempPinyin[0].equals("")) {
				app.setSharedPreferences(Pinyin, info.cityPinyin);
			} else if (hSizePinyin == 1) {
				if (!historyTempPinyin[0].equals(info.cityPinyin))
					app.setSharedPreferences(Pinyin, tempPinyin + "@"
							+ info.cityPinyin);
			} else {
				if (!historyTempPinyin[hSizePinyin - 1].equals(info.cityPinyin)
						&& !historyTempPinyin[hSizePinyin - 2]
								.equals(info.cityPinyin))
					app.setSharedPreferences(Pinyin,
							historyTempPinyin[hSizePinyin - 2] + "@"
									+ historyTempPinyin[hSizePinyin - 1] + "@"
									+ info.cityPinyin);
			}
			// City ids are recorded only for type 2.
			if (type == 2) {
				String Id = historyName + "Id";
				String tempId = app.getSharedPreferences(Id);
				historyTempId = tempId.split("@");
				int hSizeId = historyTempId.length;
				if (historyTempId[0].equals("")) {
					app.setSharedPreferences(Id, info.cityId);
				} else if (hSizeId == 1) {
					if (!historyTempId[0].equals(info.cityId))
						app.setSharedPreferences(Id, tempId + "@" + info.cityId);
				} else {
					if (!historyTempId[hSizeId - 1].equals(info.cityId)
							&& !historyTempId[hSizeId - 2].equals(info.cityId))
						app.setSharedPreferences(
								Id,
								historyTempId[hSizeId - 2] + "@"
										+ historyTempId[hSizeId - 1] + "@"
										+ info.cityId);
				}
			}
		}
	}

	/**
	 * A non-empty trimmed query hides the side bar and shows the search adapter; an empty query
	 * puts back the main adapter and side bar.
	 */
	private TextWatcher mWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			System.out.println("TextChanged---------" + s);
			String newText = s.toString().trim();
			newText = newText.trim();
			if (!TextUtils.isEmpty(newText)) {
				mSideBar.setVisibility(View.GONE);
				// The search adapter is built once, from whatever infos holds at the first
				// non-empty query, and reused afterwards.
				if (mQueryAdapter == null) {
					if (type == 2)
						mQueryAdapter = new CityPickBaseAdapter(
								CityPickActivity.this, infos.cityQuery, 2);
					else
						mQueryAdapter = new CityPickBaseAdapter(
								CityPickActivity.this, infos.cityInfo, 1);
					if (mListView.getAdapter() != mQueryAdapter)
						mListView.setAdapter(mQueryAdapter);
				} else {
					if (mListView.getAdapter() != mQueryAdapter)
						mListView.setAdapter(mQueryAdapter);
				}
				// The query is lowercased before it is passed to the search adapter.
				mQueryAdapter.queryText(newText.toLowerCase());
			} else {
				mSideBar.setVisibility(View.VISIBLE);
				if (mListView.getAdapter() != mAdapter)
					mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
