/*
 * Builds a hotel room from JSON: its ID and name as text, and one RatePlan per element of the
 * "RatePlans" array, in array order.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Room implements Serializable {
	

	/**
	 * RoomId 酒店房间的ID Name 酒店房间的名称 RatePlans 价格跟预订政策的分类打包|详见Ateps酒店列表查询(Availability)
	 */
	public String roomId;
	public String name;
	public List<RatePlan> ratePlans = new ArrayList<RatePlan>();

	public Room(JSONObject json) {
		if(json.has("RoomId")){
			roomId=json.optString("RoomId");
		}
		if(json.has("Name")){
			name=json.optString("Name");
		}
		if(json.has("RatePlans")){
			// "RatePlans" must hold an array of objects. A non-array gives null here, and a
			// non-object element passes null to RatePlan; both throw NullPointerException.
			JSONArray js = json.optJSONArray("RatePlans");
			for(int i=0;i<js.length();i++){
				ratePlans.add(new RatePlan(js.optJSONObject(i)));
			}
		}

	}

}
