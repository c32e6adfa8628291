/*
 * Adds no fields; the constructor passes the JSON object straight to ResultViewModle and lets its
 * JSONException through.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicAddOrDeleteModle extends ResultViewModle {
	public DynamicAddOrDeleteModle(JSONObject jsn) throws JSONException {
		super(jsn);
	}
}
