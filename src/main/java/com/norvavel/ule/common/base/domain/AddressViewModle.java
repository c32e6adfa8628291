/*
 * Reads a result response and wraps its single addressInfo object as an Address.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressViewModle extends ResultViewModle {

	public Address addressInfo;

	public AddressViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		try {
			// If addressInfo is missing or not an object, addressInfo stays null.
			addressInfo = new Address(jsn.getJSONObject("addressInfo"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
