/*
 * Parses an order list reply into OrderListInfo rows: after super(jsn), total is copied as text
 * and each element of the orderInfo array is parsed in turn.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryOrdersListViewModle extends ResultViewModle {

    /**
     * 全部订单明细
     */
    public List<OrderListInfo> orderListInfo = new ArrayList<OrderListInfo>();
    public String total;

    public QueryOrdersListViewModle(JSONObject jsn) throws JSONException {
        super(jsn);

        if(jsn.has("total")){
            this.total = jsn.optString("total");
        }
        if(jsn.has("orderInfo")){
            JSONArray ja = jsn.optJSONArray("orderInfo");
            for(int i = 0; i < ja.length(); i++ ){
                // A failing element is dropped with no log output, so the list keeps array order
                // without that entry.
                try {
                    orderListInfo.add(new OrderListInfo(ja.getJSONObject(i)));
                } catch (Exception e) {
                }
            }
        }
    }
}
