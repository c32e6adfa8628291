/*
 * Reads the paging total from the countNum key as a string; it stays null when the key is absent.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class Page implements Serializable {

    public Page(JSONObject json) {
    	if(json.has("countNum")){
    		this.countNum = json.optString("countNum");
    	}
    }
    /**
     * 总数 
     * */
	public String countNum;

}
