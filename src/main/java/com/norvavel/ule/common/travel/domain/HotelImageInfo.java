/*
 * Holds one image entry read from JSON: an image URL and an integer TYPE, each left at null or 0
 * when its key is absent.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @描述 图片角标类
 */
public class HotelImageInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    public String imgUrl;
    public int TYPE;

    public HotelImageInfo(JSONObject jsn) {

        if (jsn.has("imgUrl")) {
            imgUrl = jsn.optString("imgUrl");
        }

        if (jsn.has("TYPE")) {
            TYPE = jsn.optInt("TYPE");
        }

    }
}
