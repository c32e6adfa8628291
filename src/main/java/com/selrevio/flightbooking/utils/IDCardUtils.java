package com.selrevio.flightbooking.utils;

/**
 * 乘机人证件与姓名规则
 */
public class IDCardUtils {

	/**
	 * 中文姓名：汉字开头，至少两个字；生僻字可用拼音代替（如 王yan），少数民族姓名可用“·”分隔
	 */
	private static final String CHINESE_NAME = "[\\u4e00-\\u9fa5](?:[\\u4e00-\\u9fa5a-zA-Z]|·(?=[\\u4e00-\\u9fa5a-zA-Z]))+";
	/** 英文姓名：姓/名，名中可有空格，如 SMITH/JOHN PAUL **/
	private static final String ENGLISH_NAME = "[a-zA-Z]+/[a-zA-Z]+(?: [a-zA-Z]+)*";

	/**
	 * 检查乘机人姓名是否符合填写规则
	 */
	public static boolean checkTPName(String name) {
		if (name == null)
			return false;
		String n = name.trim();
		return n.length() <= 30 && (n.matches(CHINESE_NAME) || n.matches(ENGLISH_NAME));
	}

	/**
	 * 由身份证号码判断性别（18 位第 17 位、15 位末位，奇数为男）
	 * 
	 * @return 0 男，1 女
	 */
	public static int checkSexByID(String idNo) {
		String id = idNo.trim();
		char c = id.length() == 15 ? id.charAt(14) : id.charAt(16);
		return (c - '0') % 2 == 1 ? 0 : 1;
	}
}
