/*
 * Reads a result response plus amount, storeName and discountAmount as strings.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCouponModle extends ResultViewModle {
	public String amount;
	public String storeName;
	public String discountAmount;

	public GetCouponModle(JSONObject jsn) throws JSONException {
		super(jsn);
		// Empty defaults are set first, so an absent key leaves an empty string instead of null.
		amount = "";
		storeName = "";
		discountAmount = "";
		if(jsn.has("amount")){
			this.amount = jsn.optString("amount");
		}
		if(jsn.has("storeName")){
			this.storeName = jsn.optString("storeName");
		}
		if(jsn.has("discountAmount")){
			this.discountAmount = jsn.optString("discountAmount");
		}
	}

}
