/*
 * A departure-time filter option: the text shown, paired with the time range it stands for.
 * getDefault supplies the preset list from string resources.
 */
package com.selrevio.flightbooking.obj;

import android.content.Context;

import com.selrevio.flightbooking.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterTimeObj implements Serializable{
	
	/**
	 * 属性
	 * 1、showTime	显示文字
	 * 2、actTime	对应时间段
	 */
	private static final long serialVersionUID = 7465974471588343718L;
	public String showTime;
	public String actTime;
	
	public FilterTimeObj(String show,String act){
		showTime=show;
		actTime=act;
	}
	
	/**
	 * Returns a new list on each call, with three entries in order a, b, c, each text read through
	 * the given Context.
	 */
	public static List<FilterTimeObj> getDefault(Context context){
		List<FilterTimeObj> defaultDatas=new ArrayList<FilterTimeObj>();
		FilterTimeObj obj=new FilterTimeObj(context.getString(R.string.time_show_a),
				context.getString(R.string.time_act_a));
		defaultDatas.add(obj);
		FilterTimeObj obj1=new FilterTimeObj(context.getString(R.string.time_show_b),
				context.getString(R.string.time_act_b));
		defaultDatas.add(obj1);
		FilterTimeObj obj2=new FilterTimeObj(context.getString(R.string.time_show_c),
				context.getString(R.string.time_act_c));
		defaultDatas.add(obj2);
		return defaultDatas;
	}
}
