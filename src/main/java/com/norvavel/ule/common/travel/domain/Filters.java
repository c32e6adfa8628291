/*
 * Turns a filter response into three lists of id/name options for brands, districts and business
 * areas. After ResultViewModle reads the shared part, each array under "returnData" is read as
 * strings of the form "id:name" and split on the colon into an entry. returnMesg is copied
 * separately.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Filters extends ResultViewModle {
	
	public ArrayList<CommonProperty> brands=new ArrayList<CommonProperty>();
	public ArrayList<CommonProperty> districts =new ArrayList<CommonProperty>();
	public ArrayList<CommonProperty> commAreas =new ArrayList<CommonProperty>();
	
	public String returnMesg;
	/**
	 * The no-argument constructor leaves all three lists empty and returnMesg null.
	 */
	public Filters() {
		super();
	}
	public Filters(JSONObject json) throws JSONException {
		super(json);
		if(json.has("returnData")){
			JSONObject js=json.optJSONObject("returnData");
			
			if(js.has("Brands")){
				JSONArray ja=js.optJSONArray("Brands");
				for (int i=0; i<ja.length(); i++)
				{
					// For "12:Central" this gives id "12" and name "Central", and "12:a:b" keeps
					// only "a" as the name. "12" and "12:" give fewer than two parts, because
					// split drops trailing empties, so they are skipped; the same holds for the
					// two loops below.
					String[] s=ja.optString(i).split(":");
					
					if(s.length<2) continue;
					Brand brand=new Brand();
					brand.id=s[0];
					brand.name=s[1];
					brands.add(brand);
				}
			}
			if(js.has("Districts")){
				JSONArray ja=js.optJSONArray("Districts");
				for (int i=0; i<ja.length(); i++)
				{
					String[] s=ja.optString(i).split(":");
					
					if(s.length<2) continue;
					District district=new District();
					district.id=s[0];
					district.name=s[1];
					districts.add(district);
				}
			}
			if(js.has("CommAreas")){
				JSONArray ja=js.optJSONArray("CommAreas");
				for (int i=0; i<ja.length(); i++)
				{
					String[] s=ja.optString(i).split(":");
					
					if(s.length<2) continue;
					CommArea commArea=new CommArea();
					commArea.id=s[0];
					commArea.name=s[1];
					commAreas.add(commArea);
				}
			}
		}
		if(json.has("returnMesg")){
			this.returnMesg=json.optString("returnMesg");
		}
	}
	
	
	
	
	
}
