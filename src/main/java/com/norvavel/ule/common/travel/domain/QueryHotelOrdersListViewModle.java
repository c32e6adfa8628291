/*
 * Parses a hotel order list reply: after super(jsn), total is copied as text and each element of
 * the hotelInfo array becomes a HotelOrderListInfo.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryHotelOrdersListViewModle extends ResultViewModle {

    /**
     * 全部订单明细
     */
    public List<HotelOrderListInfo> hotelOrderListInfo = new ArrayList<HotelOrderListInfo>();
    public String total;

    public QueryHotelOrdersListViewModle(JSONObject jsn)
            throws JSONException {
        super(jsn);

        if (jsn.has("total")) {
            this.total = jsn.optString("total");
        }
        if (jsn.has("hotelInfo")) {
            JSONArray ja = jsn.optJSONArray("hotelInfo");
            for (int i = 0; i < ja.length(); i++) {
                // Failures are caught with no logging, so a bad element disappears silently and
                // the list can be shorter than total suggests.
                try {
                    hotelOrderListInfo.add(new HotelOrderListInfo(ja
                            .getJSONObject(i)));
                } catch (Exception e) {
                }
            }
        }
    }
}
