/*
 * Adds a terminal list of TerminalBus entries to the shared result model; after super(jsn), each
 * element of the terminal array becomes one entry, and an element that fails to convert is printed
 * and skipped.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 机场巴士
 */
public class LoadAirportBusModle extends ResultViewModle{
	
	public List<TerminalBus> terminal = new ArrayList<TerminalBus>();
	
	public LoadAirportBusModle(JSONObject jsn) throws JSONException{
		super(jsn);
		if(jsn.has("terminal")){
			JSONArray jsonArray = jsn.optJSONArray("terminal");
			for(int i=0; i<jsonArray.length(); i++){
				try {
					terminal.add(new TerminalBus(jsonArray.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
