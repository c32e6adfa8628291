/*
 * Describes one bookable room entry, built from a JSON object by copying each present key into a
 * typed public field; HotelDetailInfo creates one per roomList element. Strings, ints and booleans
 * are read with optString, optInt and optBoolean, so absent keys leave null, 0 or false.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class HotelRoomInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * optBoolean accepts true/false and the strings "true"/"false" in any case; any other value
     * gives false, so a missing or malformed flag reads the same as an explicit false.
     */
    public boolean guaranteeFlag;

    public String roomArea;

    public String suffixName;

    public String ratePlanId;

    public String bedTypeName;

    public boolean lastMinuteSale;

    public boolean saleStatus;

    public String roomComments;

    public String paymentType;

    public String breakfast;

    public String broadnet;

    public String roomId;

    /**
     * Integer rates: a JSON 458 or "458" gives 458, but a non-numeric value gives 0, which cannot
     * be told apart from an absent key.
     */
    public int totalRate;

    public String endTime;

    /**
     * roomImg and roomImgHD are independent keys; neither falls back to the other when one is
     * missing.
     */
    public String roomImg;

    public String roomImgHD;

    public String ratePlanName;

    public String startTime;

    public int averageRate;

    public String bedTypeDesc;

    public String roomName;

    /**
     * Unlike totalRate and averageRate this stays a string, so whatever structure the response
     * puts here is kept as text and must be parsed by the caller.
     */
    public String nightlyRates;

    public String roomBedType;

    public String roomFloor;

    public String roomTypeId;

    /**
     * Has no required keys: an empty object yields an instance with every field at its default.
     */
    public HotelRoomInfo(JSONObject jsn) {
        if (jsn.has("guaranteeFlag")) {
            guaranteeFlag = jsn.optBoolean("guaranteeFlag");
        }

        if (jsn.has("roomArea")) {
            roomArea = jsn.optString("roomArea");
        }

        if (jsn.has("suffixName")) {
            suffixName = jsn.optString("suffixName");
        }

        if (jsn.has("ratePlanId")) {
            ratePlanId = jsn.optString("ratePlanId");
        }

        if (jsn.has("bedTypeName")) {
            bedTypeName = jsn.optString("bedTypeName");
        }

        if (jsn.has("lastMinuteSale")) {
            lastMinuteSale = jsn.optBoolean("lastMinuteSale");
        }

        if (jsn.has("saleStatus")) {
            saleStatus = jsn.optBoolean("saleStatus");
        }

        if (jsn.has("roomComments")) {
            roomComments = jsn.optString("roomComments");
        }

        if (jsn.has("paymentType")) {
            paymentType = jsn.optString("paymentType");
        }

        if (jsn.has("breakfast")) {
            breakfast = jsn.optString("breakfast");
        }

        if (jsn.has("broadnet")) {
            broadnet = jsn.optString("broadnet");
        }

        if (jsn.has("roomId")) {
            roomId = jsn.optString("roomId");
        }

        if (jsn.has("totalRate")) {
            totalRate = jsn.optInt("totalRate");
        }

        if (jsn.has("endTime")) {
            endTime = jsn.optString("endTime");
        }

        if (jsn.has("roomImg")) {
            roomImg = jsn.optString("roomImg");
        }

        if (jsn.has("roomImgHD")) {
            roomImgHD = jsn.optString("roomImgHD");
        }

        if (jsn.has("ratePlanName")) {
            ratePlanName = jsn.optString("ratePlanName");
        }

        if (jsn.has("startTime")) {
            startTime = jsn.optString("startTime");
        }

        if (jsn.has("averageRate")) {
            averageRate = jsn.optInt("averageRate");
        }

        if (jsn.has("bedTypeDesc")) {
            bedTypeDesc = jsn.optString("bedTypeDesc");
        }

        if (jsn.has("roomName")) {
            roomName = jsn.optString("roomName");
        }

        if (jsn.has("nightlyRates")) {
            nightlyRates = jsn.optString("nightlyRates");
        }

        if (jsn.has("roomBedType")) {
            roomBedType = jsn.optString("roomBedType");
        }

        if (jsn.has("roomFloor")) {
            roomFloor = jsn.optString("roomFloor");
        }

        if (jsn.has("roomTypeId")) {
            roomTypeId = jsn.optString("roomTypeId");
        }

    }
}
