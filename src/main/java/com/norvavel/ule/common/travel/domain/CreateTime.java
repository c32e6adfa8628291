/*
 * Holds a long "time" value, which stays 0 when the key is absent or, through optLong, when it is
 * not a number.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class CreateTime implements Serializable{

	public long time;
	public CreateTime(JSONObject json) {
		if (json.has("time")) {
			this.time = json.optLong("time");
		}
		
	}

}
