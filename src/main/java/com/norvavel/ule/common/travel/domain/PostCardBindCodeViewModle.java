/*
 * Extends the common result model with a query request serial number and a card balance. Both are
 * copied as strings after super(jsn) has received the same JSON, and either stays null when its
 * key is missing.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

public class PostCardBindCodeViewModle extends ResultViewModle {
    public PostCardBindCodeViewModle(JSONObject jsn) throws JSONException{
        super(jsn);
        if(jsn.has("serialNoReq")){
            this.serialNoReq = jsn.optString("serialNoReq");
        }
        if(jsn.has("amount")){
            this.amount = jsn.optString("amount");
        }
    }
    /**
     * 查询请求流水号
     */
    public String serialNoReq;
    /**
     * 卡余额
     */
    public String amount;
}
