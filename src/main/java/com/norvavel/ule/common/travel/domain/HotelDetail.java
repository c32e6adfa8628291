/*
 * Gathers the data for one hotel from a JSON object whose keys start with a capital letter. It
 * reads lowest rate, distance and id as text, then lists of rooms, value-adds, booking rules,
 * prepay rules, DrrRule entries and reviews, and finally the nested Detail. Each list keeps the
 * order of its JSON array and stays empty when its key is absent.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotelDetail implements Serializable{
	// 最低房价（含服务费）
    public String lowRate;
	//参考距离
	public String  distance;
	//酒店ID
	public String  hotelId;
	public List<Room> rooms=new ArrayList<Room>();
	public List<ValueAdd> valueAdds=new ArrayList<ValueAdd>();
	public List<BookingRule> bookingRules=new ArrayList<BookingRule>();
	public List<PrepayRule> prepayRules=new ArrayList<PrepayRule>();
	public List<DrrRule> drrRules=new ArrayList<DrrRule>();
	public List<Review> reviews=new ArrayList<Review>();
	public Detail detail;
	public HotelDetail(JSONObject json){
		if(json.has("LowRate")){
			this.lowRate=json.optString("LowRate");
		}
		if(json.has("Distance")){
			this.distance=json.optString("Distance");
		}
		if(json.has("HotelId")){
			this.hotelId=json.optString("HotelId");
		}
		// One variable is reused for every array; each branch reassigns it before use, so the
		// branches stay independent.
		JSONArray js;
		if(json.has("Rooms")){
			 js=json.optJSONArray("Rooms");
			for (int i=0; i<js.length(); i++)
			{
				// No element is skipped or caught here: optJSONObject yields null for a non-object
				// entry, and that null is passed straight on.
				rooms.add(new Room(js.optJSONObject(i)));
			}
		}
		if(json.has("ValueAdds")){
			 js=json.optJSONArray("ValueAdds");
			for (int i=0; i<js.length(); i++)
			{
				valueAdds.add(new ValueAdd(js.optJSONObject(i)));
			}
		}
		if(json.has("BookingRules")){
			 js=json.optJSONArray("BookingRules");
			for (int i=0; i<js.length(); i++)
			{
				bookingRules.add(new BookingRule(js.optJSONObject(i)));
			}
		}
		if(json.has("PrepayRules")){
			 js=json.optJSONArray("PrepayRules");
			for (int i=0; i<js.length(); i++)
			{
				prepayRules.add(new PrepayRule(js.optJSONObject(i)));
			}
		}
		if(json.has("DrrRules")){
			 js=json.optJSONArray("DrrRules");
			for (int i=0; i<js.length(); i++)
			{
				drrRules.add(new DrrRule(js.optJSONObject(i)));
			}
		}
		if(json.has("Reviews")){
			 js=json.optJSONArray("Reviews");
			for (int i=0; i<js.length(); i++)
			{
				reviews.add(new Review(js.optJSONObject(i)));
			}
		}
		// Without a "Detail" key, detail stays null.
		if(json.has("Detail")){
			this.detail=new Detail(json.optJSONObject("Detail"));
		}
	}
}
