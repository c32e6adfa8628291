/*
 * Parses a hotel list response. An optional "page" object goes into page, and each element of the
 * capitalized "Hotels" array becomes a Detail in hotels.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllHotelListModel extends ResultViewModle {
	public Page page;
	public ArrayList<Detail> hotels = new ArrayList<Detail>();
	/**
	 * Leaves page null and hotels empty, and reads no JSON.
	 */
	public AllHotelListModel() {}
	public AllHotelListModel(JSONObject jsn) throws JSONException {
		super(jsn);
		if (jsn.has("page")) {
			this.page = new Page(jsn.optJSONObject("page"));
		}
		if (jsn.has("Hotels")) {
			JSONArray js = jsn.optJSONArray("Hotels");
			for (int i = 0; i < js.length(); i++) {
				hotels.add(new Detail(js.optJSONObject(i)));
			}
		}
	}
}
