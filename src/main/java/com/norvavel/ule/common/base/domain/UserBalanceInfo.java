/*
 * Reads three balance strings from the response JSON: account, card and gift-card balances. Each
 * starts as the empty string, so an absent key yields "" rather than null, and the amounts are not
 * parsed as numbers.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBalanceInfo extends ResultViewModle {
	public String accountBalance="";
	public String uleCardBalance="";
	public String giftCardBalance="";
	public UserBalanceInfo(JSONObject obj) throws JSONException {
		super(obj);
		if(obj.has("accountBalance")){
			accountBalance=obj.getString("accountBalance");
		}
		if(obj.has("uleCardBalance")){
			uleCardBalance=obj.getString("uleCardBalance");
		}
		if(obj.has("giftCardBalance")){
			giftCardBalance=obj.getString("giftCardBalance");
		}
	}

}
