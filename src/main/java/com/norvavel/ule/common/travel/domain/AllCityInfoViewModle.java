/*
 * Collects city entries from a response into three lists: all cities, hot cities and the lookup
 * list. Two different keys feed each of the first two lists, so either response shape fills them.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCityInfoViewModle extends ResultViewModle {
	public List<CityInfo> cityInfo = new ArrayList<CityInfo>();// 城市列表
	public List<CityInfo> hotInfo = new ArrayList<CityInfo>();// 热门搜索城市
	public List<CityInfo> cityQuery = new ArrayList<CityInfo>();// 左划查询用城市列表

	/**
	 * Builds the model with three empty lists and no JSON input.
	 */
	public AllCityInfoViewModle() {
	}

	public AllCityInfoViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if (jsn.has("citys")) {
			JSONArray ja = jsn.optJSONArray("citys");
			// An element that is not an object passes null to CityInfo, whose constructor then
			// throws. The catch prints the exception and moves on to the next element.
			for (int i = 0; i < ja.length(); i++) {
				try {
					cityInfo.add(new CityInfo(ja.optJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (jsn.has("topCity")) {
			JSONArray ja = jsn.optJSONArray("topCity");
			for (int i = 0; i < ja.length(); i++) {
				try {
					hotInfo.add(new CityInfo(ja.optJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (jsn.has("cityList")) {
			JSONArray ja = jsn.optJSONArray("cityList");
			for (int i = 0; i < ja.length(); i++) {
				try {
					cityQuery.add(new CityInfo(ja.optJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Appends after any "citys" entries. For example, with 3 and 2 items, cityInfo holds 5,
		// with the "citys" ones first.
		if (jsn.has("cityInfo")) {
			JSONArray ja = jsn.optJSONArray("cityInfo");
			for (int i = 0; i < ja.length(); i++) {
				try {
					cityInfo.add(new CityInfo(ja.optJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Likewise appends to hotInfo after any "topCity" entries.
		if (jsn.has("hotInfo")) {
			JSONArray ja = jsn.optJSONArray("hotInfo");
			for (int i = 0; i < ja.length(); i++) {
				try {
					hotInfo.add(new CityInfo(ja.optJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
