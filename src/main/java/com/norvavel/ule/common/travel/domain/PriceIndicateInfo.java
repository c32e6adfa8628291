/*
 * Holds one price hint entry: a place and a distance as strings, and two prices as ints, read from
 * JSON.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class PriceIndicateInfo implements Serializable{
    
    /**
     * @Field serialVersionUID : 序列化标识
     */
    private static final long serialVersionUID = 1L;
    public String distance;
    public String place;
    public int price;
    public int priceNight;
    
    /**
     * price and priceNight stay 0 when missing or not numeric, so 0 cannot be told apart from
     * absent. A value of 12.7 is truncated to 12.
     */
    public PriceIndicateInfo(JSONObject jsn) {
        if(jsn.has("distance")){
            this.distance = jsn.optString("distance");
        }
        if(jsn.has("place")){
            this.place = jsn.optString("place");
        }
        if(jsn.has("price")){
            this.price = jsn.optInt("price");
        }
        if(jsn.has("priceNight")){
            this.priceNight = jsn.optInt("priceNight");
        }
    }
    
}
