/*
 * Builds the list of index entries from the "indexInfo" array, one item per element in array
 * order.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirticketIndexViewModle extends ResultViewModle {
	public ArrayList<AirticketIndexItem> indexInfo;

	public AirticketIndexViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		// The list is created before the key check, so indexInfo is empty rather than null when
		// the response has no array. A non-object element makes getJSONObject throw out of the
		// constructor.
		indexInfo=new ArrayList<AirticketIndexItem>();
		if (jsn.has("indexInfo")) {
			JSONArray ja = jsn.optJSONArray("indexInfo");
			for (int i = 0; i < ja.length(); i++) {
				indexInfo.add(new AirticketIndexItem(ja.getJSONObject(i)));
			}
		}

	}
}
