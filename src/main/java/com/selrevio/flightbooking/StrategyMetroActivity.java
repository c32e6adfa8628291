/*
 * Shows metro lines for one airport city, split by terminal and by direction: toward the airport
 * or toward downtown. onCreate reads the city id, wires the direction buttons and the list, sets
 * the title and starts an async load. Its success callback stores the terminals and binds the
 * selected one. mSelectPosition (terminal) and mCheckedPosition (direction) are the shared state
 * that the toggle, the terminal picker and the first load all feed into bindMetroAdapter. The
 * picker opens from the title bar once more than one terminal has loaded.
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
import com.norvavel.ule.api.travel.service.AsyncLoadAirportMetroService;
import com.norvavel.ule.common.travel.domain.LoadAirportMetroModle;
import com.norvavel.ule.common.travel.domain.TerminalMetro;
import com.norvavel.ule.common.travel.domain.TerminalMetroInfo;
import com.norvavel.ule.common.travel.domain.TerminalMetroList;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.ui.adapter.MetroAdapter;
import com.selrevio.flightbooking.ui.dialog.ItemSelectDialog;
import com.selrevio.flightbooking.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class StrategyMetroActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	private static final String TAG = StrategyMetroActivity.class
			.getSimpleName();

	public static final int PICK_TERMINAL = 1;

	private TitleBar titlebar;

	private String clm_id = "";// 渠道号

	private App uleapp = null;

	private RadioButton metro_go_airport, metro_go_downtown;
	private View metro_view_left, metro_view_right;
	private ListView metro_listview;
	private MetroAdapter metroAdapter;

	/**
	 * Stays 0 when the intent carries no extras or no "flight_city_id" key.
	 */
	private int airportCityDataId = 0;
	/**
	 * Index into terminal of the terminal shown; set by the picker and read by every rebind.
	 */
	private int mSelectPosition = 0;
	/**
	 * Direction flag read by bindMetroAdapter: 1 selects the airport list, 0 the city list; starts
	 * at 1.
	 */
	private int mCheckedPosition = 1;

	/**
	 * Replaced by the loaded model's list; while empty, bindMetroAdapter does nothing.
	 */
	public List<TerminalMetro> terminal = new ArrayList<TerminalMetro>();

	/**
	 * Picker labels, kept in terminal order so a picked position indexes both lists.
	 */
	public List<String> terminalNameList = new ArrayList<String>();

	private TerminalMetro metro = new TerminalMetro();

	public TerminalMetroList data = new TerminalMetroList();

	public List<TerminalMetroInfo> metroAirport = new ArrayList<TerminalMetroInfo>();

	public List<TerminalMetroInfo> metroCity = new ArrayList<TerminalMetroInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strategy_metro);
		uleapp = (App) this.getApplication();
		initDatas();
		initViews();
		// titlebar is assigned before the load because bindMetroAdapter rewrites the title when
		// data arrives.
		titlebar = this.requestTitleBar();
		titlebar.setTitle("地铁");
		getLoadAirportsMetro();
	}

	private void initDatas() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			airportCityDataId = bundle.getInt("flight_city_id");
		}
	}

	private void initViews() {
		metro_go_airport = (RadioButton) findViewById(R.id.metro_go_airport);
		metro_go_downtown = (RadioButton) findViewById(R.id.metro_go_downtown);
		metro_view_left = (View) findViewById(R.id.metro_view_left);
		metro_view_right = (View) findViewById(R.id.metro_view_right);

		// The downtown button is given the listener too, but onCheckedChanged acts only on events
		// from the airport button.
		metro_go_airport.setOnCheckedChangeListener(this);
		metro_go_downtown.setOnCheckedChangeListener(this);

		metro_listview = (ListView) findViewById(R.id.metro_listview);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// When the airport button becomes unchecked, the city list is bound, so this single branch
		// covers both directions.
		if (buttonView == metro_go_airport) {
			if (isChecked) {
				// The indicator colours swap so the highlight follows the chosen direction.
				metro_view_right.setBackgroundColor(0xFFE8E8E8);
				metro_view_left.setBackgroundColor(0xFF01B154);
				mCheckedPosition = 1;
				Log.i(TAG, "去机场");
				bindMetroAdapter(mSelectPosition);
			} else {
				metro_view_right.setBackgroundColor(0xFF01B154);
				metro_view_left.setBackgroundColor(0xFFE8E8E8);
				mCheckedPosition = 0;
				Log.i(TAG, "去市区");
				bindMetroAdapter(mSelectPosition);
			}
		}
	}

	/**
	 * The picker dialog is created once and reused, so the current terminal is re-selected here
	 * each time it is shown.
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
			ItemSelectDialog dialog = new ItemSelectDialog(this,
					R.style.dialog_style2, "航站楼选择", terminalNameList,
					new ItemSelectDialog.setPositionText() {
						// The picked name goes into the title, and the index is stored and rebound
						// with the current direction.
						@Override
						public void setTextString(String text, int positon) {
							titlebar.setTitle("地铁" + text);
							mSelectPosition = positon;
							bindMetroAdapter(mSelectPosition);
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
	
	private void getLoadAirportsMetro() {
		AsyncLoadAirportMetroService bus = new AsyncLoadAirportMetroService(
				App.config.SERVER_TRIP, App.appinfo, App.user, App.dev.deviceInfo,
				this.clm_id, App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				airportCityDataId);
		// Start shows the loading indicator, and Success and Failure both dismiss it; binding
		// happens only for returnCode "0000" and a model that ValueUtils reports non-empty.
		bus.setLoadAirportsMetroLinstener(new AsyncLoadAirportMetroService.LoadAirportsMetroListener() {

			@Override
			public void Success(httptaskresult result,
					LoadAirportMetroModle item) {
				uleapp.endLoading();
				if (item.returnCode.equals("0000")) {
					if (ValueUtils.isNotEmpty(item)) {
						bindMetroData(item);
					}
				}
			}

			@Override
			public void Start(httptaskresult result) {
				uleapp.startLoading(StrategyMetroActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				uleapp.endLoading();
			}
		});
		// A failure to start the request is only printed, and the list stays empty.
		try {
			bus.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindMetroData(LoadAirportMetroModle item) {
		// Takes over the model's terminal list, appends each name for the picker, then binds the
		// selected terminal.
		terminal = item.terminal;
		for (int i = 0; i < terminal.size(); i++) {
			terminalNameList.add(terminal.get(i).name);
		}

		bindMetroAdapter(mSelectPosition);
	}

	private void bindMetroAdapter(int select) {
		// select is trusted to be a valid index: 0 after a non-empty load, or a picker position
		// mirrored from terminal.
		if (terminal.isEmpty()) {
			return;
		}
		metro = terminal.get(select);
		data = metro.data;
		// Example: with two terminals and select 0, the title becomes the metro title plus the
		// first terminal's name and a title tap opens the picker; with one terminal the plain
		// title is kept and no click listener is set.
		if (terminal.size() > 1) {
			titlebar.setTitle("地铁" + metro.name);
			titlebar.setIconVisible();
			titlebar.setOnTitleClickListener(new TitleBar.onTitleClickListener() {

				@Override
				public void onTitleClick(View v) {
					showDialog(PICK_TERMINAL);
				}
			});
		} else {
			titlebar.setTitle("地铁");
		}

		// A fresh adapter is built from the selected terminal's list for the current direction,
		// replacing the previous one.
		if (mCheckedPosition == 1) {
			metroAdapter = new MetroAdapter(this, data.airport);
		} else if (mCheckedPosition == 0) {
			metroAdapter = new MetroAdapter(this, data.city);
		}
		metro_listview.setAdapter(metroAdapter);
		metroAdapter.notifyDataSetChanged();
	}
}
