/*
 * Parses a result reply carrying saved contacts: after super(jsn), each element of the personInfo
 * array becomes a ClientInfo in an initially empty list.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryClientViewModle extends ResultViewModle {

    /**
     * 常用机票联系人列表
     */
    public List<ClientInfo> personInfo = new ArrayList<ClientInfo>();
    public QueryClientViewModle(JSONObject jsn) throws JSONException{
        super(jsn);
        JSONArray ja;
        if(jsn.has("personInfo")){
            ja = jsn.optJSONArray("personInfo");
            for(int i = 0; i < ja.length(); i++ ){
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed to ClientInfo. Any exception is printed and the element is skipped.
                try {
                    personInfo.add(new ClientInfo(ja.optJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
