/*
 * Holds guarantee and prepayment settings for a booking, read from JSON: whether a guarantee is
 * needed, its mode and amount, a message, text and value strings, and an order amount.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class PersistInfo implements Serializable{
    
    /**
     * @Field serialVersionUID : 序列化标识
     */
    private static final long serialVersionUID = 1L;
    /**
     * 是否需要担保
     */
    public boolean danbao;
    /**
     * 担保方式
     */
    public int guaranteed;
    /**
     * 担保金额
     */
    public int guaranteedAmount;
    /**
     * 提示信息
     */
    public String msg;
    /**
     * 支持前台
     */
    public int roomdb;
    public String text;
    /**
     * 支持前台
     */
    public String value;
    public int orderAmount;
    
    
    /**
     * A missing key leaves a boolean false, an int 0 and a string null. A value that cannot be
     * read as its type also gives false or 0, so callers cannot tell absent from invalid.
     * Fractions are truncated: a guaranteedAmount of 99.9 becomes 99.
     */
    public PersistInfo(JSONObject jsn) {
        if(jsn.has("danbao")){
            this.danbao = jsn.optBoolean("danbao");
        }
        if(jsn.has("guaranteed")){
            this.guaranteed = jsn.optInt("guaranteed");
        }
        if(jsn.has("guaranteedAmount")){
            this.guaranteedAmount = jsn.optInt("guaranteedAmount");
        }
        if(jsn.has("msg")){
            this.msg = jsn.optString("msg");
        }
        if(jsn.has("roomdb")){
            this.roomdb = jsn.optInt("roomdb");
        }
        if(jsn.has("text")){
            this.text = jsn.optString("text");
        }
        if(jsn.has("value")){
            this.value = jsn.optString("value");
        }
        if(jsn.has("orderAmount")){
            this.orderAmount = jsn.optInt("orderAmount");
        }
    }
    
}
