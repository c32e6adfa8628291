/*
 * Holds one saved contact: name, email, mobile, contact id, user id and creation time, all
 * strings. They are filled from JSON, or set by callers after the empty constructor. Two instances
 * are equal when all six fields match.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class PersonInfo implements Serializable {
	/**
	 * @Field serialVersionUID : 序列化标识
	 */

	private static final long serialVersionUID = -3533176972769340146L;
	/**
	 * 姓名
	 */
	public String cstmName;
	/**
	 * 邮箱
	 */
	public String email;
	/**
	 * 手机号
	 */
	public String mobile;
	/**
	 * 常用联系人ID，长度36位
	 */
	public String personId;
	/**
	 * 用户ID
	 */
	public String usrId;
	/**
	 * 创建时间
	 */
	public String createTime;

	public PersonInfo() {

	}

	public PersonInfo(JSONObject jsn) {

		if (jsn.has("cstmName")) {
			this.cstmName = jsn.optString("cstmName");
		}
		if (jsn.has("email")) {
			this.email = jsn.optString("email");
		}
		if (jsn.has("mobile")) {
			this.mobile = jsn.optString("mobile");
		}
		if (jsn.has("personId")) {
			this.personId = jsn.optString("personId");
		}
		if (jsn.has("usrId")) {
			this.usrId = jsn.optString("usrId");
		}
		if (jsn.has("createTime")) {
			this.createTime = jsn.optString("createTime");
		}

	}

	/**
	 * Returns the same value for every instance. This keeps the contract with equals, but every
	 * instance shares one bucket in a hashed collection.
	 */
	@Override
	public int hashCode() {
		return 1;
	}

	/**
	 * Compares two strings without failing on null: two nulls match, and a null never matches a
	 * non-null.
	 */
	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof PersonInfo) {
			PersonInfo user = (PersonInfo) obj;
			if (same(this.cstmName, user.cstmName)
					&& same(this.email, user.email)
					&& same(this.mobile, user.mobile)
					&& same(this.personId, user.personId)
					&& same(this.createTime, user.createTime)
					&& same(this.usrId, user.usrId)
					) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
