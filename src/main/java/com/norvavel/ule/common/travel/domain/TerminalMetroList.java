/*
 * Splits metro entries into airport and city lists, each filled from the JSON array under the same
 * key. Lists start empty, so an absent key or the no-argument constructor yields empty lists,
 * never null.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TerminalMetroList implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<TerminalMetroInfo> airport = new ArrayList<TerminalMetroInfo>();
    
    public List<TerminalMetroInfo> city = new ArrayList<TerminalMetroInfo>();

    
    public TerminalMetroList () {
        
    }
    
    public TerminalMetroList (JSONObject jsn) throws JSONException{
        
        if (jsn.has("airport")) {
            // Each key must hold an array. A non-array gives null, and length() throws before any
            // element is read.
            JSONArray ja = jsn.optJSONArray("airport");
            for (int i = 0; i < ja.length(); i++) {
                try {
                    // A non-object element makes getJSONObject throw; it is printed and skipped,
                    // so list positions can differ from those in the JSON array.
                    airport.add(new TerminalMetroInfo(ja.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
         }
        
        if (jsn.has("city")) {
            JSONArray ja = jsn.optJSONArray("city");
            for (int i = 0; i < ja.length(); i++) {
                // Reached only when the airport block did not throw; failing elements are skipped
                // in the same way.
                try {
                    city.add(new TerminalMetroInfo(ja.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
         }
        
    }
    
    
    
    
}
