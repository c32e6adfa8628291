/*
 * Reads the isSetPaymentPwd flag from the response JSON. The boxed field stays null when the key
 * is missing or not a boolean, and the exception is printed instead of thrown.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultHaspwdModle extends ResultViewModle {
	public Boolean isSetPaymentPwd;

	public ResultHaspwdModle(JSONObject jsn) throws JSONException {
		super(jsn);
		try {
			isSetPaymentPwd = jsn.getBoolean("isSetPaymentPwd");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
