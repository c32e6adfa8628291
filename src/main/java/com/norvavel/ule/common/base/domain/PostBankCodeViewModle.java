/*
 * Adds the card transaction serial number from serialNoReq to the base result model, leaving it
 * null when absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class PostBankCodeViewModle extends ResultViewModle {

	public String serialNoReq; // 卡交易序列号
	
	 
	public PostBankCodeViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if(jsn.has("serialNoReq")){
			serialNoReq=jsn.getString("serialNoReq");
		}
	}
	
}
