/*
 * Reads the "points" string from the response. The field stays the empty string, never null, when
 * the key is absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalPointsViewModle extends ResultViewModle {
	public String points="";

	public TotalPointsViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if(jsn.has("points")){
			points=jsn.optString("points");
		}
	}
}
