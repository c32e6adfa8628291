/*
 * Wraps one DynamicSegment built from the segment object of a result reply. segment stays null
 * without that key, and a value that is not an object reaches DynamicSegment as null.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryDynamicByCityViewModle extends ResultViewModle {
    /**
     * 航线列表
     */
    public DynamicSegment segment ;

    public QueryDynamicByCityViewModle(JSONObject jsn) throws JSONException {
        super(jsn);
        JSONObject ja;
        if (jsn.has("segment")) {
            ja = jsn.optJSONObject("segment");
            segment = new DynamicSegment(ja);
        }
    }
}
