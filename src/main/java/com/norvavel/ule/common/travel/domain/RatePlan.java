/*
 * Reads one rate plan from a JSON object, keeping only the "AverageRate" value as text; the field
 * stays null when that key is absent.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class RatePlan implements Serializable {

	/**
	 * AverageRate 打完折后的价格
	 */
	public String averageRate;

	public RatePlan(JSONObject json) {
		if (json.has("AverageRate")) {
			averageRate = json.optString("AverageRate");
		}

	}
}
