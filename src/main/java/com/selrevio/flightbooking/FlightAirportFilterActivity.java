/*
 * Builds the departure and arrival airport pickers for a flight filter and returns the chosen
 * airports. initView inflates the layout and wires the confirm button. setFilter fills each
 * section from filterHelper with a default row first and then one row per airport, preselecting
 * any row whose portName equals the inherited depairport or arrairport value. Tapping a row leaves
 * only that row highlighted in its section and stores the choice in _depAirport or _arrAirport.
 * goBackWithFilter packs these choices into the result, and a section whose list is null or empty
 * adds no rows.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.travel.domain.AirportInfo;
import com.selrevio.flightbooking.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

public class FlightAirportFilterActivity extends FlightSubFilterActivity {
	
	private List<AirportInfo> depDatas;
	private List<AirportInfo> arrDatas;
	
	/**
	 * Current choice for each side; null stands for the default row, that is, no airport filter on
	 * that side.
	 */
	private AirportInfo _depAirport;
	private AirportInfo _arrAirport;
	
	/**
	 * Every row view of each section, with the default row first; the tap handlers walk these
	 * lists to clear the old highlight.
	 */
	private List<View> depItems = new ArrayList<View>();
	private List<View> arrItems = new ArrayList<View>();
	
	
	/**
	 * 出发机场视图根布局
	 */
	protected LinearLayout depFilter;
	/**
	 * 到达机场视图根布局
	 */
	protected LinearLayout arrFilter;
	/**
	 * 出发机场过滤器项容器布局
	 */
	protected LinearLayout containerDep;
	/**
	 * 到达机场过滤器项容器布局
	 */
	protected LinearLayout containerArr;
	
	/**
	 * 出发机场标题文本框
	 */
	protected TextView depTitleText;
	/**
	 * 到达城市标题文本框
	 */
	protected TextView arrTitleText;
	
	private Button confirm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}
	
	@Override
	protected void initView() {
		// Only looks up the views; the rows are added later by setFilter into containerDep and
		// containerArr.
		this.setContentView(R.layout.flight_airport_filter_layout);
		depFilter = (LinearLayout) findViewById(R.id.dep_layout);
		arrFilter = (LinearLayout) findViewById(R.id.arr_layout);
		containerDep = (LinearLayout) findViewById(R.id.container_dep);
		containerArr = (LinearLayout) findViewById(R.id.container_arr);
		depTitleText = (TextView) findViewById(R.id.title_dep);
		arrTitleText = (TextView) findViewById(R.id.title_arr);
		
		confirm = (Button) findViewById(R.id.confirm_filter);
		
		confirm.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				goBackWithFilter();
				
			}
			
		});
		
	}
	
	/**
	 * 设置返回筛选条件
	 */
	private void goBackWithFilter(){

		Intent data = new Intent();
		// Each extra is added only when an airport is picked, so a missing key means no filter on
		// that side; the result is RESULT_OK even when both are null.
		if(_depAirport != null){
			data.putExtra("result_dep_airport", _depAirport);
		}
		if(_arrAirport != null){
			data.putExtra("result_arr_airport", _arrAirport);
		}
		
		setResult(RESULT_OK, data);
		finish();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		
		
		
		
	}
	
	@Override
	protected void setFilter() {
		LayoutInflater inflater = LayoutInflater.from(this);
		
		//添加出发机场过滤器
		depDatas = filterHelper.getDepAirportDatas();
		// The section is made visible only here; with no airport data it keeps the visibility the
		// layout gives it.
		if(depDatas != null && depDatas.size() > 0){
			depFilter.setVisibility(View.VISIBLE);
			// Only the first airport's city is used as the section heading.
			depTitleText.setText(depDatas.get(0).city);
			
			// This default row, added ahead of the airports, stands for no departure filter.
			View firstV = inflater.inflate(R.layout.filter_sub_item_layout, null);
			LinearLayout.LayoutParams Fparams = 
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
							UtilTools.dip2Px(this, 52.0f));
			containerDep.addView(firstV, Fparams);
			TextView first = (TextView) firstV.findViewById(R.id.filter_sub_name);
			first.setText(R.string.filter_result_default);
			final ImageView firstIcon = (ImageView) firstV.findViewById(R.id.choosed_icon);
			firstV.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Resets every row, this one included, to gray with its icon hidden, then
					// marks the tapped row green; after a tap only one row in the section is
					// highlighted.
					for(int j = 0; j < depItems.size(); j++){
						ImageView chose = (ImageView) depItems.get(j).findViewById(R.id.choosed_icon);
						TextView choseText = (TextView) depItems.get(j).findViewById(R.id.filter_sub_name);
						if(chose != null){
							chose.setVisibility(View.INVISIBLE);
						}
						if(choseText != null){
							choseText.setTextColor(Color.DKGRAY);
						}
					}
					((ImageView) v.findViewById(R.id.choosed_icon))
						.setVisibility(View.VISIBLE);
					((TextView) v.findViewById(R.id.filter_sub_name))
						.setTextColor(Color.rgb(1, 177, 84));
					// Choosing the default row drops any departure airport picked earlier.
					_depAirport = null;
				}
				
			});
			depItems.add(firstV);
			
			// Set to the icon of a row that matches the incoming name; it stays null when nothing
			// matches, and that null makes the default row the highlighted one further down.
			ImageView c1 = null;
			for(int i = 0; i < depDatas.size(); i++){
				// Final copy of the loop index, so each click handler captures its own row's
				// position.
				final int temp = i;
				View v = inflater.inflate(R.layout.filter_sub_item_layout, null);
				LinearLayout.LayoutParams params = 
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
								UtilTools.dip2Px(this, 52.0f));
				containerDep.addView(v, params);
				final TextView nameText = (TextView) v.findViewById(R.id.filter_sub_name);
				nameText.setText(depDatas.get(i).portName);
				v.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						for(int j = 0; j < depItems.size(); j++){
							ImageView chose = (ImageView) depItems.get(j).findViewById(R.id.choosed_icon);
							TextView choseText = (TextView) depItems.get(j).findViewById(R.id.filter_sub_name);
							if(chose != null){
								chose.setVisibility(View.INVISIBLE);
							}
							if(choseText != null){
								choseText.setTextColor(Color.DKGRAY);
							}
						}
						((ImageView) v.findViewById(R.id.choosed_icon))
							.setVisibility(View.VISIBLE);
						((TextView) v.findViewById(R.id.filter_sub_name))
							.setTextColor(Color.rgb(1, 177, 84));
						
						_depAirport = depDatas.get(temp);
					}
					
				});
				// Preselects by name from the inherited depairport; a null or empty value
				// preselects nothing. For example, with depairport "A" and rows "A" and "B", row A
				// is green and _depAirport holds it. If several rows share the name, all of them
				// are highlighted and the last one is kept.
				if(depairport != null && !depairport.equals("")){
					UleLog.debug(this.toString(), depDatas.get(i).portName + "=========================" + depairport);
					if(depDatas.get(i).portName.equals(depairport)){
						nameText.setTextColor(Color.rgb(1, 177, 84));
						c1 = (ImageView) v.findViewById(R.id.choosed_icon);
						c1.setVisibility(View.VISIBLE);
						_depAirport = depDatas.get(temp);
					}
				}
				depItems.add(v);
			}
			// With no matching row, the default row shows as selected, so the screen agrees with
			// having no departure airport chosen.
			if(c1 == null){
				first.setTextColor(Color.rgb(1, 177, 84));
				firstIcon.setVisibility(View.VISIBLE);
			}
		}
		
		
		//添加到达机场过滤器
		arrDatas = filterHelper.getArrAirportDatas();
		// The arrival section repeats the departure logic using containerArr, arrItems, arrairport
		// and _arrAirport.
		if(arrDatas != null && arrDatas.size() > 0){
			arrFilter.setVisibility(View.VISIBLE);
			arrTitleText.setText(arrDatas.get(0).city);
			
			View firstV = inflater.inflate(R.layout.filter_sub_item_layout, null);
			LinearLayout.LayoutParams Fparams = 
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
							UtilTools.dip2Px(this, 52.0f));
			containerArr.addView(firstV, Fparams);
			TextView first = (TextView) firstV.findViewById(R.id.filter_sub_name);
			first.setText(R.string.filter_result_default);
			final ImageView firstIcon = (ImageView) firstV.findViewById(R.id.choosed_icon);
			firstV.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Same reset as in the departure section, applied across the arrival rows.
					for(int j = 0; j < arrItems.size(); j++){
						ImageView chose = (ImageView) arrItems.get(j).findViewById(R.id.choosed_icon);
						TextView choseText = (TextView) arrItems.get(j).findViewById(R.id.filter_sub_name);
						if(chose != null){
							chose.setVisibility(View.INVISIBLE);
						}
						if(choseText != null){
							choseText.setTextColor(Color.DKGRAY);
						}
					}
					((ImageView) v.findViewById(R.id.choosed_icon))
						.setVisibility(View.VISIBLE);
					((TextView) v.findViewById(R.id.filter_sub_name))
						.setTextColor(Color.rgb(1, 177, 84));
					// Choosing the default row drops any arrival airport picked earlier.
					_arrAirport = null;
				}
				
			});
			arrItems.add(firstV);
			
			// Set only when an arrival row matches arrairport; null leaves the default row
			// highlighted below.
			ImageView c2 = null;
			for(int i = 0; i < arrDatas.size(); i++){
				final int temp = i;
				View v = inflater.inflate(R.layout.filter_sub_item_layout, null);
				LinearLayout.LayoutParams params = 
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
								UtilTools.dip2Px(this, 52.0f));
				containerArr.addView(v, params);
				final TextView nameText = (TextView) v.findViewById(R.id.filter_sub_name);
				nameText.setText(arrDatas.get(i).portName);
				v.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						for(int j = 0; j < arrItems.size(); j++){
							ImageView chose = (ImageView) arrItems.get(j).findViewById(R.id.choosed_icon);
							TextView choseText = (TextView) arrItems.get(j).findViewById(R.id.filter_sub_name);
							if(chose != null){
								chose.setVisibility(View.INVISIBLE);
							}
							if(choseText != null){
								choseText.setTextColor(Color.DKGRAY);
							}
						}
						((ImageView) v.findViewById(R.id.choosed_icon))
							.setVisibility(View.VISIBLE);
						((TextView) v.findViewById(R.id.filter_sub_name))
							.setTextColor(Color.rgb(1, 177, 84));
						
						_arrAirport = arrDatas.get(temp);
					}
					
				});
				// A null or empty arrairport preselects nothing; otherwise every row whose
				// portName matches is highlighted, and the last one is kept as _arrAirport.
				if(arrairport != null && !arrairport.equals("")){
					UleLog.debug(this.toString(), arrDatas.get(i).portName + "=========================" + arrairport);
					if(arrDatas.get(i).portName.equals(arrairport)){
						nameText.setTextColor(Color.rgb(1, 177, 84));
						c2 = (ImageView) v.findViewById(R.id.choosed_icon);
						c2.setVisibility(View.VISIBLE);
						_arrAirport = arrDatas.get(temp);
					}
				}
				arrItems.add(v);
			}
			// With no matching row, the default row shows as selected, so the screen agrees with
			// having no arrival airport chosen.
			if(c2 == null){
				first.setTextColor(Color.rgb(1, 177, 84));
				firstIcon.setVisibility(View.VISIBLE);
			}
		}
		
		
	}
	
	
}
