/*
 * Collects string keys, upper-case status values and four int codes for flight, airport-transfer
 * and hotel data in one interface. Its fields are implicitly public, static and final, so the
 * mixed modifiers here make no difference and every constant is a compile-time value.
 */
package com.selrevio.flightbooking.config;

public interface FlightConstant {
    //机票城市列表
    static final String AIRPORT_LIST = "airport_List";
    static final String AIRPORT_LIST_CACHETIME = "airport_List_CacheTime";
    static final String FLIGHT_PERSON_INFO = "person_info";
    static final String FLIGHT_NOTICE = "flight_notice";

    // 系统城市id
    static final String FLIGHT_CITY_ID = "flight_city_id";

    static final String FLIGHT_DYNAMIC = "flight_dynamic";
    // 机票动态基本信息动态值
    static final String DYNAMIC_RETURN = "RETURN";
    static final String DYNAMIC_DROPPINT = "PREPARATION_DROPPINT";
    static final String DYNAMIC_PLAN = "PLAN";
    static final String DYNAMIC_TAKEOF = "TAKEOF";
    static final String DYNAMIC_DELAY = "DELAY";
    static final String DYNAMIC_ARRIVED = "ARRIVED";
    static final String DYNAMIC_CANCEL = "CANCEL";
    static final String DYNAMIC_NONE = "NONE";

    // 机票动态基本信息key值
    static final String DYNAMIC_FLIGHT_NO = "dynamic_flight_no";
    static final String DYNAMIC_LEAVE_CITY = "dynamic_leave_city";
    static final String DYNAMIC_ARRIVE_CITY = "dynamic_arrive_city";
    // 到达机场
    public static final int GO_AIRPORT = 116;
    public static final int FLIGHT_METRO = 118;
    public static final int FLIGHT_BUS = 117;
    public static final String FLIGHT_BUS_OR_METRO = "bus_or_metro";
    public static final String FLIGHT_DEFAULT_AIRPORT = "default_airport";
    public static final String FLIGHT_AIRPORT_INFO = "airport_info";

    // 酒店
    public static final String HOTEL_NAME = "hotel_name";
    /**
     * HOTEL_NAME_LIST, HOTEL_TOTAL_PRICE, the guarantee and persist-date keys and the check-in and
     * check-out keys use camelCase values with no hotel_ prefix, so a value cannot be derived from
     * its constant name.
     */
    public static final String HOTEL_NAME_LIST = "resultNameList";
    public static final String HOTEL_ADDRESS = "hotel_address";
    public static final String HOTEL_TEL = "hotel_tel";
    public static final String HOTEL_FACILITIES = "hotel_facilities";
    public static final String HOTEL_TRAFFIC = "hotel_traffic";
    public static final String HOTEL_PERSIST_LIST = "persist_list";
    public static final String HOTEL_PERSIST_SHOW = "persist_show";
    public static final String HOTEL_GENERALFAC = "hotel_general_fac";
    public static final String HOTEL_DETAIL_DESC = "hotel_detail_desc";
    public static final String HOTEL_PRAISE = "hotel_praise";
    public static final String HOTEL_STAR_RATE = "hotel_star_rate";
    public static final String HOTEL_ID = "hotel_id";
    public static final String HOTEL_TOTAL_PRICE = "totalPrice";
    // 担保|非担保
    public static final int HOTEL_DANBAO = 119;

    public static final String HOTEL_ROOM_POSITION = "hotel_room_position";
    public static final String HOTEL_ROOM_NUM = "hotel_room_num";
    public static final String HOTEL_ROOM_INFO = "hotel_room_info";

    public static final String HOTEL_IMAGE_LIST = "image_list";

    public static final String HOTEL_GUARANTEED = "guaranteed";
    public static final String HOTEL_GUARANTEED_AMOUNT = "guaranteedAmount";
    public static final String HOTEL_ROOM_PERSISTDATE = "roomPersistDate";
    public static final String HOTEL_RATE_PLAN_ID = "rate_plan_id";
    public static final String HOTEL_ROOM_ID = "room_id";
    public static final String HOTEL_ROOM_TYPE_ID = "room_type_id";

    public static final String HOTEL_CHECK_IN_DATE = "checkinDate";
    public static final String HOTEL_CHECK_OUT_DATE = "checkoutDate";
    public static final String HOTEL_BUYER_NAME = "hotel_buyer_name";
    public static final String HOTEL_BUYER_PHONE = "hotel_buyer_phone";
    public static final String HOTEL_BUYER_CONTACT_NAME = "hotel_buyerContactName";
    /**
     * HOTEL_ESCORDER_ID joins the hotel_ prefix to a camelCase tail, so copy the exact string when
     * reading or writing this key.
     */
    public static final String HOTEL_ESCORDER_ID = "hotel_escOrderid";
}
