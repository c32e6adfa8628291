/*
 * Reads a result response plus an imgUrl string, defaulting to an empty string when the key is
 * absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarModle extends ResultViewModle {

	public String imgUrl;
	
	public AvatarModle(JSONObject object) throws JSONException {
		super(object);
		imgUrl = "";
		if (object.has("imgUrl")) {
			imgUrl = object.getString("imgUrl");
		}
	}

}
