/*
 * Holds one area's id, name and postal code, read from a JSON object. Any key that is absent
 * leaves its field null.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Area implements Serializable {

	private static final long serialVersionUID = 1928711324599801116L;

	/**
	 * 区域名称
	 */
	public String areaName;

	/**
	 * 区域id
	 */
	public String areaId;

	/**
	 *  邮编
	 */
	public String postCode;

	public Area(JSONObject jsn) throws JSONException {

		// Each key is read only if present. A present key is read with getString, whose
		// JSONException passes to the caller.
		if (jsn.has("areaId")) {

			this.areaId = jsn.getString("areaId");

		}

		if (jsn.has("areaName")) {

			this.areaName = jsn.getString("areaName");

		}

		if (jsn.has("postCode")) {

			this.postCode = jsn.getString("postCode");

		}

	}

}
