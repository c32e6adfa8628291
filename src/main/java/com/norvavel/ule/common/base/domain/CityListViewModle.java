/*
 * Reads a result response and turns its cityInfo array into a list of City objects.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListViewModle extends ResultViewModle {
	public List<City> cityInfo = new ArrayList<City>();

	public CityListViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		try {
			// A missing or non-array cityInfo is printed and leaves the list empty.
			JSONArray data = jsn.getJSONArray("cityInfo");
			for (int i = 0; i < data.length(); i++) {
				try {
					// A failing element is printed and skipped, and the loop continues with the
					// next one.
					cityInfo.add(new City(data.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
