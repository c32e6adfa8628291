/*
 * Extends the shared result model with a list of TerminalAirline entries: super(jsn) runs first,
 * then each element of the terminal array is wrapped, with a failing element printed and skipped
 * so the others still load.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 航班查询
 */
public class LoadAirportAirlinesModle extends ResultViewModle{
	
	public List<TerminalAirline> terminal = new ArrayList<TerminalAirline>();
	
	public LoadAirportAirlinesModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if(jsn.has("terminal")){
			JSONArray jsonArray = jsn.optJSONArray("terminal");
			for(int i=0; i<jsonArray.length(); i++){
				try {
					terminal.add(new TerminalAirline(jsonArray.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
