/*
 * Extends the shared result model with an order ID: the base constructor reads the same JSON
 * object first, then "reqNo" is copied as text if present and otherwise left null.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestViewModle extends ResultViewModle {
	/**
	 * reqNo 订单的ID
	 */
	public String reqNo;
	
	
	
	public RequestViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if (jsn.has("reqNo")) {
            reqNo= jsn.optString("reqNo");
        }
	}
}
