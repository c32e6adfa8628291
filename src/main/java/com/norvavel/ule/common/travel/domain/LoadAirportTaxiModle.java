/*
 * Wraps the taxi object of a response in a LoadTaxiInfo after super(jsn); taxi stays null when the
 * key is absent.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 打车
 */
public class LoadAirportTaxiModle extends ResultViewModle{
	
	public LoadTaxiInfo taxi;
	
	public LoadAirportTaxiModle(JSONObject jsn) throws JSONException{
		super(jsn);
		if(jsn.has("taxi")){
			JSONObject taxiJsn = jsn.optJSONObject("taxi");
			taxi = new LoadTaxiInfo(taxiJsn);
		}
		
	}
}
