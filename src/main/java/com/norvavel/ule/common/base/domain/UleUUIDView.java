/*
 * Reads the lowercase "uuid" key into UUID. A missing key leaves UUID null and prints the
 * exception rather than failing construction.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UleUUIDView extends ResultViewModle {
	public String UUID;

	public UleUUIDView(JSONObject jsn) throws JSONException {
		super(jsn);
		try {
			UUID=jsn.getString("uuid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
