/*
 * Wraps a result model around one optional RuleInfo. ruleInfo stays null when the "ruleInfo" key
 * is absent, and a non-object value makes getJSONObject throw JSONException.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

public class RuleViewModle extends ResultViewModle{
	
	public RuleInfo ruleInfo;
	

	public RuleViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if(jsn.has("ruleInfo")){
			ruleInfo = new RuleInfo(jsn.getJSONObject("ruleInfo"));
		}
	}

}
