/*
 * Parses a product detail response into scalar fields plus three lists: colors, each carrying its
 * own specifications; top-level specifications; and item variants. Scalars are read only when
 * present and are left null otherwise. List entries are built by PrdColor, PrdSpecification and
 * PrdIteminfo, each inside its own try block, so one bad entry costs only that entry.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductViewModle extends ResultViewModle {

	public String dcCode; // 配送中心
	public String storeName; // 店铺名称
	public String brandId; // 品牌id
	public String brandName;// 品牌名称
	public String storeId;// 店铺ID
	public String promotionIds;// 标示
	public String listId;// 商品编号
	public String listName;// 商品名称
	public String defItemId;// 默认单品
	public String listDescUrl;// 商品描述
	public String limitWay;// 限购方式
	public String limitNum;// 限购数量
	public String promotionDesc;// 促销描述

	public List<PrdColor> colors = new ArrayList<PrdColor>();
	public List<PrdSpecification> specifications = new ArrayList<PrdSpecification>();
	public List<PrdIteminfo> itemInfos = new ArrayList<PrdIteminfo>();

	public ProductViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		// The outer catch prints any exception instead of throwing it. A failure partway, such as
		// a colors value that is not an array, leaves every later field and list at its default
		// while the earlier ones keep their values.
		try {
			if (jsn.has("dcCode")) {
				dcCode = jsn.getString("dcCode");
			}
			if (jsn.has("storeName")) {
				storeName = jsn.getString("storeName");
			}

			if (jsn.has("brandId")) {
				brandId = jsn.getString("brandId");
			}
			if (jsn.has("brandName")) {
				brandName = jsn.getString("brandName");
			}

			if (jsn.has("storeId")) {
				storeId = jsn.getString("storeId");
			}
			if (jsn.has("promotionIds")) {
				promotionIds = jsn.getString("promotionIds");
			}

			if (jsn.has("listId")) {
				listId = jsn.getString("listId");
			}
			if (jsn.has("listName")) {
				listName = jsn.getString("listName");
			}
			if (jsn.has("defItemId")) {
				defItemId = jsn.getString("defItemId");
			}
			if (jsn.has("listDescUrl")) {
				listDescUrl = jsn.getString("listDescUrl");
			}
			if (jsn.has("limitWay")) {
				limitWay = jsn.getString("limitWay");
			}
			if (jsn.has("limitNum")) {
				limitNum = jsn.getString("limitNum");
			}
			if (jsn.has("promotionDesc")) {
				promotionDesc = jsn.getString("promotionDesc");
			}

			// colors

			if (jsn.has("colors")) {
				JSONArray mColors = jsn.getJSONArray("colors");
				// A color that fails to parse is skipped, and the loop goes on with the next
				// entry.
				for (int i = 0; i < mColors.length(); i++) {
					try {
						PrdColor mPrdColor = new PrdColor(mColors.getJSONObject(i));
						colors.add(mPrdColor);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// specifications
			if (jsn.has("specifications")) {
				// These specifications come from the top level of the response and are separate
				// from the ones nested inside each color.
				JSONArray mSpecifications = jsn.getJSONArray("specifications");
				for (int i = 0; i < mSpecifications.length(); i++) {
					try {
						PrdSpecification mPrdSpecification = new PrdSpecification(mSpecifications.getJSONObject(i));
						specifications.add(mPrdSpecification);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// itemInfos
			if (jsn.has("itemInfo")) {
				// The JSON key is itemInfo, singular, while the field it fills is itemInfos.
				JSONArray mItemInfos = jsn.getJSONArray("itemInfo");
				for (int i = 0; i < mItemInfos.length(); i++) {
					try {
						PrdIteminfo mPrdItem = new PrdIteminfo(mItemInfos.getJSONObject(i));
						itemInfos.add(mPrdItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
