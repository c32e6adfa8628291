/*
 * Reads a specification id and name from JSON, each left null when its key is missing.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class PrdSpecification {

	public String specificationId;
	public String specificationName;

	/**
	 * storage and hasStorage are not read from JSON. They start as an empty string and false.
	 */
	public String storage="";
	public boolean hasStorage=false;


	public PrdSpecification(JSONObject jsn) throws JSONException {

		if (jsn.has("specificationId")) {
			specificationId = jsn.getString("specificationId");
		}
		if (jsn.has("specificationName")) {
			specificationName = jsn.getString("specificationName");
		}
	}

}
