/*
 * Maps one entry of a hotel order list response onto public fields. Every field is a String,
 * including amounts, counts and times, so numeric JSON values arrive as their text form and any
 * arithmetic needs parsing first; a missing key leaves its field null rather than empty.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @描述 酒店单列表查询 实体类
 *
 */
public class HotelOrderListInfo implements Serializable{

    /**
     * An explicit serial version ties serialized instances to this layout; changing it makes
     * previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -4324354495773497472L;

    public String assureStatus;

    public String transUsrPhone;

    public String orderType;

    public String paymentType;

    public String partnerStatus;

    public String partnerConfirmTime;

    public String orderStatus;

    public String hotelId;

    public String hotelAddress;

    /**
     * arrivalTime, checkinTime and checkoutTime are stored exactly as the response formats them;
     * nothing here parses them into dates.
     */
    public String arrivalTime;

    public String hotelName;

    /**
     * Kept as text: a JSON number such as 199.5 is stored as "199.5" via optString, so compare or
     * sum only after parsing.
     */
    public String orderAmount;

    public String roomType;

    public String checkoutTime;

    public String hotelPhone;

    /**
     * roomNum and night below are likewise strings; a JSON 2 is stored as "2".
     */
    public String roomNum;

    public String checkinTime;

    public String transUsrName;

    public String salesChannel;

    /**
     * escOrderId and orderId are separate keys read independently; neither is derived from the
     * other.
     */
    public String escOrderId;

    public String orderId;

    public String idType;

    public String idNumber;

    public String hotelImgUrl;

    public String night;

    public String customerName;

    /**
     * Each key is copied only when present; the reads are independent, so the order of the checks
     * does not affect the result, and no key is required.
     */
    public HotelOrderListInfo(JSONObject jsn){

        if(jsn.has("assureStatus")){
            assureStatus = jsn.optString("assureStatus");
        }

        if(jsn.has("transUsrPhone")){
            transUsrPhone = jsn.optString("transUsrPhone");
        }

        if(jsn.has("orderType")){
            orderType = jsn.optString("orderType");
        }

        if(jsn.has("paymentType")){
            paymentType = jsn.optString("paymentType");
        }

        if(jsn.has("partnerStatus")){
            partnerStatus = jsn.optString("partnerStatus");
        }

        if(jsn.has("partnerConfirmTime")){
            partnerConfirmTime = jsn.optString("partnerConfirmTime");
        }

        if(jsn.has("orderStatus")){
            orderStatus = jsn.optString("orderStatus");
        }

        if(jsn.has("hotelId")){
            hotelId = jsn.optString("hotelId");
        }

        if(jsn.has("hotelAddress")){
            hotelAddress = jsn.optString("hotelAddress");
        }

        if(jsn.has("orderStatus")){
            orderStatus = jsn.optString("orderStatus");
        }

        if(jsn.has("arrivalTime")){
            arrivalTime = jsn.optString("arrivalTime");
        }

        if(jsn.has("hotelName")){
            hotelName = jsn.optString("hotelName");
        }

        if(jsn.has("orderAmount")){
            orderAmount = jsn.optString("orderAmount");
        }

        if(jsn.has("roomType")){
            roomType = jsn.optString("roomType");
        }

        if(jsn.has("checkoutTime")){
            checkoutTime = jsn.optString("checkoutTime");
        }

        if(jsn.has("hotelPhone")){
            hotelPhone = jsn.optString("hotelPhone");
        }

        if(jsn.has("roomNum")){
            roomNum = jsn.optString("roomNum");
        }

        if(jsn.has("checkinTime")){
            checkinTime = jsn.optString("checkinTime");
        }

        if(jsn.has("transUsrName")){
            transUsrName = jsn.optString("transUsrName");
        }

        if(jsn.has("salesChannel")){
            salesChannel = jsn.optString("salesChannel");
        }

        if(jsn.has("escOrderId")){
            escOrderId = jsn.optString("escOrderId");
        }

        if(jsn.has("orderId")){
            orderId = jsn.optString("orderId");
        }

        if(jsn.has("idType")){
            idType = jsn.optString("idType");
        }

        if(jsn.has("idNumber")){
            idNumber = jsn.optString("idNumber");
        }

        if(jsn.has("hotelImgUrl")){
            hotelImgUrl = jsn.optString("hotelImgUrl");
        }

        if(jsn.has("night")){
            night = jsn.optString("night");
        }

        if(jsn.has("customerName")){
            customerName = jsn.optString("customerName");
        }
    }
}
