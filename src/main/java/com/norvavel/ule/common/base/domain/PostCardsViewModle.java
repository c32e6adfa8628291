/*
 * Adds to the base result model the list of bound bank cards parsed from the cardsInfo array.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostCardsViewModle extends ResultViewModle implements Serializable{
	private static final long serialVersionUID = -3433253402290050834L;
	public ArrayList<PostCard> cardsInfo = new ArrayList<PostCard>();
	
	/**
	 * 一卡通银行卡查询
	 * @param jsn
	 * 			JSONObject
	 * @throws JSONException
	 * 			JSONException
	 */
	public PostCardsViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if (jsn.has("cardsInfo")) {
			JSONArray data = jsn.getJSONArray("cardsInfo");
			for (int i = 0; i < data.length(); i++) {
				// A card whose constructor throws, for example because one required key is
				// missing, is printed and left out. As a result, cardsInfo may hold fewer entries
				// than the array.
				try {
					PostCard card = new PostCard(data.getJSONObject(i));
					cardsInfo.add(card);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
