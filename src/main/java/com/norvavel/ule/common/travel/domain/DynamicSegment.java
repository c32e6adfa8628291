/*
 * Groups the flights of one segment with a count, both read from JSON. The count stays text and is
 * not checked against the number of flights parsed.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicSegment implements Serializable {

	private static final long serialVersionUID = 1L;
	public String count;
	public List<DynamicFlightInfo> flights = new ArrayList<DynamicFlightInfo>();

	public DynamicSegment(JSONObject jsn) throws JSONException {
		if (jsn.has("count")) {
			this.count = jsn.optString("count");
		}
		if (jsn.has("flights")) {
			JSONArray ja = jsn.optJSONArray("flights");
			// A non-object element makes getJSONObject throw; it is caught and skipped, so the
			// constructor's declared JSONException never comes from this loop.
			for (int i = 0; i < ja.length(); i++) {
				try {
					flights.add(new DynamicFlightInfo(ja.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
