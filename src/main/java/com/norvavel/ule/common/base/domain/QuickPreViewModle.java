/*
 * Reads the payment fields paymentId, desc, orderNo, orderAmount and paymentTime as strings from
 * the response JSON, after the parent constructor has taken the same object.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickPreViewModle extends ResultViewModle {
	public String paymentId;
	public String desc;
	public String orderNo;
	public String orderAmount;
	public String paymentTime;

	public QuickPreViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		// Each has() check leaves the field null when the key is absent, rather than the empty
		// string optString would give.
		if(jsn.has("paymentId")){
			paymentId=jsn.optString("paymentId");
		}
		if(jsn.has("desc")){
			desc=jsn.optString("desc");
		}
		if(jsn.has("orderNo")){
			orderNo=jsn.optString("orderNo");
		}
		if(jsn.has("orderAmount")){
			orderAmount=jsn.optString("orderAmount");
		}
		if(jsn.has("paymentTime")){
			paymentTime=jsn.optString("paymentTime");
		}
		
	}
}
