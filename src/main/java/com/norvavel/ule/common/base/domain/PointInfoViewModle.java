/*
 * Parses a points summary into nested models: the outer model holds an optional MyPointInfo, which
 * holds summary totals and a list of PointInfo records. Each level reads only the keys that are
 * present, leaving the others null, and builds its children from the nested JSON.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointInfoViewModle extends ResultViewModle {

	public MyPointInfo myPointInfo;
	
	public PointInfoViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if (jsn.has("myPointInfo")) {
			myPointInfo = new MyPointInfo(jsn.getJSONObject("myPointInfo"));
		}
	}

	/**
	 * This is an inner, non-static class, so it can only be created with an enclosing
	 * PointInfoViewModle instance, as the constructor above does.
	 */
	public class MyPointInfo{
		public String total;
		public String availablePoint;
		public String willExpiredPoint;
		public String sumIncomePoint;
		public String willbePoint;
		public String sumOutcomePoint;
		public ArrayList<PointInfo>pointInfo = new ArrayList<PointInfo>();
		
		public MyPointInfo(JSONObject jsn) throws JSONException {
			// Every summary value is kept as a string and stays null when its key is missing.
			if (jsn.has("total")) {
				total = jsn.getString("total");
			}
			if (jsn.has("availablePoint")) {
				availablePoint = jsn.getString("availablePoint");
			}
			if (jsn.has("willExpiredPoint")) {
				willExpiredPoint = jsn.getString("willExpiredPoint");
			}
			if (jsn.has("sumIncomePoint")) {
				sumIncomePoint = jsn.getString("sumIncomePoint");
			}
			if (jsn.has("willbePoint")) {
				willbePoint = jsn.getString("willbePoint");
			}
			if (jsn.has("sumOutcomePoint")) {
				sumOutcomePoint = jsn.getString("sumOutcomePoint");
			}
			if (jsn.has("pointInfo")) {
				// getJSONArray throws if pointInfo is not an array. Inside the loop, a record that
				// fails to parse is printed and skipped while later records are still added.
				JSONArray jsa = jsn.getJSONArray("pointInfo");
				for (int i = 0; i < jsa.length(); i++) {
					try {
						PointInfo mPointInfo = new PointInfo(jsa.getJSONObject(i));
						pointInfo.add(mPointInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			
		}
		
		/**
		 * Inner class of MyPointInfo, so each instance is created here with the current
		 * MyPointInfo as its enclosing object.
		 */
		public class PointInfo{
			
			public String incomePoint;
			public String createTime;
			public String eventName;
			public String orderId;
			public String outcomePoint;
			
			/**
			 * Each field is left null when its key is missing, so callers see null rather than an
			 * empty string.
			 */
			public PointInfo(JSONObject jsn) throws JSONException {
				if (jsn.has("incomePoint")) {
					incomePoint = jsn.getString("incomePoint");
				}
				if (jsn.has("createTime")) {
					createTime = jsn.getString("createTime");
				}
				if (jsn.has("eventName")) {
					eventName = jsn.getString("eventName");
				}
				if (jsn.has("orderId")) {
					orderId = jsn.getString("orderId");
				}
				if (jsn.has("outcomePoint")) {
					outcomePoint = jsn.getString("outcomePoint");
				}
			}
		}
	}
}
