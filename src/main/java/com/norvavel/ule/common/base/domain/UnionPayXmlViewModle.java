/*
 * Reads the "content" string from the response JSON into content, which stays null when the key is
 * absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayXmlViewModle extends ResultViewModle {
	public String content;

	public UnionPayXmlViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if(jsn.has("content")){
			content=jsn.getString("content");
		};
	}

}
