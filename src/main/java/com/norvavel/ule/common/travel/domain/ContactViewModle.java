/*
 * Builds personInfo with one PersonInfo per element of the "personInfo" array. The list is empty,
 * never null, when the key is absent.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactViewModle extends ResultViewModle {
	public List<PersonInfo> personInfo = new ArrayList<PersonInfo>();

	public ContactViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if (jsn.has("personInfo")) {
			JSONArray ja = jsn.optJSONArray("personInfo");
			for (int i = 0; i < ja.length(); i++) {
				// An element that fails to build is printed and skipped, so the list can hold
				// fewer entries than the array.
				try {
					personInfo.add(new PersonInfo(ja.optJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
