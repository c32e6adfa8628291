/*
 * Collects saved-hotel entries from the "data" array of a result object, after ResultViewModle
 * reads the shared part.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelCollectionModel extends  ResultViewModle {
	public ArrayList<HotelCollection> collections = new ArrayList<HotelCollection>();

	public HotelCollectionModel() {
		super();
	}

	public HotelCollectionModel(JSONObject json) throws JSONException {
		super(json);
		if(json.has("data")){
			JSONArray ja=json.optJSONArray("data");
			for (int i = 0; i < ja.length(); i++) {
				try {
					// optJSONObject gives null for a non-object element, and the HotelCollection
					// constructor then fails on json.has; the catch prints that and skips the
					// element.
					collections.add(new HotelCollection(ja.optJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
