/*
 * Adds no fields; it exposes only what the parent constructor takes from the response JSON.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFavoriteModle extends ResultViewModle {
	public AddFavoriteModle(JSONObject jsn) throws JSONException {
		super(jsn);
	}
}
