/*
 * Reads one product color: its name, its id and the specifications listed under it.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrdColor {

	public String colorName;
	public String colorId;
	public List<PrdSpecification> specifications = new ArrayList<PrdSpecification>();

	public PrdColor(JSONObject jsn) throws JSONException {

		if (jsn.has("colorName")) {
			colorName = jsn.getString("colorName");
		}
		if (jsn.has("colorId")) {
			colorId = jsn.getString("colorId");
		}
		if (jsn.has("specifications")) {

			JSONArray ja = jsn.getJSONArray("specifications");
			for (int i = 0; i < ja.length(); i++) {
				// A specification that fails to parse is printed and skipped. The list stays empty
				// when the specifications key is absent.
				try {
					PrdSpecification data = new PrdSpecification(ja.getJSONObject(i));
					specifications.add(data);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

	}

}
