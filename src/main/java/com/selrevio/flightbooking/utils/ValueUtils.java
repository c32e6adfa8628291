package com.selrevio.flightbooking.utils;

import java.util.List;

/**
 * 空值判断
 */
public class ValueUtils {

	public static boolean isStrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isStrNotEmpty(String str) {
		return !isStrEmpty(str);
	}

	public static boolean isListEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isListNotEmpty(List<?> list) {
		return !isListEmpty(list);
	}

	public static boolean isNotEmpty(Object obj) {
		return obj != null;
	}
}
