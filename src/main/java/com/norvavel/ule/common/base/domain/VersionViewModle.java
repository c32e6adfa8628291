/*
 * Parses the nested "clientVersion" object. If it is missing or incomplete, the exception is
 * swallowed and clientVersion stays null.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionViewModle extends ResultViewModle {
	public Version clientVersion;
	public VersionViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		try {
			clientVersion = new Version(jsn.getJSONObject("clientVersion"));
		} catch (Exception e) {}
	}

}
