/*
 * Lists an airport's service phone numbers grouped by terminal and lets the user dial one. After
 * the city id is read from the intent, an asynchronous request fetches the terminals. On a "0000"
 * reply, bindData stores them, collects their names for the picker and shows the terminal at
 * mSelectPosition. With more than one terminal, the title shows the terminal name and becomes
 * tappable, opening an ItemSelectDialog whose choice updates mSelectPosition and rebinds the list.
 * Once bound, the fields call and data hold the terminal being shown, and the row click listener
 * reads data to build a dial intent.
 */
package com.selrevio.flightbooking;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncLoadAirportCallService;
import com.norvavel.ule.common.travel.domain.LoadAirportCallModle;
import com.norvavel.ule.common.travel.domain.TerminalCall;
import com.norvavel.ule.common.travel.domain.TerminalCallInfo;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.ui.adapter.CallAdapter;
import com.selrevio.flightbooking.ui.dialog.ItemSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 机场信息攻略
 * 
 */
public class StrategyTelephoneActivity extends BaseActivity {
	private static final String TAG = StrategyTelephoneActivity.class.getSimpleName();

	private String clm_id = "";
	private App uleapp = null;
	private ListView call_listview;
	private CallAdapter adapter;
	private int airportCityDataId = 0;// 城市id
	private TitleBar titlebar;
	/**
	 * Replaced by the reply's list in bindData; terminalNameList is built in the same order, so a
	 * dialog position indexes both lists.
	 */
	public List<TerminalCall> terminal = new ArrayList<TerminalCall>();
	public List<String> terminalNameList = new ArrayList<String>();

	/**
	 * Dialog id for showDialog: onCreateDialog builds the picker, and onPrepareDialog resyncs its
	 * selection each time it is shown.
	 */
	public static final int PICK_TERMINAL = 1;

	/**
	 * Index into terminal of the terminal on screen; starts at the first one.
	 */
	private int mSelectPosition = 0;
	public TerminalCall call = new TerminalCall();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strategy_telephone);
		uleapp = (App) getApplication();
		initDatas();
		titlebar = requestTitleBar();
		titlebar.setTitle("服务电话");
		initViews();
		getLoadAirportsCall();
	}

	/**
	 * 初始化变量
	 */
	private void initDatas() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			airportCityDataId = bundle.getInt("flight_city_id");// 返回城市id
		}

	}

	public List<TerminalCallInfo> data = new ArrayList<TerminalCallInfo>();

	/**
	 * 初始化视图
	 * */
	private void initViews() {
		call_listview = (ListView) findViewById(R.id.call_listview);
	}

	/**
	 * 请求服务电话数据
	 * */
	private void getLoadAirportsCall() {
		AsyncLoadAirportCallService service = new AsyncLoadAirportCallService(
				App.config.SERVER_TRIP, App.appinfo, App.user,
				App.dev.deviceInfo, clm_id, App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), airportCityDataId);
		service.setLoadAirportsCallLinstener(new AsyncLoadAirportCallService.LoadAirportsCallListener() {

			@Override
			public void Success(httptaskresult task, LoadAirportCallModle item) {
				// 数据加载完毕 关闭进度条
				uleapp.endLoading();
				if (item.returnCode.equals("0000")) {
					bindData(item);
				}
			}

			@Override
			public void Start(httptaskresult task) {
				// 开始连接 打开进度条
				uleapp.startLoading(StrategyTelephoneActivity.this);
			}

			@Override
			public void Failure(httptaskresult task) {
				// 联网失败 关闭进度条
				uleapp.endLoading();
			}

		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindData(LoadAirportCallModle item) {
		terminal = item.terminal;
		for (int i = 0; i < terminal.size(); i++) {
			terminalNameList.add(terminal.get(i).name);
		}
		// Names are collected before this check, so an empty reply just leaves the list without an
		// adapter.
		if (terminal.isEmpty()) {
			return;
		}
		bindCallAdapter(mSelectPosition);

	}
	private void bindCallAdapter(int select) {
		call = terminal.get(select);
		data = call.data;
		// With a single terminal there is nothing to choose, so the title stays plain and no title
		// click listener is set.
		if(terminal.size()> 1){
			titlebar.setTitle("服务电话" + call.name);
			titlebar.setIconVisible();
			titlebar.setOnTitleClickListener(new TitleBar.onTitleClickListener() {

				@Override
				public void onTitleClick(View v) {
					showDialog(PICK_TERMINAL);

				}
			});
		}else{
			titlebar.setTitle("服务电话");
		}
		// A new adapter is built on each terminal switch, and listener is handed in so each row
		// can dial its number.
		adapter = new CallAdapter(this, data, listener);
		call_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Rows carry their position as the view tag; for example, a tag of "2" dials
			// data.get(2).serviceCall of the current terminal.
			int position = Integer.parseInt(v.getTag().toString());
			String telephone = data.get(position).serviceCall;
			// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
			// to the user.
			Uri uri = Uri.parse("tel:" + telephone);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);			
		}
	};


	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case PICK_TERMINAL:
			// Reapplies the saved index, because the dialog made once in onCreateDialog is shown
			// again on later taps.
			if (dialog != null) {
				((ItemSelectDialog) dialog).setDefaultSelect(mSelectPosition);
			}
			Log.e(TAG, "onPrepareDialog.....");
			break;
		default:
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case PICK_TERMINAL:
			ItemSelectDialog dialog = new ItemSelectDialog(this,
					R.style.dialog_style2, "航站楼选择", terminalNameList,
					new ItemSelectDialog.setPositionText() {

						@Override
						public void setTextString(String str, int positon) {
							titlebar.setTitle("服务电话" + str);
							// The choice is stored before rebinding, so the next onPrepareDialog
							// highlights it.
							mSelectPosition = positon;
							bindCallAdapter(mSelectPosition);
						}
					});
			UleLog.debug(TAG, "==========mSelectPosition:" + mSelectPosition
					+ "============");
			dialog.setDefaultSelect(mSelectPosition);
			if (dialog != null) {
				return dialog;
			}
			break;
		}

		return super.onCreateDialog(id);
	}
}
