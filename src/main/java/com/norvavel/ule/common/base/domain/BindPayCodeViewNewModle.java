/*
 * Reads a result response plus serialNoReq and amount strings from JSON.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPayCodeViewNewModle extends ResultViewModle {

	
	public String serialNoReq;

	public String amount;
	
	public BindPayCodeViewNewModle(JSONObject jsn) throws JSONException {
		super(jsn);
	
		// Each field is set only when its key exists, so an absent key leaves it null rather than
		// empty.
		if(jsn.has("serialNoReq")){
			this.serialNoReq = jsn.optString("serialNoReq");
		}
		
		if(jsn.has("amount")){
			this.amount = jsn.optString("amount");
		}
	}

}
