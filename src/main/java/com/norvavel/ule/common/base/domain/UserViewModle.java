/*
 * Wraps the nested "userInfo" object through the one-argument UserInfo constructor, so it reads
 * the "userID" key set. The field stays null when the object is absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UserViewModle extends ResultViewModle {
	public UserInfo UserInfo;

	public UserViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if(jsn.has("userInfo")){
			UserInfo = new UserInfo(jsn.getJSONObject("userInfo"));
		}
	}
}
