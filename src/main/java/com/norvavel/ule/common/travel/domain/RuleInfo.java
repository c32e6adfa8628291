/*
 * Holds a fare's refund and change rule texts, plus "noteEi", each read from a JSON object only
 * when its key is present.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RuleInfo implements Serializable {
	/**
	 * 退票限制
	 */
	public String backRule;
	public String noteEi;
	/**
	 * 改签限制
	 */
	public String changeRule;

	
	public RuleInfo(JSONObject jsn) throws JSONException{
		if (jsn.has("backRule")) {
			// getString, unlike optString, may throw JSONException, which the constructor passes
			// on to its caller.
			backRule = jsn.getString("backRule");
        }
		if (jsn.has("noteEi")) {
			noteEi = jsn.getString("noteEi");
        }
		if (jsn.has("changeRule")) {
			changeRule = jsn.getString("changeRule");
        }
	}

}
