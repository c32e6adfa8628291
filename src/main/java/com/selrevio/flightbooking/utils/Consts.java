package com.selrevio.flightbooking.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;

import com.norvavel.ule.api.base.ConstData;
import com.selrevio.flightbooking.R;

/**
 * 公共数据：航空公司图标、酒店担保银行列表、旅客类型
 */
public class Consts {

	/** 航空公司二字码（大写） -> 图标资源 id **/
	public static Map<String, Integer> airlineIcons;
	/** 热门银行 **/
	public static List<String> hotelHotBankList;
	/** 全部银行 **/
	public static List<String> hotelBankList;
	/** 境外银行 **/
	public static List<String> hotelOverseasBankList;
	/** 旅客类型编码 -> 名称 **/
	public static Map<String, String> clientType;

	/**
	 * 航空公司图标以二字码命名（R.drawable.ca 等）
	 */
	public static void initAirLineIcons(Context context) {
		Map<String, Integer> icons = new HashMap<String, Integer>();
		for (Field f : R.drawable.class.getFields()) {
			String name = f.getName();
			if (name.length() == 2) {
				try {
					icons.put(name.toUpperCase(), f.getInt(null));
				} catch (IllegalAccessException e) {
					// public static 字段，不会发生
				}
			}
		}
		airlineIcons = icons;
	}

	public static void initHotelHotBankList(Context context) {
		hotelHotBankList = readArray(context, R.array.hotelhotbanklist);
	}

	public static void initHotelBankList(Context context) {
		hotelBankList = readArray(context, R.array.hotelbanklist);
	}

	public static void initHotelOverseasBankList(Context context) {
		hotelOverseasBankList = readArray(context, R.array.hoteloverseasbanklist);
	}

	public static void initClientTypes() {
		Map<String, String> types = new HashMap<String, String>();
		types.put(ConstData.BOARDING_TYPE_ADULT, "成人");
		types.put(ConstData.BOARDING_TYPE_CHILD, "儿童");
		types.put(ConstData.BOARDING_TYPE_BABY, "婴儿");
		clientType = types;
	}

	private static List<String> readArray(Context context, int id) {
		return new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(id)));
	}
}
