/*
 * Holds one delivery address as strings: ids and names for province, city and area, plus postal
 * code, phone and landline numbers. It is serializable. One constructor builds a blank address
 * with every field set to an empty string. The other fills the fields from a JSON object using
 * optString, so a key missing from the response becomes an empty string rather than null.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Address implements Serializable {

	/**
	 * Changing this value stops previously serialized Address objects from being deserialized.
	 */
	private static final long serialVersionUID = 1988711353899801116L;

	/**
	 * 地址id
	 */
	public String addressId;

	/**
	 *  用户id
	 */
	public String userID;
	/**
	 * 收货地址
	 */
	public String userAddress;
	/**
	 * 邮政编码
	 */
	public String postalCode;

	/**
	 * 国家名称
	 */
	public String country;

	/**
	 *  省id
	 */
	public String provinceId;
	
	/**
	 * 省名称
	 */
	public String provinceName;
	
	/**
	 * 市id
	 */
	public String cityId;
	
	/**
	 *  市名称
	 */
	public String cityName;

	/**
	 * 收货人名字
	 */
	public String userName;

	/**
	 * 电话
	 */
	public String phoneNumber;
	
	/**
	 * 是否默认地址
	 */
	public String ismyprimaryaddress;
	
	/**
	 * createtime is kept as the text received and is never parsed into a date.
	 */
	public String createtime ;
	
	/**
	 * 区域id
	 */
	public String areaId;
	/**
	 * 区域名称
	 */
	public String areaName;

	/**
	 * 固定电话
	 */
	public String telNumber;

	/**
	 * 固定电话区号
	 */
	public String telAreaCode;
	
	/**
	 * Every field starts as an empty string, so callers can read a blank address without null
	 * checks.
	 */
	public Address(){
		this.addressId = "";
		this.userID = "";
		this.userAddress = "";
		this.postalCode = "";
		this.country = "";
		this.provinceId = "";
		this.provinceName = "";
		this.cityId = "";
		this.cityName = "";
		this.userName ="";
		this.phoneNumber = "";
		this.ismyprimaryaddress = "";
		this.createtime = "";
		this.areaId = "";
		this.areaName = "";
		this.telNumber = "";
		this.telAreaCode = "";
	}
	
	/**
	 * optString does not throw for a missing key, so a partial object still builds, with blanks
	 * for the gaps.
	 */
	public Address(JSONObject jsn) throws JSONException {
		this.addressId = jsn.optString("addressId");
		this.userID = jsn.optString("userID");
		this.userAddress = jsn.optString("userAddress");
		this.postalCode = jsn.optString("postalCode");
		this.country = jsn.optString("country");
		this.provinceId = jsn.optString("provinceId");
		this.provinceName = jsn.optString("provinceName");
		this.cityId = jsn.optString("cityId");
		this.cityName = jsn.optString("cityName");
		this.userName = jsn.optString("userName");
		this.phoneNumber = jsn.optString("phoneNumber");
		this.ismyprimaryaddress = jsn.optString("ismyprimaryaddress");
		this.createtime = jsn.optString("createtime");
		this.areaId = jsn.optString("areaId");
		this.areaName = jsn.optString("areaName");
		this.telNumber = jsn.optString("telNumber");
		this.telAreaCode = jsn.optString("telAreaCode");
	}

}
