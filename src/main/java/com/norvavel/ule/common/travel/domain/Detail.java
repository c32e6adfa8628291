/*
 * Carries one hotel's summary data parsed from a JSON object: name, location, rating, thumbnail,
 * lowest price and phone. The constructor reads each key on its own, so any subset of keys may be
 * present. Fields for absent keys keep their Java defaults of null, false, 0 or 0.0.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class Detail implements Serializable {
	//酒店地址
	public String hotelAddress;
	//是否在GoLastMinute()里面
	public boolean isLastMinuteSale;
	//所在城区
	public String district;
	//所在商圈
	public String businessZone;
	//距离
	public int distance;
	//酒店名称
	public String hotelName;
	//经度
	public double longitude;
	//纬度
	public double latitude;
	//酒店星级
	public String starRate;
	//缩略图
	public String thumbNailUrl;
	//酒店Id
	public String hotelId;
	//点评
	public String scoreReview;
	//设施
	public String facilities;
	//价格（房间价格里得出的）
	public String lowRates;
	//渠道类型
	public String category;
	//电话
	public String hotelTel;
	 
	public Detail(JSONObject json){
		if(json.has("hotelAddress")){
			this.hotelAddress=json.optString("hotelAddress");
		}
		if(json.has("IsLastMinuteSale")){
			this.isLastMinuteSale=json.optBoolean("IsLastMinuteSale");
		}
		if(json.has("district")){
			this.district=json.optString("district");
		}
		if(json.has("businessZone")){
			this.businessZone=json.optString("businessZone");
		}
		// optInt turns a numeric string such as "350" into 350 and any non-numeric value into 0.
		if(json.has("distance")){
			this.distance=json.optInt("distance");
		}
		if(json.has("hotelName")){
			this.hotelName=json.optString("hotelName");
		}
		// Without the has() guard, optDouble would give NaN for a missing key. With it, a missing
		// coordinate stays 0.0, while a present but non-numeric value still becomes NaN.
		if(json.has("longitude")){
			this.longitude=json.optDouble("longitude");
		}
		if(json.has("latitude")){
			this.latitude=json.optDouble("latitude");
		}
		if(json.has("starRate")){
			this.starRate=json.optString("starRate");
		}
		if(json.has("thumbNailUrl")){
			this.thumbNailUrl=json.optString("thumbNailUrl");
		}
		if(json.has("hotelId")){
			this.hotelId=json.optString("hotelId");
		}
		if(json.has("scoreReview")){
			this.scoreReview=json.optString("scoreReview");
		}
		if(json.has("facilities")){
			this.facilities=json.optString("facilities");
		}
		if(json.has("lowRates")){
			this.lowRates=json.optString("lowRates");
		}
		if(json.has("category")){
			this.category=json.optString("category");
		}
		if(json.has("hotelTel")){
			this.hotelTel=json.optString("hotelTel");
		}
	}
}
