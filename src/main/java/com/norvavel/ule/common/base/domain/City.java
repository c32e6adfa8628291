/*
 * Holds a city id and name read from JSON.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class City implements Serializable {

	private static final long serialVersionUID = 1928711353899811116L;

	/**
	 * 城市id
	 */
	public String cityId;

	/**
	 *  城市名称
	 */
	public String cityName;
	
	public City(JSONObject jsn) throws JSONException {
		
		// The has check comes before optString, so an absent key leaves the field null instead of
		// the empty string optString would give.
		if(jsn.has("cityId")){
			this.cityId = jsn.optString("cityId");
		}
		if(jsn.has("cityName")){
			this.cityName = jsn.optString("cityName");
		}
		
	}

}
