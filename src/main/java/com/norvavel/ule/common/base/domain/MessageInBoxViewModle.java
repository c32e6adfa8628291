/*
 * Adds an optional MessageInBox, built from the nested messageInBox object, to the base result
 * model.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInBoxViewModle extends ResultViewModle {

	public MessageInBox messageInBox;
	public MessageInBoxViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		// messageInBox stays null when the response has no such key.
		if (jsn.has("messageInBox")) {
			messageInBox = new MessageInBox(jsn.getJSONObject("messageInBox"));
		}
	}
}
