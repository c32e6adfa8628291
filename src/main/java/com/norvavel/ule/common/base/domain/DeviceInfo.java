package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息，以 JSON 形式作为 baseInfo 随请求发送
 */
public class DeviceInfo {

	public String deviceId = "";
	public String UUID = "";
	public String deviceType = "";
	public String model = "";
	public String osVersion = "";
	public String screen = "";

	public String getDeviceId() {
		return deviceId;
	}

	public String getUUID() {
		return UUID;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String deviceinfojson() {
		JSONObject jsn = new JSONObject();
		try {
			jsn.put("deviceId", deviceId);
			jsn.put("uuid", UUID);
			jsn.put("deviceType", deviceType);
			jsn.put("model", model);
			jsn.put("osVersion", osVersion);
			jsn.put("screen", screen);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsn.toString();
	}
}
