/*
 * Groups airline counter entries under a name. "name" is copied as text, and each object in the
 * "data" array becomes a TerminalAirlineInfo, appended in array order.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TerminalAirline implements Serializable{
    
    private static final long serialVersionUID = 1L;

    public String name;
    
    /**
     * Starts empty, so a missing "data" key yields an empty list rather than null.
     */
    public List<TerminalAirlineInfo> data=new ArrayList<TerminalAirlineInfo>();
    
    public TerminalAirline() {
        
    }
    
	public TerminalAirline(JSONObject jsn) throws JSONException{
        
        if (jsn.has("name")) {
            System.out.println("name=="+name);
            name = jsn.optString("name");
        }
        
        if (jsn.has("data")) {
            // "data" must be an array. Otherwise optJSONArray returns null, and length() throws
            // outside the try block, aborting construction.
            JSONArray ja = jsn.optJSONArray("data");
            for (int i = 0; i < ja.length(); i++) {
                // A non-object element makes getJSONObject throw JSONException; it is printed and
                // that element skipped.
                try {
                    data.add(new TerminalAirlineInfo(ja.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
    
}
