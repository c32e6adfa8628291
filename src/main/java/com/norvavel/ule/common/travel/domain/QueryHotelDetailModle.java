/*
 * Wraps the hotel detail held under the data key of a result reply. data stays null without that
 * key, and a value that is not an object is passed to HotelDetailInfo as null.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryHotelDetailModle extends ResultViewModle {
    /**
     * 酒店信息
     */
    public HotelDetailInfo data;
    public QueryHotelDetailModle(JSONObject jsn) throws JSONException{
        super(jsn);
        JSONObject ja;
        if(jsn.has("data")){
            ja = jsn.optJSONObject("data");
            data  = new HotelDetailInfo(ja);
        }
    }
}
