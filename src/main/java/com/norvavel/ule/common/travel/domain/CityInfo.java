/*
 * Holds one city's airport code, names, country and id, read from a JSON object. The object can be
 * serialized or cloned.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 城市信息
 */
public class CityInfo implements Serializable,Cloneable {

	private static final long serialVersionUID = 7064806494755658087L;
	public String airport;// 机场简拼
	public String acronym;// 机场名称
	public String cityPinyin;// 城市简拼
	public String cityName;// 城市名称
	public String country;
	public String cityId;// 城市id
	public CityInfo() {

	}
	/**
	 * Object.clone copies each field reference. Because all fields are immutable strings,
	 * reassigning a field on the copy leaves the original unchanged.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public CityInfo(JSONObject jsn) {
		if (jsn.has("airport")) {
			airport = jsn.optString("airport");
		}
		if (jsn.has("acronym")) {
			acronym = jsn.optString("acronym");
		}
		if (jsn.has("cityPinyin")) {
			cityPinyin = jsn.optString("cityPinyin");
		}
		if (jsn.has("cityName")) {
			cityName = jsn.optString("cityName");
		}
		if (jsn.has("country")) {
			country = jsn.optString("country");
		}
		if (jsn.has("cityId")) {
			cityId = jsn.optString("cityId");
		}
	}

	/**
	 * Lists five fields for logging; cityId is left out.
	 */
	@Override
	public String toString() {
		return "CityInfo [airport=" + airport + ", acronym=" + acronym + ", cityPinyin=" + cityPinyin + ", cityName=" + cityName + ", country=" + country + "]";
	}

}
