/*
 * Reads a prepayment rule text from the capitalised Description key. JSON keys are case-sensitive,
 * so a lowercase description key is ignored.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class PrepayRule implements Serializable{
        
    /**
     * 说明
     */
    public String description;

    public PrepayRule(JSONObject json){
        if(json.has("Description")){
            this.description = json.optString("Description");
        }
    }
}
