/*
 * Builds a response model whose provinceInfo list holds one Province per object in the
 * "provinceInfo" JSON array, after passing the JSON to the parent constructor. If the key is
 * missing or not an array, the list stays empty.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceListViewModle extends ResultViewModle {
	public List<Province> provinceInfo = new ArrayList<Province>();

	public ProvinceListViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		try {
			JSONArray data = jsn.getJSONArray("provinceInfo");
			for (int i = 0; i < data.length(); i++) {
				// An element that fails to build is skipped, and the remaining elements still
				// load.
				try {
					provinceInfo.add(new Province(data.getJSONObject(i)));
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}
}
