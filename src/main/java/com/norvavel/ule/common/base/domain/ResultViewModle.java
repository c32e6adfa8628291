package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回的基本信息：returnCode（"0000" 为成功）和 returnMessage
 */
public class ResultViewModle implements Serializable {

	private static final long serialVersionUID = 1L;

	public String returnCode = "";
	public String returnMessage = "";

	public ResultViewModle() {
	}

	public ResultViewModle(JSONObject jsn) throws JSONException {
		returnCode = jsn.optString("returnCode");
		returnMessage = jsn.optString("returnMessage");
	}
}
