/*
 * Reads a result response and turns its areaInfo array into a list of Area objects.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaListViewModle extends ResultViewModle {
	public List<Area> areaInfo = new ArrayList<Area>();

	public AreaListViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		try {
			// If the array is missing or invalid, the exception is swallowed without a log and
			// areaInfo stays empty.
			JSONArray data = jsn.getJSONArray("areaInfo");
			for (int i = 0; i < data.length(); i++) {
				try {
					// An element that fails to parse is printed and skipped.
					areaInfo.add(new Area(data.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
	}
}
