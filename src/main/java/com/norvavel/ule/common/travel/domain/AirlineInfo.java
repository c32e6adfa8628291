/*
 * Holds an airline's code and name read from one JSON object. Either field stays null when its key
 * is absent.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class AirlineInfo implements Serializable {

	private static final long serialVersionUID = 4160288964569276364L;
	public String airCode;// 航空公司简拼
	public String airName;// 航空公司名称
	public AirlineInfo(JSONObject jsn) {
		if(jsn.has("airCode")){
			airCode=jsn.optString("airCode");
		}
		if(jsn.has("airName")){
			airName=jsn.optString("airName");
		}
	}

}
