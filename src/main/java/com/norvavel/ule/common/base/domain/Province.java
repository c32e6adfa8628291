/*
 * Reads a province id and name from JSON. Either one stays null when its key is missing.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable with a fixed serialVersionUID, so the serialized form stays matched to this class
 * declaration.
 */
public class Province implements Serializable {
	private static final long serialVersionUID = 1928711353899801116L;

	public String provinceId;   // 省份id
	public String provinceName; // 省份名称
	
	/**
	 * 构造函数
	 * @param jsn
	 * @throws JSONException
	 */
	public Province(JSONObject jsn) throws JSONException{
		if(jsn.has("provinceId")){
			provinceId = jsn.getString("provinceId");
		}
		
		if(jsn.has("provinceName")){
			provinceName = jsn.getString("provinceName");
		}
	}
}
