/*
 * Reads five long values from top-level keys named as the fields, on top of the fields the shared
 * result model parses in super(jsn).
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述  机场服务
 */
public class LoadAirportServiceModle extends ResultViewModle {

    /**
     * Each value comes from optLong, so an absent or non-numeric key leaves 0; a numeric string
     * such as "3" gives 3.
     */
    public long AIRLINE;
    public long AIRPORTMETRO;
    public long AIRPORTTAXI;
    public long AIRPORTBUS;
    public long AIRPORTSERVICECALL;

    public LoadAirportServiceModle(JSONObject jsn) throws JSONException {
        super(jsn);
        if(jsn.has("AIRLINE")){
            AIRLINE = jsn.optLong("AIRLINE");
        }

        if(jsn.has("AIRPORTMETRO")){
            AIRPORTMETRO = jsn.optLong("AIRPORTMETRO");
        }

        if(jsn.has("AIRPORTTAXI")){
            AIRPORTTAXI = jsn.optLong("AIRPORTTAXI");
        }

        if(jsn.has("AIRPORTBUS")){
            AIRPORTBUS = jsn.optLong("AIRPORTBUS");
        }

        if(jsn.has("AIRPORTSERVICECALL")){
            AIRPORTSERVICECALL = jsn.optLong("AIRPORTSERVICECALL");
        }
    }

}
