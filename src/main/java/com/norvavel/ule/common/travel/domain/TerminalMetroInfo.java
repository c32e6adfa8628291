/*
 * Holds one metro route entry read from JSON: line ID and name, departing and destination stations
 * by ID and name, first and last service times, a price description, a station list as text, a
 * type flag and IDs linking it to a city, a terminal and an airport-city record. Each key is read
 * only when present, so absent strings stay null, absent ints stay 0 and the flag stays false.
 * Times and prices are kept as text without parsing.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class TerminalMetroInfo implements Serializable{
       
    private static final long serialVersionUID = 1L;
    
    public int airportCityDataId;//MetroInfo所有
    
    /**
     * Read with optInt like the other IDs; 0 means the value was absent or unreadable.
     */
    public int cityId;
    
    public int departingStationId;//始发地
    
    public String departingStationName;//始发站
    
    public int destinationStationId;//目的地
    
    public String destinationStationName;//目的站
    
    public String finalVehicleHour;//末班车航站楼
    
    public String firstVehicleHour;//首班车航站楼20:01
    
    public  boolean flag;//类型
    
    public  String indicativePriceDesc; //指定价格
    
    public int metroId;
    
    public int metroLineId; //线路
    
    public String metroLineName;//线路名1号线
    
    public String metroStations;//站
    
    public int terminalId;
    
    public TerminalMetroInfo(JSONObject jsn) {

        if (jsn.has("airportCityDataId")) {
            airportCityDataId = jsn.optInt("airportCityDataId");
        }
        
        if (jsn.has("cityId")) {
            cityId= jsn.optInt("cityId");
        }
        
        if (jsn.has("departingStationId")) {
            // IDs sent as numeric strings are converted, for example "305" to 305.
            departingStationId= jsn.optInt("departingStationId");
        }
        
        if (jsn.has("departingStationName")) {
            departingStationName= jsn.optString("departingStationName");
        }
        
        if (jsn.has("destinationStationId")) {
            destinationStationId= jsn.optInt("destinationStationId");
        }
        
        if (jsn.has("destinationStationName")) {
            destinationStationName= jsn.optString("destinationStationName");
        }
        
        if (jsn.has("finalVehicleHour")) {
            finalVehicleHour= jsn.optString("finalVehicleHour");
        }
        
        if (jsn.has("firstVehicleHour")) {
            firstVehicleHour= jsn.optString("firstVehicleHour");
        }
        
        if (jsn.has("flag")) {
            // flag is false both when it is absent and when its value is neither a boolean nor a
            // "true"/"false" string.
            flag= jsn.optBoolean("flag");
        }
    
        if (jsn.has("indicativePriceDesc")) {
            indicativePriceDesc= jsn.optString("indicativePriceDesc");
        }
        
        if (jsn.has("metroId")) {
            metroId= jsn.optInt("metroId");
        }
        
        if (jsn.has("metroLineId")) {
            metroLineId= jsn.optInt("metroLineId");
        }
        
        if (jsn.has("metroLineName")) {
            metroLineName= jsn.optString("metroLineName");
        }
        
        if (jsn.has("metroStations")) {
            // Stations arrive as one string and are not split into separate stations here.
            metroStations= jsn.optString("metroStations");
        }
    
        if (jsn.has("terminalId")) {
            terminalId= jsn.optInt("terminalId");
        }
        
        
    }
    
}
