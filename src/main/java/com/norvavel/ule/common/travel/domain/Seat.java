/*
 * Holds one cabin class of a flight with its fares. It is filled either field by field after the
 * empty constructor or read from JSON. All values, including counts, discount and prices, are kept
 * as text exactly as received, and missing keys leave their fields null.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Seat是舱位对象
 */
public class Seat implements Serializable {

	/**
	 * Fixed stream version for serialized seats, independent of later field changes.
	 */
	private static final long serialVersionUID = -6940587953123495631L;	
	public String code;
	public String name;
	public String remaining;
    public String remExplain;
    public String rebate;
    public String spaceInfo;
    public String spaceExplain;
    public String adult;
    public String child;
    public String baby;
	

	/**
	 * code舱位编码
	 * name舱位名称
	 * remaining 剩余位数：数字` 空：不限` D#：大于9` C#：大于5且小于9`  B#： 大于0且小于5`
	 * remExplain 剩余仓位描述
	 * rebate 机票折扣
	 * spaceInfo 舱位描述
	 * spaceExplain 舱位描述(不含中文)
	 * adult 成人票价
	 * child 儿童票价
	 * baby 婴儿票价
	 *
	 */
	public Seat() {
		
	}

	/**
	 * Each key is copied independently with optString, so numeric prices arrive in string form;
	 * for example, 1200 becomes "1200".
	 */
	public Seat(JSONObject jsn) {
		if (jsn.has("code")) {
			code = jsn.optString("code");
		}
		if (jsn.has("name")) {
			name = jsn.optString("name");
		}
		if (jsn.has("remaining")) {
			remaining = jsn.optString("remaining");
		}
		if (jsn.has("remExplain")) {
			remExplain = jsn.optString("remExplain");
		}
		if (jsn.has("rebate")) {
			rebate = jsn.optString("rebate");
		}
		if (jsn.has("spaceInfo")) {
			spaceInfo = jsn.optString("spaceInfo");
		}
		if (jsn.has("spaceExplain")) {
			spaceExplain = jsn.optString("spaceExplain");
		}
		if (jsn.has("adult")) {
			adult = jsn.optString("adult");
		}
		if (jsn.has("child")) {
			child = jsn.optString("child");
		}
		if (jsn.has("baby")) {
			baby = jsn.optString("baby");
		}
	}
}
