package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexItemInfo extends IndexItem {

	private static final long serialVersionUID = 1L;

	public IndexItemInfo(JSONObject jsn) throws JSONException {
		super(jsn);
	}
}
