/*
 * Holds one bus route entry read from JSON: route name, departing and destination stations, times,
 * price as text, a boolean type flag, and numeric IDs tying it to a terminal and an airport-city
 * record. The no-argument constructor leaves every field at its default for filling by hand.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class TerminalBusInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    public int airportCityDataId;
    
    public String arrivalTime;  //达到时间
    
    public String busName;//公交名字
    
    public String departingStation;
    
    public String departureTime;//随车时间
    
    public String destinationStation;//目标
    
    public boolean flag;//类型 true: 市内 false:机场
    
    public int id;
    
    public String price;//价格
    
    public int terminalId;

    public TerminalBusInfo(JSONObject jsn) {

        if (jsn.has("airportCityDataId")) {
            airportCityDataId = jsn.optInt("airportCityDataId");
        }
        if (jsn.has("arrivalTime")) {
            arrivalTime = jsn.optString("arrivalTime");
        }
        if (jsn.has("busName")) {
            busName = jsn.optString("busName");
        }
        if (jsn.has("departingStation")) {
            departingStation = jsn.optString("departingStation");
        }
        if (jsn.has("departureTime")) {
            departureTime = jsn.optString("departureTime");
        }
        if (jsn.has("destinationStation")) {
            destinationStation = jsn.optString("destinationStation");
        }
        
    
        if (jsn.has("flag")) {
            // A present flag that is neither a boolean nor a "true"/"false" string becomes false,
            // the same value as the airport type.
            flag = jsn.optBoolean("flag");
        }
        if (jsn.has("id")) {
            id = jsn.optInt("id");
        }
        if (jsn.has("price")) {
            // Price stays text, so a number such as 20 arrives as "20".
            price = jsn.optString("price");
        }
        if (jsn.has("terminalId")) {
            // Like the other int fields, terminalId stays 0 when absent or unreadable.
            terminalId = jsn.optInt("terminalId");
        }
        
    }
    
    public TerminalBusInfo() {
        
    }

}
