/*
 * Lists the airlines serving one airport city, grouped by terminal, and lets the user dial an
 * airline's service number. onCreate reads the city id, sets the title, wires the list and starts
 * an async load. On success, bindData stores the terminal list and binds the entry at
 * mSelectPosition. The field data holds the list currently shown, so a tapped row indexes into it
 * to build the tel: URI. When more than one terminal is loaded, a title tap opens a picker, and
 * its choice updates mSelectPosition and rebinds.
 */
package com.selrevio.flightbooking;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncLoadAirportAirlineService;
import com.norvavel.ule.common.travel.domain.LoadAirportAirlinesModle;
import com.norvavel.ule.common.travel.domain.TerminalAirline;
import com.norvavel.ule.common.travel.domain.TerminalAirlineInfo;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.ui.adapter.AirlinesAdapter;
import com.selrevio.flightbooking.ui.dialog.ItemSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class StrategyCompanyActivity extends BaseActivity {

	private static final String TAG = StrategyTelephoneActivity.class
			.getSimpleName();
	
	public static final int PICK_TERMINAL = 1;
	
	private TitleBar titlebar;
	
	private String clm_id = "";// 渠道号

	private App uleapp = null;

	private ListView airlines_listview;
	private AirlinesAdapter adapter;

	private int airportCityDataId = 0;
	/**
	 * Index into terminal of the terminal shown; only the picker callback changes it.
	 */
	private int mSelectPosition = 0;

	public List<TerminalAirline> terminal = new ArrayList<TerminalAirline>();

	public List<String> terminalNameList = new ArrayList<String>();

	public TerminalAirline airline = new TerminalAirline();

	/**
	 * Airline entries of the selected terminal; replaced on each bind so its positions match the
	 * adapter's rows.
	 */
	public List<TerminalAirlineInfo> data = new ArrayList<TerminalAirlineInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strategy_company);

		uleapp = (App) getApplication();
		
		initDatas();
		
		// titlebar has to exist before the load starts because bindAirlineAdapter updates the
		// title.
		titlebar = this.requestTitleBar();
		
		titlebar.setTitle("航空公司");
		
		initViews();

		this.getLoadAirportsAirlines();
	}

	private void initDatas() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Stays 0 without extras; Bundle.getInt also returns 0 for a missing key.
			airportCityDataId = bundle.getInt("flight_city_id");
		}
	}

	private void initViews() {
		airlines_listview = (ListView) findViewById(R.id.airlines_listview);
		// Tapping a row opens the dialer filled in with that airline's serviceCall number;
		// ACTION_DIAL fills in the number without placing the call.
		airlines_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				String telephone = data.get(position).serviceCall;
				Uri uri = Uri.parse("tel:"+telephone);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});
	}

	private void getLoadAirportsAirlines() {
		AsyncLoadAirportAirlineService airline = new AsyncLoadAirportAirlineService(
				App.config.SERVER_TRIP, App.appinfo, App.user, App.dev.deviceInfo,
				this.clm_id, App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				airportCityDataId);
		// Start shows the loading indicator, and Success and Failure both dismiss it; only
		// returnCode "0000" leads to bindData, and any other code binds nothing.
		airline.setLoadAirportsAirlinesLinstener(new AsyncLoadAirportAirlineService.LoadAirportsAirlinesListener() {

			@Override
			public void Success(httptaskresult result,
					LoadAirportAirlinesModle item) {
				uleapp.endLoading();
				if (item.returnCode.equals("0000")) {
					bindData(item);
				}
			}

			@Override
			public void Start(httptaskresult result) {
				uleapp.startLoading(StrategyCompanyActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				uleapp.endLoading();
			}
		});
		try {
			airline.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindAirlineAdapter(int select) {
		// Returns without effect before a successful load. Example: with three terminals and
		// select 2, the third terminal's airlines are shown, the title gains its name and a title
		// tap opens the picker; with a single terminal the title stays plain and no click listener
		// is set.
		if (terminal.isEmpty()) {
			return;
		}
		airline = terminal.get(select);
		data = airline.data;
		if (terminal.size() > 1) {
			titlebar.setTitle("航空公司" + airline.name);
			titlebar.setIconVisible();
			titlebar.setOnTitleClickListener(new TitleBar.onTitleClickListener() {

				@Override
				public void onTitleClick(View v) {
					System.out.println("onTitleClickListener====");
					showDialog(PICK_TERMINAL);
				}
			});
		} else {
			titlebar.setTitle("航空公司");
		}
		// A new adapter wraps the freshly assigned data list each time.
		adapter = new AirlinesAdapter(this, data);
		airlines_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	private void bindData(LoadAirportAirlinesModle item) {
		terminal = item.terminal;
		// Names are appended in terminal order so a picker position indexes both lists.
		for (int i = 0; i < terminal.size(); i++) {
			terminalNameList.add(terminal.get(i).name);
		}
		bindAirlineAdapter(mSelectPosition);
	}
	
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
			// The picker callback appends the picked name to the title, stores the index and
			// rebinds that terminal's airlines.
			ItemSelectDialog dialog = new ItemSelectDialog(this,
					R.style.dialog_style2, "航站楼选择", terminalNameList,
					new ItemSelectDialog.setPositionText() {
						@Override
						public void setTextString(String text, int positon) {
							titlebar.setTitle("航空公司" + text);
							mSelectPosition = positon;
							bindAirlineAdapter(mSelectPosition);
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
	
	/**
	 * Reads the row index from the clicked view's tag, which must parse as an integer, and dials
	 * that entry of data.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int position = Integer.parseInt(v.getTag().toString());
			String telephone = data.get(position).serviceCall;
			Uri uri = Uri.parse("tel:"+telephone);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
		}
	};
}
