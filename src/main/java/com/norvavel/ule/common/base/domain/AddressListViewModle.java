/*
 * Reads a result response and turns its addressInfo array into a list of Address objects. The list
 * stays empty when the array is absent.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListViewModle extends ResultViewModle {
	public List<Address> addressInfo = new ArrayList<Address>();

	public AddressListViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		try {
			// A missing or non-array addressInfo throws here. The outer catch prints the error and
			// leaves the list empty.
			JSONArray data = jsn.getJSONArray("addressInfo");
			for (int i = 0; i < data.length(); i++) {
				try {
					// A bad element is printed and skipped, so the list can be shorter than the
					// array.
					addressInfo.add(new Address(data.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
