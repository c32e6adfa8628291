/*
 * Holds one flight notice parsed from JSON: route with airports and terminals, planned, predicted
 * and actual times, status and a server time stamp. Text fields keep whatever the JSON held, and
 * only currentTime is numeric. The constructor reads keys in its own order, but no assignment
 * depends on another, so that order can change freely.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class DynamicNoticeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String airline;
	public String arrAirport;
	public String arriveTime;
	/**
	 * Read with optLong, so it stays 0 when the key is absent and becomes 0 when the value can't
	 * be read as a number. A numeric string such as "1700" is parsed to 1700.
	 */
	public long currentTime;
	public String depAirport;
	public String flightno;
	public String from;
	public String planArriveTime;
	public String planTakeofTime;
	public String predictArriveTime;
	public String predictTakeoffTime;
	public String punctualityRate;
	public String status;
	public String takeofTime;
	public String to;
	public String depTerminal;
	public String arrTerminal;

	/**
	 * Each key is copied only when present; missing keys leave the field null.
	 */
	public DynamicNoticeInfo(JSONObject jsn) {
		if (jsn.has("airline")) {
			this.airline = jsn.optString("airline");
		}
		if (jsn.has("arrAirport")) {
			this.arrAirport = jsn.optString("arrAirport");
		}
		if (jsn.has("arrTerminal")) {
			this.arrTerminal = jsn.optString("arrTerminal");
		}
		if (jsn.has("arriveTime")) {
			this.arriveTime = jsn.optString("arriveTime");
		}
		if (jsn.has("currentTime")) {
			this.currentTime = jsn.optLong("currentTime");
		}
		if (jsn.has("depAirport")) {
			this.depAirport = jsn.optString("depAirport");
		}
		if (jsn.has("depTerminal")) {
			this.depTerminal = jsn.optString("depTerminal");
		}
		if (jsn.has("flightno")) {
			this.flightno = jsn.optString("flightno");
		}
		if (jsn.has("from")) {
			this.from = jsn.optString("from");
		}
		if (jsn.has("planArriveTime")) {
			this.planArriveTime = jsn.optString("planArriveTime");
		}
		if (jsn.has("planTakeofTime")) {
			this.planTakeofTime = jsn.optString("planTakeofTime");
		}
		if (jsn.has("predictArriveTime")) {
			this.predictArriveTime = jsn.optString("predictArriveTime");
		}
		if (jsn.has("predictTakeoffTime")) {
			this.predictTakeoffTime = jsn.optString("predictTakeoffTime");
		}
		if (jsn.has("punctualityRate")) {
			this.punctualityRate = jsn.optString("punctualityRate");
		}
		if (jsn.has("status")) {
			this.status = jsn.optString("status");
		}
		if (jsn.has("takeofTime")) {
			this.takeofTime = jsn.optString("takeofTime");
		}
		if (jsn.has("to")) {
			this.to = jsn.optString("to");
		}
	}
}
