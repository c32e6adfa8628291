/*
 * Maps one refund-fee entry from a JSON object onto public string fields, one key per field. Each
 * field is set only when its key is present and otherwise stays null. No value is checked or
 * converted beyond optString's text form.
 */
package com.norvavel.ule.common.travel.domain;

import org.json.JSONObject;

/***
 * 退票费用实体类
 */
public class ReturnInfo {

	/**
	 * 航班号
	 */
	public String flightNo;
	/**
	 * 订单ID
	 */
	public String reqNo;
	/**
	 * 票号
	 */
	public String ticketDesc;
	/**
	 * 姓名
	 */
	public String cstmName;
	public String personNo;
	/**
	 * 备注
	 */
	public String remark;
	/**
	 * 执行状态
	 */
	public String backFlag;
	
	
	
	public ReturnInfo(JSONObject jsn){
        // Keys are read independently, so any subset may be present. A missing key leaves its
        // field null rather than an empty string, so callers must handle null on every field.
        if (jsn.has("personNo")) {
            personNo = jsn.optString("personNo");
        }
        /**
         * 航班号
         */
        if (jsn.has("flightNo")) {
        	flightNo = jsn.optString("flightNo");
        }
        /**
         * 订单ID
         */
        if (jsn.has("reqNo")) {
        	reqNo = jsn.optString("reqNo");
        }
        /**
         * 票号
         */
        if (jsn.has("ticketDesc")) {
        	ticketDesc = jsn.optString("ticketDesc");
        }
        /**
         * 姓名
         */
        if (jsn.has("cstmName")) {
        	cstmName = jsn.optString("cstmName");
        }
        /**
         * 备注
         */
        if (jsn.has("remark")) {
        	remark = jsn.optString("remark");
        }
        /**
         * 执行状态
         */
        if (jsn.has("backFlag")) {
        	backFlag = jsn.optString("backFlag");
        }
	}
	
}
