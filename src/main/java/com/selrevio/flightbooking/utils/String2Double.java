package com.selrevio.flightbooking.utils;

import java.math.BigDecimal;

/**
 * 价格计算（字符串金额，空值按 0 计）
 */
public class String2Double {

	public static double sum(String a, String b) {
		return toDecimal(a).add(toDecimal(b)).doubleValue();
	}

	public static double mul(String a, String b) {
		return toDecimal(a).multiply(toDecimal(b)).doubleValue();
	}

	private static BigDecimal toDecimal(String s) {
		if (s == null || s.trim().length() == 0)
			return BigDecimal.ZERO;
		return new BigDecimal(s.trim());
	}
}
