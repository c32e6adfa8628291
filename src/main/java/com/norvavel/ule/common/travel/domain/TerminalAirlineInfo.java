/*
 * Holds one airline's terminal service data read from JSON: names in several forms, check-in
 * counter, service call text, and numeric IDs linking it to a terminal and an airport-city record.
 * Text fields stay null when their key is absent. The int IDs default to 0, so a real 0 cannot be
 * told apart from a missing ID.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class TerminalAirlineInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    public String airlineCode;  //航空公司码
    
    public String airlineName; //航空公司中文名
    
    public String airlineNameInEnglish;//航空公司英文名
    
    public String airlineNamePy;//航空公司拼音
    
    /**
     * Read with optInt: a numeric string such as "15" is converted to 15, and an unreadable value
     * gives 0.
     */
    public int airportCityDataId;
    
    public String checkinCounter;//值机柜台
    
    public int id;
    
    public String serviceCall;//服务呼叫
    
    public int terminalId;
    
    public String terminalName;  //航站楼中文名
    
    
    
    /**
     * Each key is checked with has before reading, so fields absent from the JSON keep their
     * initial null or 0.
     */
    public TerminalAirlineInfo(JSONObject jsn) {
        if (jsn.has("airlineCode")) {
            airlineCode = jsn.optString("airlineCode");
        }
        if (jsn.has("airlineName")) {
            airlineName = jsn.optString("airlineName");
        }
        if (jsn.has("airlineNameInEnglish")) {
            airlineNameInEnglish = jsn.optString("airlineNameInEnglish");
        }
        if (jsn.has("airlineNamePy")) {
            airlineNamePy = jsn.optString("airlineNamePy");
        }
        if (jsn.has("airportCityDataId")) {
            airportCityDataId = jsn.optInt("airportCityDataId");
        }
        if (jsn.has("checkinCounter")) {
            checkinCounter = jsn.optString("checkinCounter");
        }
        if (jsn.has("id")) {
            id = jsn.optInt("id");
        }
        if (jsn.has("serviceCall")) {
            serviceCall = jsn.optString("serviceCall");
        }
        if (jsn.has("terminalId")) {
            terminalId = jsn.optInt("terminalId");
        }
        if (jsn.has("terminalName")) {
            terminalName = jsn.optString("terminalName");
        }
    }
    
    
    
    
}
