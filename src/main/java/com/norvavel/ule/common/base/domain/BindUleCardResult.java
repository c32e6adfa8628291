package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class BindUleCardResult extends ResultViewModle {

	private static final long serialVersionUID = 1L;

	public BindUleCardResult(JSONObject jsn) throws JSONException {
		super(jsn);
	}
}
