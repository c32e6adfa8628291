/*
 * Holds one service-call entry from JSON: an ID, the call text, the terminal ID it belongs to and
 * a type name. Missing ints stay 0 and missing strings stay null.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class TerminalCallInfo implements Serializable{

    private static final long serialVersionUID = 1L;
    
    public int id;
    
    public String serviceCall;
    
    public int terminalId;
    
    public String typeName;//航站楼名字

    public TerminalCallInfo() {
        
    }
    
    public TerminalCallInfo(JSONObject jsn) {
    
        if(jsn.has("id")){
            // optInt converts numeric strings, for example "7" to 7, and yields 0 for unreadable
            // values.
            id=jsn.optInt("id");
        }
        
        if(jsn.has("serviceCall")){
            serviceCall = jsn.optString("serviceCall");
        }
        
        if(jsn.has("terminalId")){
            terminalId = jsn.optInt("terminalId");
        }
        
        if(jsn.has("typeName")){
            typeName = jsn.optString("typeName");
        }
        
    }
    
}
