/*
 * Holds one person's entry on a ticket order: certificate type, description and number, name,
 * ticket type and insurance count, all kept as strings. The JSON constructor copies each matching
 * key, and the no-argument constructor leaves every field null for callers to set.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderCstmInfo implements Serializable{
    
    /**
     * @Field serialVersionUID : 序列化标识
     */
    private static final long serialVersionUID = -3596868800278702678L;
    /**
     * 证件类型描述
     */
    public String certDesc;
    /**
     * 票别
     */
    public String ticketType;
    /**
     * 证件类型 
     */
    public String certType;
    /**
     * 证件姓名  
     */
    public String cstmName;
    /**
     * 证件号码 
     */
    public String certNo;
    /**
     * 保险份数 
     */
    public String insureNum;

    public OrderCstmInfo() {
        
    }
    
    /**
     * Each key is copied only when present, so an absent key leaves its field null rather than an
     * empty string. insureNum stays text even though it holds a count.
     */
    public OrderCstmInfo(JSONObject jsn) {
        if (jsn.has("certDesc")) {
            this.certDesc = jsn.optString("certDesc");
        }
        if (jsn.has("ticketType")) {
            this.ticketType = jsn.optString("ticketType");
        }
        if (jsn.has("certType")) {
            this.certType = jsn.optString("certType");
        }
        if (jsn.has("cstmName")) {
            this.cstmName = jsn.optString("cstmName");
        }
        if (jsn.has("certNo")) {
            this.certNo = jsn.optString("certNo");
        }
        if (jsn.has("insureNum")) {
            this.insureNum = jsn.optString("insureNum");
        }
    }
}
