package com.selrevio.flightbooking.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则判断
 */
public class RegexUtils {
	/**
	 * 验证手机号
	 * 
	 * @param str
	 * @return
	 */
	public static boolean validateMobilePhoneNum(String str) {
		// A three-digit prefix (13x, 145/147, 15x, 17x, 18x) then eight digits, e.g. 13812345678.
		String matchString = "(((15[0-9]{1})|(17[0-9]{1})|(18[0-9]{1})|(13[0-9]{1})|(14[57]{1}))+[0-9]{8})";
		return validateValue(str, matchString);
	}

	/**
	 * 验证联系电话
	 * 
	 * @param str
	 * @return
	 */
	public static boolean validateTelePhoneNum(String str) {
		// Digits only, so separators such as '-' or spaces fail.
		String matchString = "[0-9]{7,12}";
		return validateValue(str, matchString);
	}

	/**
	 * 验证银行卡
	 * 
	 * @param str
	 * @return
	 */
	public static boolean validateCardNum(String str) {
		String matchString = "[0-9]{16}";
		return validateValue(str, matchString);
	}

	/**
	 * 验证邮箱
	 * 
	 * @param str
	 * @return
	 */
	public static boolean validateEmail(String str) {
		String matchString = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
		return validateValue(str, matchString);
	}

	/**
	 * 验证中国身份证号
	 * 
	 * @param str
	 * @return
	 */
	public static boolean validateUserCardId(String str) {
		// Accepts 15 digits, 18 digits, or 17 digits followed by one letter.
		String matchString = "\\d{15}|\\d{18}|\\d{17}+[A-Za-z]{1}";
		return validateValue(str, matchString);
	}
	/**
	 * 验证其他证件类型
	 * 
	 * @param str
	 * @return
	 */
	public static boolean validateOtherCardId(String str) {
		String matchString = ".{1,30}";
		return validateValue(str, matchString);
	}


	/**
	 * 验证水费编号
	 * 
	 * @param str
	 * @return
	 */
	public static boolean validateWaterFeeNum(String str) {
		// Either 300 plus five digits (8 characters), or 11 letters or digits.
		String matchString = "(300\\d{5})|([0-9a-zA-Z]{11})";
		return validateValue(str, matchString);

	}

	/**
	 * 验证机票限购单号
	 * 
	 * @param str
	 * @return
	 */
	public static boolean validateTrafficNum(String str) {
		String matchString = "([0-9a-zA-Z]{11})|([0-9a-zA-Z]{16})";
		return validateValue(str, matchString);
	}

	/**
	 * 验证正则表达式
	 * 
	 * @param regexStr
	 *            待匹配字符串
	 * @param matchString
	 *            正则表达式
	 * @return
	 */
	private static boolean validateValue(String regexStr, String matchString) {
		/*
		 * 创建Pattern对象
		 */
		Pattern pattern = Pattern.compile(matchString);
		/*
		 * 创建Matcher检查指定字符序列是否匹配此模式
		 */
		Matcher mat = pattern.matcher(regexStr);
		// matches() needs the whole string to match, so the patterns need no anchors. A null input
		// throws.
		return mat.matches();

	}
}
