/*
 * Parses a flight search reply into search parameters and four lists: flights, departure airports,
 * arrival airports and airlines. super(jsn) handles the shared result part first, then the scalar
 * strings are copied, then each array is walked into its list. All lists start empty and all
 * scalars start null, so absent keys leave those defaults.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryFlightViewModle extends ResultViewModle {

    /**
     * 航线列表
     */
    public List<FlightInfo> flightInfo = new ArrayList<FlightInfo>();
    /**
     * 航线库代码
     */
    public List<AirportInfo> depPortInfo = new ArrayList<AirportInfo>();
    /**
     * Arrival airports, filled from the arrPortInfo array in the same way as depPortInfo.
     */
    public List<AirportInfo> arrPortInfo = new ArrayList<AirportInfo>();
    /**
     * 航空公司
     */
    public List<AirlineInfo> airlineInfo = new ArrayList<AirlineInfo>();
    /**
     * 航线总数
     */
    public String total;
    /**
     * 航程类型0 单程，1 往返
     */
    public String flightType;
    /**
     * 出发日期
     */
    public String departDate;
    /**
     * 经济0 公务1 头等舱2
     */
    public String seatType;
    /**
     * 出发城市
     */
    public String departCity;
    /**
     * 到达城市
     */
    public String arriveCity;
    public String office;
    public String childFuel;
    
    public QueryFlightViewModle(JSONObject jsn) throws JSONException {
        super(jsn);
        JSONArray ja;
        // total is the server's text and is not checked against the size of flightInfo, which can
        // be smaller when elements fail to parse.
        if(jsn.has("total")){
        	this.total  = jsn.optString("total");
        }

        if(jsn.has("flightType")){
        	this.flightType  = jsn.optString("flightType");
        }
        if(jsn.has("departDate")){
        	this.departDate  = jsn.optString("departDate");
        }
        if(jsn.has("seatType")){
        	this.seatType  = jsn.optString("seatType");
        }
        if(jsn.has("departCity")){
        	this.departCity  = jsn.optString("departCity");
        }

        if(jsn.has("arriveCity")){
        	this.arriveCity  = jsn.optString("arriveCity");
        }

        if(jsn.has("office")){
        	this.office  = jsn.optString("office");
        }

        if(jsn.has("childFuel")){
        	this.childFuel  = jsn.optString("childFuel");
        }
        // The four array loops share one shape: elements are read with getJSONObject, so an
        // element that is not an object throws and is printed and skipped. The rest of that array
        // and the later arrays still load. For example, an airlineInfo array of three entries
        // whose second entry is a string yields two AirlineInfo objects.
        if (jsn.has("flightInfo")) {
            ja = jsn.optJSONArray("flightInfo");
            for(int i = 0; i < ja.length(); i++ ){
                try {
                	flightInfo.add(new FlightInfo(ja.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (jsn.has("depPortInfo")) {
            ja = jsn.optJSONArray("depPortInfo");
            for(int i = 0; i < ja.length(); i++ ){
                try {
                	depPortInfo.add(new AirportInfo(ja.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (jsn.has("arrPortInfo")) {
            ja = jsn.optJSONArray("arrPortInfo");
            for(int i = 0; i < ja.length(); i++ ){
                try {
                	arrPortInfo.add(new AirportInfo(ja.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (jsn.has("airlineInfo")) {
            ja = jsn.optJSONArray("airlineInfo");
            for(int i = 0; i < ja.length(); i++ ){
                try {
                	airlineInfo.add(new AirlineInfo(ja.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
