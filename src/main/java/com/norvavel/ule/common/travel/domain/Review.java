/*
 * Reads a review's "Score" value as text from JSON; it stays null when the key is absent.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class Review implements Serializable {

	/**
	 * Score 点评评分
	 */
	public String score;

	public Review(JSONObject json) {

		if (json.has("Score")) {
			score = json.optString("Score");
		}

	}

}
