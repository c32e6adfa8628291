/*
 * Holds one airport entry parsed from JSON, used for both the full and the popular airport lists
 * in LoadAirportListModle.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class LoadAirportListInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * optInt: a missing or non-numeric id gives 0, so 0 cannot be told apart from an absent id.
	 */
	public int airportCityDataId;
	
	public String airportCode;
	
	public String airportName;
	
	public String airportNamePy;
	
	public String cityAirportName;
	
	public String cityName;
	
	public String firstLetter;
	
	/**
	 * False both when the key is absent and when its value is not a boolean.
	 */
	public boolean invalid;
	
	public LoadAirportListInfo(JSONObject jsn){
		if(jsn.has("airportCityDataId")){
			airportCityDataId = jsn.optInt("airportCityDataId");
		}
		if(jsn.has("airportCode")){
			airportCode = jsn.optString("airportCode");
		}
		if(jsn.has("airportName")){
			airportName = jsn.optString("airportName");
		}
		if(jsn.has("airportNamePy")){
			airportNamePy = jsn.optString("airportNamePy");
		}
		if(jsn.has("cityAirportName")){
			cityAirportName = jsn.optString("cityAirportName");
		}
		if(jsn.has("cityName")){
			cityName = jsn.optString("cityName");
		}
		if(jsn.has("firstLetter")){
			firstLetter = jsn.optString("firstLetter");
		}
		if(jsn.has("invalid")){
			invalid = jsn.optBoolean("invalid");
		}
	}
}
