/*
 * Holds one rate plan offer for a room type, filled from a JSON object with the same key-guarded
 * copying used by HotelRoomInfo, whose fields it partly repeats.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class HotelRoomProd implements Serializable{

    private static final long serialVersionUID = 1L;

    public String suffixName;

    /**
     * An int read with optInt, while averageBaseRate below is kept as a string, so comparing the
     * two needs parsing first; e.g. averageRate 300 against averageBaseRate "350".
     */
    public int averageRate;

    public String ratePlanId;

    /**
     * Both flags default to false when absent or not a boolean.
     */
    public boolean saleStatus;

    public boolean lastMinuteSale;

    public String paymentType;

    public String breakfast;

    public String roomTypeId;

    public String ratePlanName;

    public String averageBaseRate;

    /**
     * Missing keys leave fields null, 0 or false; nothing is validated.
     */
    public HotelRoomProd(JSONObject jsn) {

        if (jsn.has("suffixName")) {
            suffixName = jsn.optString("suffixName");
        }

        if (jsn.has("averageRate")) {
            averageRate = jsn.optInt("averageRate");
        }

        if (jsn.has("ratePlanId")) {
            ratePlanId = jsn.optString("ratePlanId");
        }

        if (jsn.has("saleStatus")) {
            saleStatus = jsn.optBoolean("saleStatus");
        }

        if (jsn.has("lastMinuteSale")) {
            lastMinuteSale = jsn.optBoolean("lastMinuteSale");
        }

        if (jsn.has("paymentType")) {
            paymentType = jsn.optString("paymentType");
        }

        if (jsn.has("breakfast")) {
            breakfast = jsn.optString("breakfast");
        }

        if (jsn.has("roomTypeId")) {
            roomTypeId = jsn.optString("roomTypeId");
        }

        if (jsn.has("ratePlanName")) {
            ratePlanName = jsn.optString("ratePlanName");
        }

        if (jsn.has("averageBaseRate")) {
            averageBaseRate = jsn.optString("averageBaseRate");
        }

    }
}
