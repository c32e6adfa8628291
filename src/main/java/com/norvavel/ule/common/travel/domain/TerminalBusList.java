/*
 * Splits bus entries into two lists, airport and city, each built from the JSON array of the same
 * name. Both lists start empty and stay so when their key is absent; the no-argument constructor
 * gives that empty pair.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TerminalBusList implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<TerminalBusInfo> airport = new ArrayList<TerminalBusInfo>();
    
    public List<TerminalBusInfo> city = new ArrayList<TerminalBusInfo>();

    
    public TerminalBusList () {
        
    }
    
    public TerminalBusList (JSONObject jsn) throws JSONException{
        
        if (jsn.has("airport")) {
            // Each key must hold an array. A non-array gives null, and length() throws out of the
            // constructor.
            JSONArray ja = jsn.optJSONArray("airport");
            for (int i = 0; i < ja.length(); i++) {
                // Elements that are not JSON objects throw inside the try, are printed and
                // skipped, so the list keeps the others in order.
                try {
                    airport.add(new TerminalBusInfo(ja.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
         }
        
        if (jsn.has("city")) {
            JSONArray ja = jsn.optJSONArray("city");
            for (int i = 0; i < ja.length(); i++) {
                try {
                    // The city list is filled the same way, and only after the airport block has
                    // finished without throwing.
                    city.add(new TerminalBusInfo(ja.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
         }
        
    }
    
    
    
    
}
