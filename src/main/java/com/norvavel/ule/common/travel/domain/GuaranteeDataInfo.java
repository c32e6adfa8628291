/*
 * Parses a guarantee block: a list of PersistInfo entries from "persist" and a persistShow flag,
 * which stays false when absent.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuaranteeDataInfo implements Serializable {
	
	public GuaranteeDataInfo(JSONObject jsn) {
		if(jsn.has("persist")){
			JSONArray ja = jsn.optJSONArray("persist");
			for (int i = 0; i < ja.length(); i++) {
				try {
					persist.add(new PersistInfo(ja.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if(jsn.has("persistShow")){
			this.persistShow=jsn.optBoolean("persistShow");
		}
	}
	/**
	 * Field initialisers run before the constructor body even though they are written below it, so
	 * persist is already an empty list when the loop adds to it.
	 */
	public List<PersistInfo> persist = new ArrayList<PersistInfo>();
	public boolean persistShow;
}
