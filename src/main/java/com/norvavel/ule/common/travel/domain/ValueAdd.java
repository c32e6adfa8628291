/*
 * Wraps one description string, read from the capitalised Description key; it stays null when that
 * key is absent.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class ValueAdd implements Serializable {
	public String description;

	public ValueAdd(JSONObject json) {
		if (json.has("Description")) {
			description = json.optString("Description");
		}
	}
}
