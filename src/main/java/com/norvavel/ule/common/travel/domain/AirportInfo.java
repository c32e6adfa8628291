/*
 * Holds an airport's code, name and city string read from one JSON object. Each field stays null
 * when its key is absent, and the class can be serialized.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class AirportInfo implements Serializable {

	private static final long serialVersionUID = 6403915900639343259L;
	public String port;// 机场airport
	public String portName;// 机场名称airname
	public String city;// 城市简拼
	public AirportInfo(JSONObject jsn) {
		if(jsn.has("port")){
			port=jsn.optString("port");
		}
		if(jsn.has("portName")){
			portName=jsn.optString("portName");
		}
		if(jsn.has("city")){
			city=jsn.optString("city");
		}
	}

}
