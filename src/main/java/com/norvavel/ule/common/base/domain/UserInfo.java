/*
 * Holds a user's profile and session strings, and the whole object can be serialized. The two JSON
 * constructors read different key sets. One reads "userID" and the login fields; the other reads
 * "userId" plus profile fields such as point, photoUrl, signature and stamp count. Fields that a
 * constructor does not set keep their initializers.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Serializable{

	/**
	 * Explicit, so Java serialization checks this stable id rather than one computed from the
	 * class shape.
	 */
	private static final long serialVersionUID = 3168310794325063626L;
	public String userToken = "";
	public String userEmail = "";
	public String userName = "";
	public String userID = "";
	/**
	 * Unlike most fields, userMobile and availableStampNum have no initializer and stay null
	 * unless a constructor sets them. isupLoad starts as "0".
	 */
	public String userMobile;
	public String userIconUrl = "";
	public String point = "";
	public String picUrl = "";
	public String signature = "";
	public String mobileNo = "";
	public String isupLoad = "0";
	public String availableStampNum;

	public UserInfo() {
		super();
		userToken = "";
		userEmail = "";
		userName = "";
		userID = "";
		// Only userMobile changes here, from null to "". The other four fields already hold ""
		// from their initializers.
		userMobile = "";
	}

	public UserInfo(String userID, String userEmail, String username,
			String userMobile, String userToken) {
		super();
		this.userID = userID;
		this.userEmail = userEmail;
		this.userName = username;
		this.userMobile = userMobile;
		this.userToken = userToken;
	}

	public UserInfo(JSONObject jsn) throws JSONException {
		if (jsn.has("userID")) {
			this.userID = jsn.getString("userID");
		}
		if (jsn.has("userName")) {
			this.userName = jsn.getString("userName");
		}
		if (jsn.has("userMobile")) {
			this.userMobile = jsn.getString("userMobile");
		}
		if (jsn.has("userToken")) {
			this.userToken = jsn.getString("userToken");
		}
		if (jsn.has("userEmail")) {
			this.userEmail = jsn.getString("userEmail");
		}
	}

	/**
	 * 当前用户详细信息
	 * 
	 * @throws JSONException
	 */
	public UserInfo(JSONObject tempObj, int d) throws JSONException {
		// Reads "userId" with a lowercase d and maps "photoUrl" to picUrl. The int argument only
		// selects this overload over the one-argument constructor; its value is not read.
		if (tempObj.has("point")) {
			this.point = tempObj.getString("point");
		}
		if (tempObj.has("userId")) {
			this.userID = tempObj.getString("userId");
		}
		if (tempObj.has("photoUrl")) {
			this.picUrl = tempObj.getString("photoUrl");
		}
		if (tempObj.has("userToken")) {
			this.userToken = tempObj.getString("userToken");
		}
		if (tempObj.has("userName")) {
			this.userName = tempObj.getString("userName");
		}
		if (tempObj.has("signature")) {
			this.signature = tempObj.getString("signature");
		}
		if (tempObj.has("mobileNo")) {
			this.mobileNo = tempObj.getString("mobileNo");
		}
		if (tempObj.has("isupLoad")) {
			this.isupLoad = tempObj.getString("isupLoad");
		}
		if (tempObj.has("availableStampNum")) {
			this.availableStampNum = tempObj.getString("availableStampNum");
		}
	}
}
