/*
 * Reads userPicUrl and nickname from the response JSON. Both start as "", so an absent key leaves
 * the empty string rather than null.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUrl extends ResultViewModle {
	public String userPicUrl = "";
	public String nickname = "";

	public UserUrl(JSONObject jsn) throws JSONException {
		super(jsn);
		if (jsn.has("userPicUrl")) {
			userPicUrl = jsn.getString("userPicUrl");
		}
		if (jsn.has("nickname")) {
			nickname = jsn.getString("nickname");
		}
	}

}
