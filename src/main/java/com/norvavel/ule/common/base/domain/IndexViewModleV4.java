/*
 * Adds to the base result model a list of IndexItem entries, parsed from the indexInfo array in
 * order.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexViewModleV4 extends ResultViewModle {

	public List<IndexItem> indexInfo = new ArrayList<IndexItem>();

	/**
	 * 构造方法。
	 *
	 * @param jsn
	 *            jsonObject
	 * @exception JSONException
	 *                jsonException
	 */

	public IndexViewModleV4(JSONObject jsn) throws JSONException {
		super(jsn);
		// Any failure, including a missing indexInfo array or a malformed entry, is printed rather
		// than thrown and ends the loop, keeping the items added before it.
		try {
			JSONArray list = jsn.getJSONArray("indexInfo");

			for (int i = 0; i < list.length(); i++) {
				indexInfo.add(new IndexItem(list.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
