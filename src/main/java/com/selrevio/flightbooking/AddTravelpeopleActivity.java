/*
 * Loads the user's frequent travellers from the server into a list and, depending on the mode in
 * the launching intent, lets the user manage them or pick some to return. onCreate reads the mode,
 * and in hotel mode also the room count and earlier names. It then starts the async query before
 * initView builds the list and adapter that the query callbacks fill. The add button and each
 * row's edit action open AddOrDelTravelpeopleActivity with request code 112, and a RESULT_OK from
 * it reloads the list.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncQueryClientService;
import com.norvavel.ule.common.travel.domain.ClientInfo;
import com.norvavel.ule.common.travel.domain.QueryClientViewModle;
import com.selrevio.flightbooking.adapter.TravelPeopleInfoAdapter;
import com.selrevio.flightbooking.utils.UtilTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加常用旅客
 * 
 */
public class AddTravelpeopleActivity extends BaseActivity implements View.OnClickListener {
	public static final String MODE_TYPE = "mode_type"; // 传递过来的类型
	public static final int TYPE_FROM_ORDER = 1; // 提交订单页面选的
	public static final int TYPE_FROM_HOTEL = 2; // 填写酒店页面选择
	public static final int TYPE_FROM_PERSONAL = 0; // 个人管理、
	public static final String HOTEL_RESULT = "hotel_result"; // 返回选中旅客姓名列表的key

	private static final String TAG = "AddTravelpeopleActivity";
	private RelativeLayout mAddTPBtn;
	private ListView mTravelpeopleCheckListview;

	private TravelPeopleInfoAdapter adapter = null;
	private List<ClientInfo> list = null;

	private String clmId = "main";

