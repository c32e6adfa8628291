/*
 * Parses a refund-ticket result: the base result model reads the JSON object first, then an order
 * ID and a list of ReturnInfo entries, one per array element.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnTicketViewModle extends ResultViewModle{
	
	/**
	 * 订单号
	 */
	public String escOrderid;
	
	/**
	 * Starts empty and stays empty when "returnInfo" is absent, so the list is never null.
	 */
	public List<ReturnInfo> returnInfo = new ArrayList<ReturnInfo>();

	public ReturnTicketViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		  if (jsn.has("escOrderid")) {
			  escOrderid = jsn.optString("escOrderid");
	        }
		  if (jsn.has("returnInfo")) {
				// getJSONArray throws JSONException when the value is not an array, which aborts
				// the whole constructor.
				JSONArray ja = jsn.getJSONArray("returnInfo");
				for (int j = 0; j < ja.length(); j++) {
					// An element that is not a JSON object is printed and skipped, so the list may
					// hold fewer entries than the array.
					try {
						returnInfo.add(new ReturnInfo(ja.getJSONObject(j)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		  }
	}

}
