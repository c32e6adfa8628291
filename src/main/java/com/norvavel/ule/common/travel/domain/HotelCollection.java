/*
 * Describes one saved hotel read from JSON: ids and names for hotel, city, district and business
 * zone, price, score, star rating, thumbnail and when it was saved. Every value except the save
 * time is copied as text under its own key, and absent keys leave null.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class HotelCollection implements Serializable {

	//所在商圈ID
	public String businessZone;
	//城市ID
	public String cityId;
	//城市名称
	public String cityName;
	//所在城区ID
	public String district;
	//酒店ID
	public String hotelId;
	//酒店名称
	public String hotelName;
	//最低房价（含服务费）
	public String lowRates;
	//点评分
	public String score;
	//星级
	public String starRate;
	//缩略图
	public String thumbNailUrl;
	//收藏时间
	public CreateTime createTime;
	
	public HotelCollection(JSONObject json){
		if(json.has("businessZone")){
			this.businessZone=json.optString("businessZone");
		}
		if(json.has("cityId")){
			this.cityId=json.optString("cityId");
		}
		if(json.has("cityName")){
			this.cityName=json.optString("cityName");
		}
		if(json.has("district")){
			this.district=json.optString("district");
		}
		if(json.has("hotelId")){
			this.hotelId=json.optString("hotelId");
		}
		if(json.has("hotelName")){
			this.hotelName=json.optString("hotelName");
		}
		if(json.has("lowRates")){
			this.lowRates=json.optString("lowRates");
		}
		if(json.has("score")){
			this.score=json.optString("score");
		}
		if(json.has("starRate")){
			this.starRate=json.optString("starRate");
		}
		if(json.has("thumbNailUrl")){
			this.thumbNailUrl=json.optString("thumbNailUrl");
		}
		// The nested "createTime" object is handed to CreateTime; when the key is missing the
		// field stays null, so readers must check it.
		if(json.has("createTime")){
			this.createTime=new CreateTime(json.optJSONObject("createTime"));
		}
	}
}
