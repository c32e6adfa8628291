package com.selrevio.flightbooking.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验（15 位与 18 位）
 * 
 * 18 位：6 位地区码（省级代码有效）+ 8 位出生日期 + 3 位顺序码 + 1 位校验码（ISO 7064 MOD 11-2）；
 * 15 位：6 位地区码 + 6 位出生日期（19yyMMdd）+ 3 位顺序码。
 */
public class IdcardValidator {

	/** 省级行政区代码 **/
	private static final String PROVINCES = "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91";
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 取身份证中的出生日期
	 * 
	 * @return 号码无效时返回 null
	 */
	public Date getBirth(String idNo) {
		if (idNo == null)
			return null;
		String id = idNo.trim().toUpperCase();
		String birth;
		if (id.matches("\\d{17}[0-9X]")) {
			if (checkCode(id) != id.charAt(17))
				return null;
			birth = id.substring(6, 14);
		} else if (id.matches("\\d{15}")) {
			birth = "19" + id.substring(6, 12);
		} else {
			return null;
		}
		if (!PROVINCES.contains(id.substring(0, 2)))
			return null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		sdf.setLenient(false);
		try {
			Date date = sdf.parse(birth);
			if (date.after(new Date()) || birth.compareTo("18000101") < 0)
				return null;
			return date;
		} catch (ParseException e) {
			return null;
		}
	}

	/** 18 位号码的校验码 **/
	private char checkCode(String id) {
		int sum = 0;
		for (int i = 0; i < 17; i++)
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		return CHECK_CODES[sum % 11];
	}
}
