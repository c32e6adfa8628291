/*
 * Reads an inbox from JSON: an optional total count and a list of UleMessage entries.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageInBox {

	public String total;// 表示消息总数
	public List<UleMessage> messageList = new ArrayList<UleMessage>();
	public MessageInBox(JSONObject jsn) throws JSONException {

		// total stays null when the key is absent.
		if (jsn.has("total")) {
			total = jsn.getString("total");
		}
		if (jsn.has("messageList")) {

			// getJSONArray throws if messageList is not an array, and that exception leaves the
			// constructor.
			JSONArray ja = jsn.getJSONArray("messageList");
			for (int i = 0; i < ja.length(); i++) {
				// Each message is parsed on its own. One that throws is printed and skipped, while
				// the rest are still added.
				try {
					UleMessage product = new UleMessage(ja.getJSONObject(i));
					messageList.add(product);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

}
