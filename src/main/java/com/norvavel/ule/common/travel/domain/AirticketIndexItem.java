/*
 * Holds one index entry's detail text and picture URL, each null when its key is absent.
 */
package com.norvavel.ule.common.travel.domain;

import org.json.JSONObject;

public class AirticketIndexItem {

	public String detail;
	public String picUrl;

	public AirticketIndexItem(JSONObject jsn) {
		if (jsn.has("detail")) {
			detail = jsn.optString("detail");
		}
		if (jsn.has("picUrl")) {
			picUrl = jsn.optString("picUrl");
		}
	}

}
