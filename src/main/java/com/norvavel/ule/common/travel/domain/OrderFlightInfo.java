/*
 * Holds one flight segment of an order: airline, flight number, cabin, departure and arrival
 * times, airports and cities, all as strings. Callers either build it from a JSON object through
 * the second constructor, or create it empty and set the public fields directly.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderFlightInfo implements Serializable{
    
	/**
     * @Field serialVersionUID : 序列化标识
     */
    
    private static final long serialVersionUID = -641377043024524311L;
    /**
     * 航空公司名称
     */
    public String airlineName;
	   /**
     * 航线舱位   
     */
	public String flightModel;
	  /**
     * 航线班次   
     */
	public String flightNo;
	   /**
     * 起飞时间    
     */
	public String departDate;
	   /**
     * 起飞时间点   
     */
	public String depTime;
	   /**
     * 出发机场    
     */
	public String depPortName;
	   /**
     * 抵达时间    
     */
	public String arrTime;
	  /**
     * 抵达机场   
     */
	public String arrPortName;
	   /**
     * 出发城市    
     */
	public String departCity;
	   /**
     * 抵达城市    
     */
	public String arriveCity;
	    /**
     * 经停     
     */
	public String mileage;
	/**
     * 航线机位     
     */	
	public String airFloor;
    /**
     * Leaves all twelve fields null; callers fill the public fields themselves.
     */
    public OrderFlightInfo() {
        
    }

    /**
     * Keys match the field names exactly and are case-sensitive. A missing key leaves its field
     * null, while a present key is stored through optString, so null and an empty string are
     * distinct cases for callers. No date or time is parsed or checked here: departDate, depTime
     * and arrTime keep whatever text the server sent.
     */
    public OrderFlightInfo(JSONObject jsn) {
    	
    	if(jsn.has("airlineName")){
    		this.airlineName = jsn.optString("airlineName");
    	}
    	if(jsn.has("flightModel")){
    		this.flightModel = jsn.optString("flightModel");
    	}
    	if(jsn.has("flightNo")){
    		this.flightNo = jsn.optString("flightNo");
    	}
    	if(jsn.has("departDate")){
    		this.departDate = jsn.optString("departDate");
    	}
    	if(jsn.has("depTime")){
    		this.depTime = jsn.optString("depTime");
    	}
    	if(jsn.has("depPortName")){
    		this.depPortName = jsn.optString("depPortName");
    	}
    	if(jsn.has("arrTime")){
    		this.arrTime = jsn.optString("arrTime");
    	}
    	if(jsn.has("arrPortName")){
    		this.arrPortName = jsn.optString("arrPortName");
    	}
    	if(jsn.has("departCity")){
    		this.departCity = jsn.optString("departCity");
    	}
    	if(jsn.has("arriveCity")){
    		this.arriveCity = jsn.optString("arriveCity");
    	}
    	if(jsn.has("mileage")){
    		this.mileage = jsn.optString("mileage");
    	}
    	if(jsn.has("airFloor")){
    		this.airFloor = jsn.optString("airFloor");
    	}
        
    }
}
