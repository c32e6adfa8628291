/*
 * Pairs a name with a TerminalBusList of airport and city bus entries read from the "data" object.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TerminalBus implements Serializable{

    private static final long serialVersionUID = 1L;

    public String name;

    /**
     * Starts as an empty pair of lists, so data is never null when "data" is absent.
     */
    public TerminalBusList data=new TerminalBusList();
    
    public TerminalBus() {
        
    }
    
    public TerminalBus(JSONObject jsn) throws JSONException{
        
        if (jsn.has("name")) {
            System.out.println("name=="+name);
            name = jsn.optString("name");
        }
        
        if (jsn.has("data")) {
            // "data" must be a JSON object. Otherwise optJSONObject gives null, and the
            // TerminalBusList constructor throws.
            JSONObject ja = jsn.optJSONObject("data");
            data = new TerminalBusList(ja);
        }
       
    }

    
    
    
}
