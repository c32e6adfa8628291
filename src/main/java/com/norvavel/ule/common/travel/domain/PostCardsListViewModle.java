/*
 * Parses card entries out of a result reply: super(jsn) runs first, then each element of the
 * cardsInfo array becomes a TravelPostCardInfo. The list starts empty, so a reply without that key
 * yields an empty list, not null.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostCardsListViewModle extends ResultViewModle implements Serializable {

    /**
     * @Field serialVersionUID : 序列化标识
     */
    private static final long serialVersionUID = -2430705904497353653L;
    /**
     * 明细信息
     */
    public List<TravelPostCardInfo> cardsInfo = new ArrayList<TravelPostCardInfo>();
    
    public PostCardsListViewModle(JSONObject jsn) throws JSONException {
        super(jsn);
        JSONArray ja;
        if (jsn.has("cardsInfo")) {
            ja = jsn.optJSONArray("cardsInfo");
            for(int i = 0; i < ja.length(); i++ ){
                // getJSONObject throws for an element that is not an object. The stack trace is
                // printed and the loop continues, so only that entry is dropped.
                try {
                    cardsInfo.add(new TravelPostCardInfo(ja.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
