/*
 * Holds one passenger's name, certificate, type, birth date, gender, ids, creation time and phone,
 * read from JSON. Two entries count as equal when name, certificate type and number, birth date
 * and gender all match. A hash set therefore keeps only one of two such entries, even if their ids
 * or phones differ.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class ClientInfo implements Serializable {

	private static final long serialVersionUID = -8036360065818271762L;
	public String cstmName;// 乘客名
	public String certType;// 二代身份证1
	public String certNo;// 证件号码
	public String type;// 乘客类型
	public String birthDate;// 出生日期
	public String gender;// 性别
	public String personId;// 常购人id
	public String usrId;// 用户Id
	public String createTime;// 时间
	public String mobile;// 电话

	public ClientInfo(JSONObject jsn) {
		if (jsn.has("cstmName")) {
			cstmName = jsn.optString("cstmName");
		}
		if (jsn.has("certType")) {
			certType = jsn.optString("certType");
		}
		if (jsn.has("certNo")) {
			certNo = jsn.optString("certNo");
		}
		if (jsn.has("type")) {
			type = jsn.optString("type");
		}
		if (jsn.has("birthDate")) {
			birthDate = jsn.optString("birthDate");
		}
		if (jsn.has("gender")) {
			gender = jsn.optString("gender");
		}
		if (jsn.has("personId")) {
			personId = jsn.optString("personId");
		}
		if (jsn.has("usrId")) {
			usrId = jsn.optString("usrId");
		}
		if (jsn.has("createTime")) {
			createTime = jsn.optString("createTime");
		}
		if (jsn.has("mobile")) {
			mobile = jsn.optString("mobile");
		}
	}

	/**
	 * Returns the constant 1 for every instance. This stays consistent with equals but puts all
	 * instances in one hash bucket, and each call also prints a marker line.
	 */
	@Override
	public int hashCode() {
		System.out.println("------hashCode----");
		return 1;
	}

	/**
	 * Null-safe comparison: two nulls are equal, and a null and a non-null are not.
	 */
	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public boolean equals(Object obj) {
		System.out.println("------equals----");
		if (obj instanceof ClientInfo) {
			ClientInfo user = (ClientInfo) obj;
			if (eq(cstmName, user.cstmName) && eq(certType, user.certType)
					&& eq(certNo, user.certNo) && eq(birthDate, user.birthDate)
					&& eq(gender, user.gender)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
