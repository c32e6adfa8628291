/*
 * Reads a result response plus a total string and a list of IndexItemInfo objects built from the
 * indexInfo array.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexFeatureInfo extends ResultViewModle {
	private static final long serialVersionUID = 2165133359245250601L;

	public String total;

	public ArrayList<IndexItemInfo> indexInfo;
	
	public IndexFeatureInfo(JSONObject jsn) throws JSONException {
		super(jsn);
		total = "";
		// Both fields get defaults first, so an absent key leaves an empty total and an empty
		// list.
		indexInfo = new ArrayList<IndexItemInfo>();
		
		if(jsn.has("total")){
			this.total = jsn.optString("total");
		}
		if(jsn.has("indexInfo")){
			JSONArray ja = jsn.optJSONArray("indexInfo");
			for(int i=0; i<ja.length(); i++){
				try{
					// An item whose construction throws is dropped without any log, so the list
					// can be shorter than the array and shorter than total.
					indexInfo.add(new IndexItemInfo(ja.optJSONObject(i)));
				}catch(Exception e){
					
				}
			}
		}
	}

}
