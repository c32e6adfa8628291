/*
 * Shows airport bus routes for one airport city, split by terminal and by direction of travel.
 * onCreate reads the city id from the intent, wires the two direction buttons and the list, and
 * starts an async load whose success callback stores the terminal list. The selected terminal
 * (mSelectPosition) and direction (mCheckedPosition) are shared state. The direction toggle, the
 * terminal picker and the first load all end in bindBusAdapter, which rebuilds the list from those
 * two values. The picker is reached from the title bar, and only after more than one terminal has
 * loaded.
 */
package com.selrevio.flightbooking;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncLoadAirportBusService;
import com.norvavel.ule.common.travel.domain.LoadAirportBusModle;
import com.norvavel.ule.common.travel.domain.TerminalBus;
import com.norvavel.ule.common.travel.domain.TerminalBusInfo;
import com.norvavel.ule.common.travel.domain.TerminalBusList;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.ui.adapter.BusAdapter;
import com.selrevio.flightbooking.ui.dialog.ItemSelectDialog;
import com.selrevio.flightbooking.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class StrategyBusActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	private static final String TAG = StrategyBusActivity.class.getSimpleName();

	public static final int PICK_TERMINAL = 1;

	private TitleBar titlebar;

	/**
	 * Passed unchanged to the load service; nothing in this class assigns it.
	 */
	private String clm_id = "";// 渠道号

	private App uleapp = null;

	private RadioButton bus_go_airport, bus_go_downtown;
	private View bus_view_left, bus_view_right;
	private ListView bus_listview;
	private BusAdapter busAdapter;

	private boolean isGoAirport = false;
	/**
	 * Stays 0 when the intent has no extras, and Bundle.getInt also returns 0 for a missing key.
	 */
	private int airportCityDataId = 0;
	/**
	 * Index into terminal of the terminal on screen; the picker callback sets it and every rebind
	 * reads it.
	 */
	private int mSelectPosition = 0;
	/**
	 * Direction flag for bindBusAdapter: 1 binds the airport list, 0 binds the city list; starts
	 * at 1.
	 */
	private int mCheckedPosition = 1;

	/**
	 * Replaced by the loaded model's list; while it is empty, bindBusAdapter returns without
	 * touching the views.
	 */
	public List<TerminalBus> terminal = new ArrayList<TerminalBus>();

	/**
	 * Picker labels, filled in the same order as terminal so a picked position indexes both lists.
	 */
	public List<String> terminalNameList = new ArrayList<String>();

	private TerminalBus bus = new TerminalBus();

	public TerminalBusList data = new TerminalBusList();

	public List<TerminalBusInfo> busAirport = new ArrayList<TerminalBusInfo>();

	public List<TerminalBusInfo> busCity = new ArrayList<TerminalBusInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strategy_bus);
		uleapp = (App) this.getApplication();
		initDatas();
		initViews();
		// titlebar is assigned before the load starts because bindBusAdapter writes the title when
		// data is bound.
		titlebar = this.requestTitleBar();
		getLoadAirportsBus();
		titlebar.setTitle("机场巴士");
	}

	private void initDatas() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			airportCityDataId = bundle.getInt("flight_city_id");
		}
	}

	private void initViews() {
		bus_go_airport = (RadioButton) findViewById(R.id.bus_go_airport);
		bus_go_downtown = (RadioButton) findViewById(R.id.bus_go_downtown);
		bus_view_left = (View) findViewById(R.id.bus_view_left);
		bus_view_right = (View) findViewById(R.id.bus_view_right);
		bus_go_airport.setOnCheckedChangeListener(this);
		bus_go_downtown.setOnCheckedChangeListener(this);
		bus_listview = (ListView) findViewById(R.id.bus_listview);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only events from the airport button are handled; when it becomes unchecked the city list
		// is bound, so the downtown button's own event does nothing here.
		if (buttonView == bus_go_airport) {
			if (isChecked) {
				// The two indicator views swap colour values so the highlight sits under the
				// chosen direction.
				bus_view_right.setBackgroundColor(0xFFE8E8E8);
				bus_view_left.setBackgroundColor(0xFF01B154);
				mCheckedPosition = 1;
				Log.i(TAG, "去机场");
				bindBusAdapter(mSelectPosition);
			} else {
				bus_view_right.setBackgroundColor(0xFF01B154);
				bus_view_left.setBackgroundColor(0xFFE8E8E8);
				mCheckedPosition = 0;
				Log.i(TAG, "去机场");
				bindBusAdapter(mSelectPosition);
			}
		}
	}

	/**
	 * Managed dialogs are built once by onCreateDialog and then reused, so the current terminal is
	 * re-selected here before each showing.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == PICK_TERMINAL) {
			if (dialog != null) {
				((ItemSelectDialog) dialog).setDefaultSelect(mSelectPosition);
			}
			Log.e(TAG, "onPrepareDialog.....");
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == PICK_TERMINAL) {
			// The callback gets the picked name and index, puts the name in the title, stores the
			// index and rebinds with the current direction.
			ItemSelectDialog dialog = new ItemSelectDialog(this,
					R.style.dialog_style2, "航站楼选择", terminalNameList,
					new ItemSelectDialog.setPositionText() {
						@Override
						public void setTextString(String text, int positon) {
							titlebar.setTitle("机场巴士" + text);
							mSelectPosition = positon;
							bindBusAdapter(mSelectPosition);
						}

					});
			UleLog.debug(TAG, "==========mSelectPosition:" + mSelectPosition
					+ "============");
			dialog.setDefaultSelect(mSelectPosition);
			if (dialog != null) {
				return dialog;
			}
		}

		return super.onCreateDialog(id);
	}

	private void getLoadAirportsBus() {
		AsyncLoadAirportBusService bus = new AsyncLoadAirportBusService(
				App.config.SERVER_TRIP, App.appinfo, App.user, App.dev.deviceInfo,
				this.clm_id, App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				airportCityDataId);
		// Start shows the loading indicator, and both Success and Failure dismiss it; only
		// returnCode "0000" with a model that ValueUtils reports non-empty is bound, and any other
		// result leaves the list as it was.
		bus.setLoadAirportsBusLinstener(new AsyncLoadAirportBusService.LoadAirportsBusListener() {

			@Override
			public void Success(httptaskresult result,
					LoadAirportBusModle item) {
				uleapp.endLoading();

				if (item.returnCode.equals("0000")) {
					if (ValueUtils.isNotEmpty(item)) {
						bindBusData(item);
					}
				}
			}

			@Override
			public void Start(httptaskresult result) {
				uleapp.startLoading(StrategyBusActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				uleapp.endLoading();
			}
		});
		// An exception while starting the request is only printed, and the screen stays without
		// data.
		try {
			bus.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindBusData(LoadAirportBusModle item) {
		// The model's list becomes the shared terminal list and its names are appended for the
		// picker; then the currently selected terminal is bound.
		terminal = item.terminal;
		for (int i = 0; i < terminal.size(); i++) {
			terminalNameList.add(terminal.get(i).name);
		}

		bindBusAdapter(mSelectPosition);
	}

	private void bindBusAdapter(int select) {
		// select must be a valid index into terminal: 0 is valid after a non-empty load, and
		// picker positions are valid because the names mirror terminal.
		if (terminal == null || terminal.isEmpty()) {
			return;
		}
		bus = terminal.get(select);
		data = bus.data;
		// Example: with two terminals and select 1, the title becomes the bus title plus the
		// second terminal's name, the icon appears and a title tap opens the picker; with one
		// terminal the title stays plain and no click listener is set.
		if (terminal.size() > 1) {
			titlebar.setTitle("机场巴士" + bus.name);
			titlebar.setIconVisible();
			titlebar.setOnTitleClickListener(new TitleBar.onTitleClickListener() {

				@Override
				public void onTitleClick(View v) {
					System.out.println("onTitleClickListener====");
					showDialog(PICK_TERMINAL);
				}
			});
		} else {
			titlebar.setTitle("机场巴士");
		}

		// A new adapter is built on each call from the selected terminal's list for the chosen
		// direction.
		if (mCheckedPosition == 1) {
			busAdapter = new BusAdapter(this, data.airport);
		} else if (mCheckedPosition == 0) {
			busAdapter = new BusAdapter(this, data.city);
		}
		bus_listview.setAdapter(busAdapter);
		busAdapter.notifyDataSetChanged();
	}
}
