/*
 * Adds a request number to the common result model for a real-name verification reply. super(jsn)
 * runs first with the same JSON, then reqNo is copied only if its key is present.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: PartRequestViewModle
 * @Description: (实名认证返回数据)
 * 
 */
public class PartRequestViewModle extends ResultViewModle {

    /**
     * @param jsn
     * @throws JSONException
     */
    public PartRequestViewModle(JSONObject jsn) throws JSONException {
        super(jsn);
        if (jsn.has("reqNo")) {
            this.reqNo = jsn.optString("reqNo");
        }
    }
    
    public String reqNo;
}
