/*
 * A seat filter option: a display name paired with the matching seat type value. getDefault builds
 * the preset options from string resources.
 */
package com.selrevio.flightbooking.obj;

import android.content.Context;

import com.selrevio.flightbooking.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterSeatObj implements Serializable{
	
	/**
	 * 属性
	 * 1、seatName		描述
	 * 2、seatType		对应航班类型
	 */
	private static final long serialVersionUID = -306216753337899541L;
	public String seatName;
	public String seatType;
	
	public FilterSeatObj(String seat_name,String seat_type){
		seatName=seat_name;
		seatType=seat_type;
	}

	/**
	 * Returns a new list on each call, holding two entries in order a then b; the Context is
	 * needed to resolve the strings.
	 */
	public static List<FilterSeatObj> getDefault(Context context) {
		List<FilterSeatObj> objs=new ArrayList<FilterSeatObj>();
		FilterSeatObj obj=new FilterSeatObj(context.getString(R.string.seat_name_a),
				context.getString(R.string.seat_type_a));
		objs.add(obj);
		FilterSeatObj obj1=new FilterSeatObj(context.getString(R.string.seat_name_b),
				context.getString(R.string.seat_type_b));
		objs.add(obj1);
		return objs;
	}
}
