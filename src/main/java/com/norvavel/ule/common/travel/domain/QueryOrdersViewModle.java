/*
 * Parses an order reply into OrderInfo entries, using the same orderInfo key that
 * QueryOrdersListViewModle reads. total is copied as text after super(jsn).
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryOrdersViewModle extends ResultViewModle {

    /**
     * 全部订单明细
     */
    public List<OrderInfo> orderInfo = new ArrayList<OrderInfo>();
    public String total;

    public QueryOrdersViewModle(JSONObject jsn) throws JSONException {
        super(jsn);

        if(jsn.has("total")){
            this.total = jsn.optString("total");
        }
        if(jsn.has("orderInfo")){
            JSONArray ja = jsn.optJSONArray("orderInfo");
            for(int i = 0; i < ja.length(); i++ ){
                // Exceptions are caught silently, so an element that is not an object is skipped
                // without a trace and orderInfo may hold fewer entries than the array.
                try {
                    orderInfo.add(new OrderInfo(ja.getJSONObject(i)));
                } catch (Exception e) {
                }
            }
        }
    }
}
