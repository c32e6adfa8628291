/*
 * Adds the city code, province name and isptype strings of a phone area lookup to the base result
 * model.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneAreaViewModle extends ResultViewModle {

	public String citycode;
	public String provincename;
	public String isptype;
	
	 
	public PhoneAreaViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		// Each field stays null when its key is absent. optString returns present values in string
		// form.
		if(jsn.has("citycode")){
			citycode=jsn.optString("citycode");
		}
		if(jsn.has("provincename")){
			provincename=jsn.optString("provincename");
		}
		if(jsn.has("isptype")){
			isptype=jsn.optString("isptype");
		}
	}
	
}
