/*
 * Extends the shared result model with two lists of LoadAirportListInfo, airportList and
 * hotAirports, plus an integer cache time; after super(jsn), each list is filled from its own
 * array, and an element that fails to convert is printed and skipped.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadAirportListModle extends ResultViewModle implements Serializable{

    public List<LoadAirportListInfo> airportList = new ArrayList<LoadAirportListInfo>();

    public List<LoadAirportListInfo> hotAirports = new ArrayList<LoadAirportListInfo>();

    /**
     * 0 when the key is absent or not numeric; the unit is whatever the response uses, since
     * nothing here converts it.
     */
    public int airportListCacheTime;

    /**
     * Builds an instance with both lists empty and the cache time 0, without reading JSON.
     */
    public LoadAirportListModle(){

    }

    public LoadAirportListModle(JSONObject jsn) throws JSONException {
        super(jsn);
        if (jsn.has("airportListCacheTime")) {
            airportListCacheTime = jsn.optInt("airportListCacheTime");
        }
        if (jsn.has("airportList")) {
            JSONArray jsonArray = jsn.optJSONArray("airportList");
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    airportList.add(new LoadAirportListInfo(jsonArray.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (jsn.has("hotAirports")) {
            JSONArray jsonArray = jsn.optJSONArray("hotAirports");
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    hotAirports.add(new LoadAirportListInfo(jsonArray.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
