/*
 * Reads a result response plus the coupon's fields, all kept as strings: amount, status and the
 * date fields are not parsed.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponInfoViewModle extends ResultViewModle {
	public String id;

	public String code;

	public String amount;

	public String typeId;

	public String userId;

	public String status ;

	public String orderId;

	public String usedUserId;
	
	public String usedTime;
	
	public String activeDate;
	
	public String expiredDate;

	public CouponInfoViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		// optString does not throw for a missing key, so an absent field becomes an empty string
		// rather than null.
		try {
			this.id = jsn.optString("id");
			this.code = jsn.optString("code");
			this.amount = jsn.optString("amount");
			this.typeId = jsn.optString("typeId");
			this.userId = jsn.optString("userId");
			this.status = jsn.optString("status");
			this.orderId = jsn.optString("orderId");
			this.usedUserId = jsn.optString("usedUserId");
			this.usedTime = jsn.optString("usedTime");
			this.activeDate = jsn.optString("activeDate");
			this.expiredDate = jsn.optString("expiredDate");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
