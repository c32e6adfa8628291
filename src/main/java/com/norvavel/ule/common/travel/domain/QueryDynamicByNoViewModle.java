/*
 * Parses flight status entries for a flight-number query: after super(jsn), each element of the
 * flights array becomes a DynamicFlightInfo, kept in array order.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: QueryDynamicByNoViewModle
 * @Description: (根据航班号查询动态数据)
 * 
 */
public class QueryDynamicByNoViewModle extends ResultViewModle {

    /**
     * 航线列表
     */
    public List<DynamicFlightInfo> flights = new ArrayList<DynamicFlightInfo>();

    /**
     * @param jsn
     * @throws JSONException
     */
    public QueryDynamicByNoViewModle(JSONObject jsn) throws JSONException {
        super(jsn);
        JSONArray ja;
        if (jsn.has("flights")) {
            ja = jsn.optJSONArray("flights");
            for (int i = 0; i < ja.length(); i++) {
                // A failing element is skipped after its stack trace is printed, so flights can
                // hold fewer entries than the array. With no flights key the list stays empty.
                try {
                    flights.add(new DynamicFlightInfo(ja.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
