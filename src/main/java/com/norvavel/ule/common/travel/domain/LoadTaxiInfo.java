/*
 * Holds taxi data from JSON: two strings and a list of PriceIndicateInfo built from the
 * priceIndicates array, where an element that fails to convert is printed and skipped while the
 * rest load.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadTaxiInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String priceIndicative;
	
	public String taxiData;
	
	/**
	 * Starts empty, so it is not null after construction even without a priceIndicates key.
	 */
	public List<PriceIndicateInfo> priceIndicates = new ArrayList<PriceIndicateInfo>();
	
	public LoadTaxiInfo(JSONObject jsn) throws JSONException{
		if(jsn.has("priceIndicative")){
			priceIndicative = jsn.optString("priceIndicative");
		}
		if(jsn.has("taxiData")){
			taxiData = jsn.optString("taxiData");
		}
		if(jsn.has("priceIndicates")){
			JSONArray jsonArray = jsn.optJSONArray("priceIndicates");
			for(int i=0; i<jsonArray.length(); i++){
				try {
					priceIndicates.add(new PriceIndicateInfo(jsonArray.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
