/*
 * Reads a result response plus a hasRegist string, which is empty when the key is absent.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HasRegistModle extends ResultViewModle implements Serializable {

	private static final long serialVersionUID = 1988711353899801118L;

	public String hasRegist;

	/**
	 * Calls the no-argument ResultViewModle constructor and sets hasRegist to an empty string.
	 */
	public HasRegistModle(){
		this.hasRegist = "";
	}
	
	public HasRegistModle(JSONObject jsn) throws JSONException {
		super(jsn);
		this.hasRegist = jsn.optString("hasRegist");
	}
}
