/*
 * Builds a list of filter rows for time, airport, seat class and airline from the query data held
 * by the shared FilterHelper, and returns the chosen conditions to the caller. Each row opens a
 * sub-screen for a result, and the row's string resource id serves as its label, its key in
 * filters and its request code. Returned choices are stored in the condition fields and shown on
 * the matching row, and the confirm button packs every non-null condition into the result intent.
 * onCreate must read the intent before the title bar, and must set container before rows are
 * added.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.travel.domain.AirlineInfo;
import com.norvavel.ule.common.travel.domain.AirportInfo;
import com.norvavel.ule.common.travel.domain.QueryFlightViewModle;
import com.selrevio.flightbooking.helper.FilterHelper;
import com.selrevio.flightbooking.obj.FilterSeatObj;
import com.selrevio.flightbooking.obj.FilterTimeObj;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

public class FlightFilterMainActivity extends BaseActivity {
	/**
	 * Keyed by the row's string resource id; setFilterResult uses the same id, arriving as a
	 * request code, to find the row to update.
	 */
	private Map<Integer, View> filters = new HashMap<Integer, View>();
	private int flightType;
	private String title;
	private String subTitle;
	private QueryFlightViewModle mainData;
	protected FilterHelper filterHelper;
	protected LinearLayout container;
	private FilterTimeObj timeObj;// 选择的时间条件
	private FilterSeatObj seatObj;// 选择的舱位条件
	private AirportInfo depAirport;// 选择的起飞机场条件
	private AirportInfo arrAirport;// 选择的降落机场条件
	private AirlineInfo companyInfo;// 选择的航空公司条件
	private Button confirm;
	
	/**
	 * Seat type string passed to and from the seat sub-screen; stays null when the launch intent
	 * has no filter_seat_type and no seat name is later shown.
	 */
	private String seatType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// Must come before setTitleBar, whose switch reads flightType.
		getIntentData();
		setTitleBar();
		// container must be assigned before setFilter, because setFilterDetail adds each row to
		// it.
		container = (LinearLayout) findViewById(R.id.container);
		filterHelper = FilterHelper.getInstance();

		setFilter();
	}

	protected void initView() {
		setContentView(R.layout.flight_filter_main_layout);
	}

	protected void getIntentData() {
		Intent intent = getIntent();
		// A missing extra defaults to 1, giving the single-trip title.
		flightType = intent.getIntExtra("filter_flight_type", 1);
		
		seatType = intent.getStringExtra("filter_seat_type");
	}

	protected void setTitleBar() {
		confirm = (Button) findViewById(R.id.filter_confirm);
		confirm.setVisibility(View.GONE);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 添加取到的各条件信息
				Intent intent = new Intent();
				// Only non-null conditions are added, so the caller sees no extra at all for a
				// filter that was never set.
				if (timeObj != null) {
					intent.putExtra("result_time", timeObj);
				}
				if (seatObj != null) {
					intent.putExtra("result_seat", seatObj);
				}

				if (depAirport != null) {
					intent.putExtra("result_dep_airport", depAirport);
				}

				if (arrAirport != null) {
					intent.putExtra("result_arr_airport", arrAirport);
				}

				if (companyInfo != null) {
					intent.putExtra("result_company", companyInfo);
				}

				setResult(RESULT_OK, intent);
				finish();

			}
		});

		TitleBar titleBar = requestTitleBar();
		// 1: 单程, 2: 往返去程, 3: 往返返程
		switch (flightType) {
		case 1:
			title = getString(R.string.flight_title_single);
			subTitle = getString(R.string.flight_sub_title_single);
			break;
		case 2:
			title = getString(R.string.flight_title_goback);
			subTitle = getString(R.string.flight_sub_title_go);
			break;
		case 3:
			title = getString(R.string.flight_title_goback);
			subTitle = getString(R.string.flight_sub_title_back);
			break;
		// Any other flightType leaves title and subTitle null when they are handed to the title
		// bar.
		default:
			break;
		}
		titleBar.setTitle(title);
		titleBar.setSubTitle(subTitle);
	}

	protected void setFilter() {

		// When mainData is null the activity finishes, but initFilterResult still runs; with no
		// rows in filters, each setFilterResult call finds no view and changes nothing.
		mainData = filterHelper.getMainData();

		LayoutInflater mInflater = LayoutInflater.from(this);

		if (mainData != null) {

			// 时间筛选
			setFilterDetail(mInflater, R.string.filter_time_choose);

			// 机场筛选
			if ((mainData.depPortInfo != null && mainData.depPortInfo.size() > 0)
					|| (mainData.arrPortInfo != null && mainData.arrPortInfo
							.size() > 0)) {
				// Added only when at least one of the departure or arrival airport lists has an
				// entry.
				setFilterDetail(mInflater, R.string.filter_airport_choose);
			}

			// 舱位筛选
			setFilterDetail(mInflater, R.string.filter_seat_choose);

			// 航空公司筛选
			if (mainData.airlineInfo != null && mainData.airlineInfo.size() > 0) {
				// Without airline entries no row exists, so company results have no row to show
				// on.
				setFilterDetail(mInflater, R.string.filter_company_choose);
			}

		} else {
			finish();
		}

		initFilterResult();

	}

	private void setFilterDetail(LayoutInflater mInflater, final int name) {
		// Each row is 52dp high and full width; the int name is both the label text and the
		// identifier used everywhere else.
		View v = mInflater.inflate(R.layout.filter_name_item_layout, null);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				UtilTools.dip2Px(this, 52.0F));

		container.addView(v, layoutParams);

		TextView filterNameText = (TextView) v.findViewById(R.id.filter_name);
		filterNameText.setText(name);

		// 初始化文本显示
		final TextView filterResultText = (TextView) v
				.findViewById(R.id.filter_result);
		// Only the seat row gets an initial text here, and only when seatType matches one of the
		// two known types; other values keep the layout's default text.
		if (name == R.string.filter_seat_choose) {
			if(seatType != null){
				if(seatType.equals(getString(R.string.seat_type_a))){
					filterResultText.setText(R.string.seat_name_a);
					
				}else if(seatType.equals(getString(R.string.seat_type_b))){
					filterResultText.setText(R.string.seat_name_b);
				}
			}
		}

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Airport and airline lists are placed in the shared helper before launching,
				// since they are not put in the bundle.
				setHelperDatas(name);

				Bundle option = setFilterType(name);

				if (name == R.string.filter_seat_choose) {
					UleLog.debug(toString(), "========================="+seatType);
					// The seat sub-screen gets the current seatType, while the other screens get
					// the row's displayed text as chooseinfoflag.
					option.putString("filter_seat_type", seatType);
					goActyForResult(FlightSubFilterActivity.class, name,
							option);
				} else if (name == R.string.filter_airport_choose) {
					option.putString("chooseinfoflag", filterResultText
							.getText().toString());

					goActyForResult(FlightAirportFilterActivity.class, name,
							option);
				} else {
					option.putString("chooseinfoflag", filterResultText
							.getText().toString());
					goActyForResult(FlightSubFilterActivity.class, name, option);
				}

			}
		});

		filters.put(name, v);
	}

	private Bundle setFilterType(int filterType) {
		// An unknown id returns a bundle without filter_type; known ids map to 1000 through 1003.
		Bundle option = new Bundle();

		switch (filterType) {
		case R.string.filter_time_choose:
			option.putInt("filter_type", 1000);
			break;

		case R.string.filter_airport_choose:
			option.putInt("filter_type", 1001);
			break;

		case R.string.filter_seat_choose:
			option.putInt("filter_type", 1002);
			break;

		case R.string.filter_company_choose:
			option.putInt("filter_type", 1003);
			break;

		default:

			break;
		}

		return option;
	}

	private void setHelperDatas(int filterType) {
		switch (filterType) {

		case R.string.filter_time_choose:
			break;

		case R.string.filter_airport_choose:
			filterHelper.setDepPortDatas(mainData.depPortInfo);
			filterHelper.setArrPortDatas(mainData.arrPortInfo);
			break;

		case R.string.filter_seat_choose:
			break;

		case R.string.filter_company_choose:
			filterHelper.setCompanyDatas(mainData.airlineInfo);
			break;

		default:

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// requestCode is matched against the same resource ids the rows pass to goActyForResult.
		switch (requestCode) {
		case R.string.filter_time_choose:
			processTimeResult(requestCode, resultCode, data);
			break;
		case R.string.filter_airport_choose:
			processAirportResult(requestCode, resultCode, data);
			break;
		case R.string.filter_seat_choose:
			processSeatResult(requestCode, resultCode, data);
			break;
		case R.string.filter_company_choose:
			processCompanyResult(requestCode, resultCode, data);
			break;

		default:
			break;
		}

	}

	private void processTimeResult(int requestCode, int resultCode, Intent data) {
		// A non-OK result leaves both the field and the row unchanged; an OK result without the
		// extra clears the field and shows the default text.
		if (resultCode == RESULT_OK) {
			timeObj = (FilterTimeObj) data.getSerializableExtra("result_time");
			if (timeObj != null) {
				setFilterResult(requestCode, timeObj.showTime);
			} else {
				setFilterResult(requestCode,
						getString(R.string.filter_result_default));
			}
		}
	}

	private void processAirportResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == RESULT_OK) {
			// The row text is "departure/arrival", with the default text for a missing side; for
			// example, departure "A" with no arrival gives "A/" plus the default text.
			StringBuilder sb = new StringBuilder();
			// 添加取到的各条件信息
			depAirport = (AirportInfo) data
					.getSerializableExtra("result_dep_airport");
			if (depAirport != null) {
				sb.append(depAirport.portName);
			} else {
				sb.append(getString(R.string.filter_result_default));
			}

			sb.append("/");

			arrAirport = (AirportInfo) data
					.getSerializableExtra("result_arr_airport");
			if (arrAirport != null) {
				sb.append(arrAirport.portName);
			} else {
				sb.append(getString(R.string.filter_result_default));
			}

			// When neither airport is set, the plain default text is shown instead of
			// "default/default".
			if (depAirport == null && arrAirport == null) {
				setFilterResult(requestCode,
						getString(R.string.filter_result_default));
			} else {
				setFilterResult(requestCode, sb.toString());
			}

		}
	}

	/**
	 * Besides storing seatObj, showing seatName lets setFilterResult map it back to seatType for
	 * the next launch of the seat screen.
	 */
	private void processSeatResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			seatObj = (FilterSeatObj) data
					.getSerializableExtra("result_seat");
			if (seatObj != null) {
				setFilterResult(requestCode, seatObj.seatName);
			} else {
				setFilterResult(requestCode,
						getString(R.string.filter_result_default));
			}
		}
	}

	private void processCompanyResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == RESULT_OK) {
			companyInfo = (AirlineInfo) data
					.getSerializableExtra("result_company");
			if (companyInfo != null) {
				setFilterResult(requestCode, companyInfo.airName);
			} else {
				setFilterResult(requestCode,
						getString(R.string.filter_result_default));
			}
		}
	}

	private void setFilterResult(int filterType, String name) {
		// 根据名称显示选中的筛选结果
		View v = filters.get(filterType);
		if (v != null) {
			TextView resultText = (TextView) v
					.findViewById(R.id.filter_result);
			resultText.setText(name);
			// 将舱位名称转换为对应的舱位类型
			if(name.equals(getString(R.string.seat_name_a))){
				seatType = getString(R.string.seat_type_a);
			}else if(name.equals(getString(R.string.seat_name_b))){
				seatType = getString(R.string.seat_type_b);
			}
		}
	}

	/**
	 * 初始化筛选结果, 回填已选的数据.
	 */
	private void initFilterResult() {
		// Replays each result handler on the launch intent with RESULT_OK, so result_* extras
		// given by the caller prefill the fields and rows; it must run after the rows exist in
		// filters.
		processTimeResult(R.string.filter_time_choose, RESULT_OK, getIntent());
		processSeatResult(R.string.filter_seat_choose, RESULT_OK, getIntent());
		processAirportResult(R.string.filter_airport_choose, RESULT_OK,
				getIntent());
		processCompanyResult(R.string.filter_company_choose, RESULT_OK,
				getIntent());
	}

}
