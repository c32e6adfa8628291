/*
 * Reads the "tn" string from the response JSON. The field stays null when the key is absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayTnViewModle extends ResultViewModle {
	public String tn;

	public UnionPayTnViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if(jsn.has("tn")){
			tn=jsn.getString("tn");
		};
	}

}
