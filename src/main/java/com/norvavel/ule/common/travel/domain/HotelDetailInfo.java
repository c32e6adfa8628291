/*
 * Builds a hotel detail record from one JSON object: the constructor copies each recognised key
 * into a public field, turns the three nested arrays into lists of RulesInfo, HotelRoomInfo and
 * HotelImageInfo objects, and adds an optional GuaranteeDataInfo. Each key is guarded by has(), so
 * a key the response omits leaves its field at the Java default (null, 0 or 0.0) rather than the
 * opt* fallback. The object is filled once, at construction, and has no other behaviour.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotelDetailInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, so callers see an empty list rather than null when the response has no
     * listRules key.
     */
    public List<RulesInfo> listRules = new ArrayList<RulesInfo>();

    public String hotelStartDate;

    public String diningFac;

    public List<HotelRoomInfo> roomList = new ArrayList<HotelRoomInfo>();

    public String detailDesc;

    public String hotelId;

    public String admitCard;

    public String hotelTel;

    public String hotelAddress;

    public int category;

    /**
     * Read with optInt, which also parses numeric strings: "320" and 320 both give 320, while a
     * non-numeric value gives 0, the same as an absent key.
     */
    public int lowRates;

    public List<HotelImageInfo> imageList = new ArrayList<HotelImageInfo>();

    public String traffic;

    public String scoreReview;

    public String hotelName;

    public int reviewCount;

    public String meetingDesc;

    /**
     * Stays 0.0 when the key is absent, but optDouble yields NaN when the key is present with a
     * non-numeric value, so code checking for a missing position must test both cases.
     */
    public double longitude;

    public String generalFac;

    public double latitude;

    public String enterFac;

    public String roomFac;

    public int starRate;

    public String facilities;

    public GuaranteeDataInfo guaranteeData;

    public String thumbNailUrl;

    public String cityId;

    public String cityName;

    public String districtId;

    public String businessZoneId;

    public HotelDetailInfo(JSONObject jsn) {
        // One variable is reused for all three arrays; each branch reassigns it before reading, so
        // no array carries over into the next loop.
        JSONArray jsonArray = null;
        if (jsn.has("listRules")) {
            jsonArray = jsn.optJSONArray("listRules");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is built in its own try, so a non-object element or a failing
                // element constructor is printed and skipped while the rest still load; list
                // positions then no longer match the source array indices.
                try {
                    listRules.add(new RulesInfo(jsonArray.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (jsn.has("hotelStartDate")) {
            hotelStartDate = jsn.optString("hotelStartDate");
        }

        if (jsn.has("diningFac")) {
            diningFac = jsn.optString("diningFac");
        }

        if (jsn.has("roomList")) {
            jsonArray = jsn.optJSONArray("roomList");
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    roomList.add(new HotelRoomInfo(jsonArray.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (jsn.has("detailDesc")) {
            detailDesc = jsn.optString("detailDesc");
        }

        if (jsn.has("hotelId")) {
            hotelId = jsn.optString("hotelId");
        }

        if (jsn.has("admitCard")) {
            admitCard = jsn.optString("admitCard");
        }

        if (jsn.has("hotelTel")) {
            hotelTel = jsn.optString("hotelTel");
        }

        if (jsn.has("hotelAddress")) {
            hotelAddress = jsn.optString("hotelAddress");
        }

        if (jsn.has("category")) {
            category = jsn.optInt("category");
        }

        if (jsn.has("lowRates")) {
            lowRates = jsn.optInt("lowRates");
        }

        if (jsn.has("imageList")) {
            jsonArray = jsn.optJSONArray("imageList");
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    imageList.add(new HotelImageInfo(jsonArray.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (jsn.has("traffic")) {
            traffic = jsn.optString("traffic");
        }

        if (jsn.has("scoreReview")) {
            scoreReview = jsn.optString("scoreReview");
        }

        if (jsn.has("hotelName")) {
            hotelName = jsn.optString("hotelName");
        }

        if (jsn.has("reviewCount")) {
            reviewCount = jsn.optInt("reviewCount");
        }

        if (jsn.has("meetingDesc")) {
            meetingDesc = jsn.optString("meetingDesc");
        }

        if (jsn.has("longitude")) {
            longitude = jsn.optDouble("longitude");
        }

        if (jsn.has("generalFac")) {
            generalFac = jsn.optString("generalFac");
        }

        if (jsn.has("latitude")) {
            latitude = jsn.optDouble("latitude");
        }

        if (jsn.has("enterFac")) {
            enterFac = jsn.optString("enterFac");
        }

        if (jsn.has("roomFac")) {
            roomFac = jsn.optString("roomFac");
        }

        if (jsn.has("starRate")) {
            starRate = jsn.optInt("starRate");
        }

        if (jsn.has("facilities")) {
            facilities = jsn.optString("facilities");
        }

        if (jsn.has("guaranteeData")) {
            JSONObject guaranteeJsn = jsn.optJSONObject("guaranteeData");
            // optJSONObject returns null when the value is not an object, for example a JSON null
            // or a string, and then guaranteeData stays null instead of being built from that
            // value.
            if (guaranteeJsn != null) {
                guaranteeData = new GuaranteeDataInfo(guaranteeJsn);
            }
        }

        if (jsn.has("thumbNailUrl")) {
            thumbNailUrl = jsn.optString("thumbNailUrl");
        }

        if (jsn.has("cityId")) {
            cityId = jsn.optString("cityId");
        }

        if (jsn.has("cityName")) {
            cityName = jsn.optString("cityName");
        }

        if (jsn.has("districtId")) {
            districtId = jsn.optString("districtId");
        }

        if (jsn.has("businessZoneId")) {
            businessZoneId = jsn.optString("businessZoneId");
        }

    }
}
