/*
 * Builds the list of flight notices from the "data" array of a result object, after
 * ResultViewModle has read the shared part.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicNoticeListModle extends ResultViewModle {
	public List<DynamicNoticeInfo> data = new ArrayList<DynamicNoticeInfo>();

	public DynamicNoticeListModle(JSONObject jsn) throws JSONException {
		super(jsn);
		// Each element goes through getJSONObject, which throws for a non-object entry; the catch
		// prints it and skips that entry, so the list can be shorter than the array. When present,
		// the key must hold an array, since optJSONArray gives null otherwise.
		if (jsn.has("data")) {
			JSONArray ja = jsn.optJSONArray("data");
			for (int i = 0; i < ja.length(); i++) {
				try {
					data.add(new DynamicNoticeInfo(ja.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
