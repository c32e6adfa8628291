/*
 * Holds one flight's live-status record, with planned, predicted and actual times, route, status
 * and punctuality, all as text. The no-argument constructor creates an empty instance for callers
 * that fill fields by hand. The JSON constructor matches keys to field names exactly, including
 * the spellings planTakeofTime and takeofTime. toString prints every field for logging.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class DynamicFlightInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String airline;
	public String arriveTime;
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

	public DynamicFlightInfo() {

	}
	/**
	 * Only present keys are copied, so a missing key leaves its field null rather than an empty
	 * string.
	 */
	public DynamicFlightInfo(JSONObject jsn) {
		if (jsn.has("airline")) {
			this.airline = jsn.optString("airline");
		}
		if (jsn.has("arriveTime")) {
			this.arriveTime = jsn.optString("arriveTime");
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
	
	/**
	 * A field that was never set prints as "null", for example "flightno=null", which tells an
	 * absent key apart from an empty one.
	 */
	@Override
	public String toString() {
		return "DynamicFlightInfo [airline=" + airline + ", arriveTime="
				+ arriveTime + ", flightno=" + flightno + ", from=" + from
				+ ", planArriveTime=" + planArriveTime + ", planTakeofTime="
				+ planTakeofTime + ", predictArriveTime=" + predictArriveTime
				+ ", predictTakeoffTime=" + predictTakeoffTime
				+ ", punctualityRate=" + punctualityRate + ", status=" + status
				+ ", takeofTime=" + takeofTime + ", to=" + to + "]";
	}
}
