/*
 * Builds a flight filter screen whose criteria come from the main query result held by the
 * FilterHelper singleton, and returns the chosen criteria to its caller. One row is added for time
 * and one for seat class. Airport and airline rows are added only when that data is non-empty, and
 * the screen finishes when no main data exists. Each row is stored in `filters` under its title
 * string resource id. That same id is passed when a row launches its sub-filter screen, and it
 * selects the handler in onActivityResult. The handlers save the choice in a field and update the
 * row text. The confirm button sends every non-null choice back with RESULT_OK, and the refresh
 * button clears them all.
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

/***
 * 航班筛选界面
 */
public class FlightFilterActivity extends BaseActivity{
	private final static String TAG = FlightFilterActivity.class.getSimpleName();
	protected FilterHelper filterHelper;
	
	private LinearLayout filter_container;  //筛选容器
	private Button filter_confirm_btn;  //确定按钮
	
	/**
	 * Current choices; null means no filter, and only non-null ones are put in the result intent.
	 */
	private FilterSeatObj seatObj;
	private FilterTimeObj timeObj;
	private AirportInfo depAirport;
	private AirportInfo  arrAirport;
	private AirlineInfo companyInfo;
	
	/**
	 * Row views keyed by their title string resource id, so that setFilterResult can find the row
	 * a result belongs to.
	 */
	private Map<Integer , View> filters = new HashMap<Integer , View>();
	private QueryFlightViewModle mainData;
	private String subTitle;
	private String title;
	/**
	 * Seat type code; it arrives in the intent and is kept in step with the seat row text by
	 * setFilterResult.
	 */
	private String seatType;
	private int flightType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_filter);
		initDatas();
		initTitleBar();
		findViews();
		initFilter();
	}
	
	private void initDatas(){
		Intent i=getIntent();
		// The flight type defaults to 1 when the extra is missing.
		flightType=i.getIntExtra("filter_flight_type", 1);
		seatType=i.getStringExtra("filter_seat_type");
		filterHelper=FilterHelper.getInstance();
		this.mainData=filterHelper.getMainData();
	}
	
	private void initTitleBar(){
		final TitleBar titbar=requestTitleBar();
		title="航班筛选";
		titbar.setTitle(title);
		titbar.setRightImage(R.drawable.icon_refresh, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reset clears every choice, then rewrites each row's text; the seat row goes back
				// to the first seat name, which sets seatType to the matching code.
				if(timeObj!=null){
					timeObj=null;
				}
				if(seatObj!=null){
					seatObj=null;
					seatType="1";
				}
				if(depAirport!=null || arrAirport!=null){
					depAirport=null;
					arrAirport=null;
				}
				if(companyInfo!=null){
					companyInfo=null;
				}
				setFilterResult(R.string.filter_seat_choose,getString(R.string.seat_name_a));
				setFilterResult(R.string.filter_time_choose,getString(R.string.filter_result_default));
				setFilterResult(R.string.filter_airport_choose,getString(R.string.filter_result_default));
				setFilterResult(R.string.filter_company_choose,getString(R.string.filter_result_default));
			}
		});
		
	}
	
	private void findViews(){
		filter_container=(LinearLayout)findViewById(R.id.filter_container);
		filter_confirm_btn=(Button)findViewById(R.id.filter_confirm_btn);
		filter_confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//产生返回数据结果
				Intent intent = new Intent();
				if(timeObj!=null){
					intent.putExtra("result_time", timeObj);
				}
				if(seatObj!=null){
					intent.putExtra("result_seat", seatObj);
				}
				if(depAirport!=null){
					intent.putExtra("result_dep_airport", depAirport);
				}
				if(arrAirport!=null){
					intent.putExtra("result_arr_airport", arrAirport);
				}
				if(companyInfo!=null){
					intent.putExtra("result_company", companyInfo);
				}
				//设置返回码和返回数据
				setResult(RESULT_OK, intent);
				FlightFilterActivity.this.finish();
			}
		});
	}
	
	private void initFilter(){
		LayoutInflater inflater=LayoutInflater.from(this);
		UleLog.error("initFilter", mainData+"**"+filterHelper);
		// Rows are only built from main data; without it the screen finishes, and setFilterResult
		// later finds no rows and does nothing.
		if(mainData!=null){
			setFilterDetail(inflater,R.string.filter_time_choose);
			if( (mainData.depPortInfo!=null && mainData.depPortInfo.size()>0) ||
					(mainData.arrPortInfo!=null && mainData.arrPortInfo.size()>0)){
				setFilterDetail(inflater,R.string.filter_airport_choose);
			}
			setFilterDetail(inflater,R.string.filter_seat_choose);
			if(mainData.airlineInfo!=null && mainData.airlineInfo.size()>0){
				setFilterDetail(inflater,R.string.filter_company_choose);
			}
		}else{
			finish();
		}
		initFilterResult();
	}
	
	/***
	 * 添加一个筛选条件项
	 * @param inflater 填充
	 * @param name 筛选条件名称的资源id
	 * ***/
	private void setFilterDetail(LayoutInflater inflater,final int name){
		// Each row is inflated and given a fixed height of 52dp, converted to pixels for this
		// screen.
		View v=inflater.inflate(R.layout.filter_name_item_layout, null);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int)UtilTools.dip2Px(this, 52));
		filter_container.addView(v, params);
		TextView  filterNameText=(TextView)v.findViewById(R.id.filter_name);
		filterNameText.setText(name);
		final TextView  filterResultText=(TextView)v.findViewById(R.id.filter_result);
		// The seat row's starting text is chosen from the incoming seatType code; any other code
		// leaves the layout's default text.
		if(name==R.string.filter_seat_choose && seatType!=null){ //默认筛选结果
			if(seatType.equals(getString(R.string.seat_type_a))){
				filterResultText.setText(R.string.seat_name_a);
			}else if(seatType.equals(getString(R.string.seat_type_b))){
				filterResultText.setText(R.string.seat_name_b);
			}
		}
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Airport and airline lists are copied into the shared helper before the
				// sub-screen starts.
				setHelperDatas(name);
				Bundle data=setFilterType(name);
				if(name==R.string.filter_seat_choose){
					//舱位
					UleLog.debug(this.toString(), "========================="+seatType);
					// The seat sub-screen gets the current code, while the others get the row's
					// shown text as "chooseinfoflag".
					data.putString("filter_seat_type", seatType);
					// The title resource id goes in as the request code, which onActivityResult
					// switches on.
					goActyForResult(FlightSubFilterActivity.class, name, data);
				}else if(name==R.string.filter_airport_choose){
					//机场信息
					data.putString("chooseinfoflag", filterResultText.getText().toString() );
					goActyForResult(FlightAirportFilterActivity.class, name, data);
				}else{
					data.putString("chooseinfoflag", filterResultText.getText().toString() );
					goActyForResult(FlightSubFilterActivity.class, name, data);
				}
			}
		});
		// Registering the row lets later results and resets find it by the same id.
		filters.put(name, v);	
		
	}
	
	/***
	 * 向筛选结果类型的intent写入数据；<br>
	 * @param name 筛选条件名称的资源id:<br>
	 * (1)时间-1000;<br>
	 * (2)机场-1001;<br>
	 * (3)舱位-1002;<br>
	 * (4)航空-1003.<br>
	 * @return 设置好后的bundle
	 * ***/
	private Bundle setFilterType(int name){
		// Maps a title id to the filter type code the sub-screen reads; an unknown id gives a
		// bundle without "filter_type".
		Bundle data=new Bundle();
		switch(name){
		case R.string.filter_time_choose:{
			data.putInt("filter_type", 1000);
		}break;
		case R.string.filter_airport_choose:{
			data.putInt("filter_type", 1001);
		}break;
		case R.string.filter_seat_choose:{
			data.putInt("filter_type", 1002);
		}break;
		case R.string.filter_company_choose:{
			data.putInt("filter_type", 1003);
		}break;
		default:
			break;
		}
		return data;
	}
	
	/***
	 * 设置helper相应的数据
	 * @param name 筛选条件名称的资源id
	 * ***/
	private void setHelperDatas(int name){
		// Only the airport and airline filters need lists pushed into the helper; time and seat
		// set nothing here.
		switch(name){
		case R.string.filter_airport_choose:{//机场处理
			filterHelper.setDepPortDatas(mainData.depPortInfo);
			filterHelper.setArrPortDatas(mainData.arrPortInfo);
		}break;
		case R.string.filter_company_choose:{//航空公司处理
			filterHelper.setCompanyDatas(mainData.airlineInfo);
		}break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case R.string.filter_time_choose:	processTimeResult(requestCode,resultCode,data);break;
		case R.string.filter_airport_choose:processAirportResult(requestCode,resultCode,data);break;
		case R.string.filter_seat_choose:	processSeatResult(requestCode,resultCode,data);break;
		case R.string.filter_company_choose:processCompanyResult(requestCode,resultCode,data);break;
		default:break;
		}
	}
	
	private void processTimeResult(int code,int resultCode, Intent data){
		if(resultCode==RESULT_OK){
			// A null time result clears the time filter and shows the default text.
			timeObj=(FilterTimeObj)data.getSerializableExtra("result_time");
			if(timeObj!=null){
				setFilterResult(code,timeObj.showTime);
			}else{
				setFilterResult(code,getString(R.string.filter_result_default));
			}
		}
	}
	
	private void processAirportResult(int code,int resultCode, Intent data){
		if(resultCode==RESULT_OK){
			// The row shows "departure/arrival", with the default text for a missing side; for
			// example, only departure X gives "X/" followed by the default text, and when both are
			// missing only the default text is shown.
			StringBuilder sb=new StringBuilder();
			depAirport=(AirportInfo)data.getSerializableExtra("result_dep_airport");
			if(depAirport!=null){
				sb.append(depAirport.portName);
			}else{
				sb.append(getString(R.string.filter_result_default));
			}
			sb.append("/");
			arrAirport=(AirportInfo)data.getSerializableExtra("result_arr_airport");
			if(arrAirport!=null){
				sb.append(arrAirport.portName);
			}else{
				sb.append(getString(R.string.filter_result_default));
			}
			if(depAirport==null && arrAirport==null){
				setFilterResult(code,getString(R.string.filter_result_default));
			}else{
				setFilterResult(code,sb.toString());
			}
		}
	}
	
	private void processSeatResult(int code,int resultCode, Intent data){
		if(resultCode==RESULT_OK){
			// A missing seat result still shows the economy label here.
			seatObj=(FilterSeatObj)(data.getSerializableExtra("result_seat"));
			if(seatObj!=null){
				setFilterResult(code,seatObj.seatName);
			}else{
				setFilterResult(code,"经济舱");
			}
		}
	}
	
	private void processCompanyResult(int code,int resultCode, Intent data){
		if(resultCode==RESULT_OK){
			companyInfo=(AirlineInfo)data.getSerializableExtra("result_company");
			if(companyInfo!=null){
				setFilterResult(code,companyInfo.airName);
			}else{
				setFilterResult(code, getString(R.string.filter_result_default));
			}
		}
	}
	
	private void setFilterResult(int i,String text){
		View v=filters.get(i);
		if(v!=null){
			TextView resultText=(TextView)v.findViewById(R.id.filter_result);
			resultText.setText(text);
			// Matching text on either seat name updates seatType, so the reset and the seat
			// results both change the code sent on the next seat click.
			if(text.equals(getString(R.string.seat_name_a))){
				seatType=getString(R.string.seat_type_a);
			}else if(text.equals(getString(R.string.seat_name_b))){
				seatType=getString(R.string.seat_type_b);
			}
		}
	}
	
	private void initFilterResult(){
		// The starting state is read from the launching intent through the same handlers, as if
		// the sub-screens had returned OK.
		processTimeResult(R.string.filter_time_choose,RESULT_OK,getIntent());
		// The seat handler runs only when a seat extra exists, so without one the row keeps the
		// text set from seatType.
		if(getIntent().getSerializableExtra("result_seat")!=null){
			processSeatResult(R.string.filter_seat_choose,RESULT_OK,getIntent());
		}
		processAirportResult(R.string.filter_airport_choose,RESULT_OK,getIntent());
		processCompanyResult(R.string.filter_company_choose,RESULT_OK,getIntent());
	}
}
