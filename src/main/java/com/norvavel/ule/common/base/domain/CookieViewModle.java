/*
 * Reads a result response plus an optional value string, which stays null when the key is absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieViewModle extends ResultViewModle {

	public String value;
	
	public CookieViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if(jsn.has("value")){
			this.value = jsn.optString("value");
		}
	}

}
