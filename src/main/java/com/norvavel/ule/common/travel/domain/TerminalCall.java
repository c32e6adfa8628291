/*
 * Groups service-call entries under a name. "name" is copied as text, and each object in the
 * "data" array becomes a TerminalCallInfo, kept in array order.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TerminalCall implements Serializable{

    private static final long serialVersionUID = 1L;

    public String name;

    /**
     * Never null; it is empty when "data" is missing or when all its elements fail to parse.
     */
    public List<TerminalCallInfo> data=new ArrayList<TerminalCallInfo>();
    
    public TerminalCall() {
        
    }
    
    public TerminalCall(JSONObject jsn) throws JSONException{
        
        if (jsn.has("name")) {
            System.out.println("name=="+name);
            name = jsn.optString("name");
        }
        
        if (jsn.has("data")) {
            // A non-array "data" value gives null here, and the loop then throws, aborting
            // construction.
            JSONArray ja = jsn.optJSONArray("data");
            for (int i = 0; i < ja.length(); i++) {
                // A failing element is printed and skipped; the remaining elements still load.
                try {
                    data.add(new TerminalCallInfo(ja.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
