/*
 * Wraps a single image URL, which stays null when the imgUrl key is missing.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class PrdImage {

	public String imgUrl;
	public PrdImage(JSONObject jsn) throws JSONException {

		if (jsn.has("imgUrl")) {
			imgUrl = jsn.getString("imgUrl");
		}
	}

}
