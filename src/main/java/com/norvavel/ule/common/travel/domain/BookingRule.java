/*
 * Holds one booking rule's text, read from the capitalized "Description" key. The field is null
 * when the key is absent.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class BookingRule implements Serializable{
	public String description;
	public BookingRule(JSONObject json) {
		if (json.has("Description")) {
			this.description = json.optString("Description");
		}
	}
}
