/*
 * Reads a result response plus totalCount, productId, productName and a list of Comment objects.
 * totalCount is kept as a string and not checked against the list size.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsViewModle extends ResultViewModle {
	public String totalCount;
	public String productId;
	public String productName;
	public List<Comment> commentInfo;

	public CommentsViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		// The list is created before parsing, so commentInfo is never null.
		commentInfo = new ArrayList<Comment>();
		// One try covers every step. If any comment fails to parse, the rest are skipped, but
		// comments already added and fields already read are kept.
		try {
			if(jsn.has("totalCount")){
				this.totalCount = jsn.getString("totalCount");
			}
			if(jsn.has("productId")){
				this.productId = jsn.getString("productId");
			}
			if(jsn.has("productName")){
				this.productName = jsn.getString("productName");
			}
			if (jsn.has("commentInfo")) {
				JSONArray datas = jsn.getJSONArray("commentInfo");
				for (int i = 0; i < datas.length(); i++) {
					// A comment missing a required key throws here and ends the loop.
					this.commentInfo.add(new Comment(datas.getJSONObject(i)));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
