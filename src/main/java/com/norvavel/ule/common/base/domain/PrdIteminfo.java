/*
 * Reads one purchasable item variant from JSON: its color, specification, market and sale prices,
 * storage, item id and a list of images. Scalar fields stay null when their keys are absent, and
 * all of them are kept as strings.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrdIteminfo {

	public String colorName;
	public String specificationId;
	public String specificationName;
	public String marketPrice;
	public String salePrice;
	public String colorId;
	public String storage;
	public String itemId;
	public List<PrdImage> image = new ArrayList<PrdImage>();

	public PrdIteminfo(JSONObject jsn) throws JSONException {
		if (jsn.has("colorName")) {
			colorName = jsn.getString("colorName");
		}
		if (jsn.has("specificationId")) {
			specificationId = jsn.getString("specificationId");
		}
		if (jsn.has("specificationName")) {
			specificationName = jsn.getString("specificationName");
		}
		if (jsn.has("marketPrice")) {
			marketPrice = jsn.getString("marketPrice");
		}
		if (jsn.has("salePrice")) {
			salePrice = jsn.getString("salePrice");
		}
		if (jsn.has("colorId")) {
			colorId = jsn.getString("colorId");
		}
		if (jsn.has("storage")) {
			storage = jsn.getString("storage");
		}
		if (jsn.has("itemId")) {
			itemId = jsn.getString("itemId");
		}
		// getJSONArray throws if image is not an array, and that exception leaves the constructor.
		if (jsn.has("image")) {

			JSONArray ja = jsn.getJSONArray("image");
			for (int i = 0; i < ja.length(); i++) {
				// Each image is parsed separately. One that throws is printed and skipped, so the
				// image list can be shorter than the JSON array.
				try {
					PrdImage data = new PrdImage(ja.getJSONObject(i));
					image.add(data);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	}

}
