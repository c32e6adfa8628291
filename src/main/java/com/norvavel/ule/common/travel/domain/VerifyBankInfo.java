/*
 * Holds the result of checking bank card details: after the ResultViewModle constructor runs,
 * isValid, isNeedVerifyCode and desc are copied as strings from keys of the same name, each left
 * null when its key is missing.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 银行卡信息校验ViewModle
 */
public class VerifyBankInfo extends ResultViewModle {
	public String isValid;
	public String isNeedVerifyCode;
	public String desc;
	public VerifyBankInfo(JSONObject jsn) throws JSONException {
		super(jsn);
		if(jsn.has("isValid")){
			isValid = jsn.optString("isValid");
		}
		if(jsn.has("isNeedVerifyCode")){
			isNeedVerifyCode = jsn.optString("isNeedVerifyCode");
		}
		if(jsn.has("desc")){
			desc = jsn.optString("desc");
		}
	}
}