	private App app;
	public int pick_type;
	private int roomNum = 0; // 选择房间人数
	private ArrayList<String> resultList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_travelpeople_layout);

		// With no extra, pick_type keeps its starting value 0, so the screen opens in personal
		// management mode.
		pick_type = getIntent().getIntExtra(MODE_TYPE, pick_type);
		// 2 is TYPE_FROM_HOTEL; the room count and the earlier chosen names are read here because
		// initView hands resultList to the adapter.
		if (2 == pick_type) {
			roomNum = getIntent().getIntExtra("hotel_room_num", roomNum);
			resultList = getIntent().getStringArrayListExtra("resultNameList");
			System.out.println("resultList.size()--1--" + resultList.size());
		}
		app = (App) getApplication();
		getData();

		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 从服务端加载常用旅客列表
	 */
	private void getData() {
		AsyncQueryClientService service = new AsyncQueryClientService(App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, clmId, App.config.marketId, App.dev.deviceInfo.deviceinfojson(), App.user.userID);
		service.setQueryClientServiceLinstener(new AsyncQueryClientService.QueryClientServiceLinstener() {

			@Override
			public void Success(httptaskresult result, QueryClientViewModle item) {
				UleLog.debug(TAG, "==================Success==================");
				app.endLoading();
				list.clear();
				// The list field is pointed at the server's personInfo and given to the adapter.
				// The onClick loops use list.size() and adapter.getList() together, so both must
				// hold the same data.
				if (item.returnCode.equals("0000")) {
					list = item.personInfo;
					UleLog.debug(TAG, "==================list.size():" + list.size() + "==================");
					adapter.setData(list);
				} else {
					// On any other return code the list, already cleared above, is redrawn empty
					// and the server's message is shown.
					adapter.notifyDataSetChanged();
					UtilTools.openToast(AddTravelpeopleActivity.this, item.returnMessage);
				}
			}

			@Override
			public void Start(httptaskresult result) {
				UleLog.debug(TAG, "==================Start==================");
				app.startLoading(AddTravelpeopleActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				UleLog.debug(TAG, "==================Failure==================");
				app.endLoading();
				UtilTools.openToast(AddTravelpeopleActivity.this, getString(R.string.err_network_err));
			}
		});
		// An exception while starting the request is only printed, with no toast and no loading
		// indicator to end.
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		// Only the two picking modes get the right-hand "完成" button, whose clicks reach onClick as
		// R.id.right_icon.
		if (pick_type == TYPE_FROM_ORDER || pick_type == TYPE_FROM_HOTEL) {
			requestTitleBar().setRightText("完成", this);
			requestTitleBar().setTitle("选择旅客");
		} else {
			requestTitleBar().setTitle(R.string.frequent_flyer);
		}
		mAddTPBtn = (RelativeLayout) findViewById(R.id.addtravelpeople_btn_relative);
		mTravelpeopleCheckListview = (ListView) findViewById(R.id.travelpeople_check_listview);

		mAddTPBtn.setOnClickListener(this);

		list = new ArrayList<ClientInfo>();
		if (pick_type == TYPE_FROM_ORDER) {
			adapter = new TravelPeopleInfoAdapter(this, list, onTravelItemClickListener);
			adapter.setHasCheckBox(true);
		} else if (pick_type == TYPE_FROM_HOTEL) {
			System.out.println("resultList.size()--2--" + resultList.size());
			System.out.println("list.size()--2--" + list.size());
			adapter = new TravelPeopleInfoAdapter(this, list, onTravelItemClickListener,resultList);
			adapter.setHasCheckBox(true);
		} else if (pick_type == TYPE_FROM_PERSONAL) {
			adapter = new TravelPeopleInfoAdapter(this, list, onTravelItemClickListener);
			adapter.setHasCheckBox(false);
		}
		mTravelpeopleCheckListview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addtravelpeople_btn_relative:
			Bundle bundle = new Bundle();
			// modeType 1 opens the add form; the edit path below sends 2 together with the chosen
			// traveller.
			bundle.putInt("modeType", 1);
			goActyForResult(AddOrDelTravelpeopleActivity.class, 112, bundle);
			break;

		default:
			break;
		}
		// This check runs after the switch, not inside it, so the done button is handled even
		// though the switch ignores its id.
		if (v.getId() == R.id.right_icon) {// 右侧完成按钮的点击事件
			if (pick_type == TYPE_FROM_ORDER) {

				// The shared selection is rebuilt from the current checkboxes, and the contains
				// check keeps a traveller from being added twice.
				App.selectedFlyers.clear();

				for (int i = 0; i < list.size(); i++) {
					if (adapter.getIsSelected().get(i) && !App.selectedFlyers.contains(adapter.getList().get(i))) {
						App.selectedFlyers.add(adapter.getList().get(i));
					}
				}
				Log.i("AddTravelPeopleActivity", "" + App.selectedFlyers);
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();

			} else if (pick_type == TYPE_FROM_HOTEL) {
				resultList.clear();
				for (int i = 0; i < list.size(); i++) {
					// The size check is made before each add, so one name more than roomNum can be
					// gathered. With roomNum 2 and three rows ticked, three names are collected
					// and the check below rejects them as too many.
					if (adapter.getIsSelected().get(i) && resultList.size() <= roomNum
							&& !resultList.contains(((ClientInfo) adapter.getList().get(i)).cstmName)) {
						resultList.add(((ClientInfo) adapter.getList().get(i)).cstmName);
					}
				}
				// The pick is returned only when the number of distinct names equals roomNum
				// exactly; otherwise a toast reports too few or too many.
				if (resultList.size() < roomNum) {
					showToast("人数选择少于" + roomNum + "人");
				} else if (resultList.size() > roomNum) {
					showToast("人数选择多于" + roomNum + "人");
				} else {
					Intent intent = new Intent();
					intent.putStringArrayListExtra(HOTEL_RESULT, resultList);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 112 is the request code for both adding and editing, so a successful change from either
		// reloads the list.
		case 112:
			if (resultCode == RESULT_OK) {
				// 若是进行了修改或是删除操作，则需要刷新列表
				getData();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 监听旅客条目编辑的点击
	 */
	TravelItemClickListener onTravelItemClickListener = new TravelItemClickListener() {

		@Override
		public void onEditClick(int positon, ClientInfo info) {
			Intent intent = new Intent(AddTravelpeopleActivity.this, AddOrDelTravelpeopleActivity.class);
			intent.putExtra("modeType", 2);
			// The traveller sent is the one taken from list at positon, not the info argument.
			intent.putExtra("ClientSingle", (Serializable) list.get(positon));
			startActivityForResult(intent, 112);

		}
	};

	public interface TravelItemClickListener {

		public void onEditClick(int positon, ClientInfo info);
	}
}
