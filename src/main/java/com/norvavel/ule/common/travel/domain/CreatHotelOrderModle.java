/*
 * Reads the created order's escOrderid string from the response JSON. It stays null when the key
 * is absent.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatHotelOrderModle extends ResultViewModle {
	public String escOrderid;

	public CreatHotelOrderModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if (jsn.has("escOrderid")) {
			escOrderid = jsn.optString("escOrderid");
		}
	}

}
