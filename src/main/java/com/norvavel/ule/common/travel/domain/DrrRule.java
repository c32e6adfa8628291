/*
 * Wraps one rule description, read from the capitalised key "Description"; without that key the
 * description stays null.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class DrrRule implements Serializable {
	//预订规则描述
	public String description;
	public DrrRule(JSONObject json){
		if(json.has("Description")){
			this.description=json.optString("Description");
		}
	}
}
