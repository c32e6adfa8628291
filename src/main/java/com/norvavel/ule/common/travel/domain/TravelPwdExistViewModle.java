/*
 * Reads whether a payment password is set: after the ResultViewModle constructor runs,
 * isSetPaymentPwd is copied from the JSON as a string, or stays null when the key is absent.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机票支付密码存在viewModle
 */
public class TravelPwdExistViewModle extends ResultViewModle {
	public String isSetPaymentPwd;

	public TravelPwdExistViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if(jsn.has("isSetPaymentPwd")){
			isSetPaymentPwd = jsn.getString("isSetPaymentPwd");
		}
	}
}
