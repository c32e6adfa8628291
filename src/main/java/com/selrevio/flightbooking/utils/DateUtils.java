package com.selrevio.flightbooking.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * 日期格式转换
	 * 
	 * @param date
	 *            日期字符串
	 * @param fromFmt
	 *            原格式
	 * @param toFmt
	 *            目标格式
	 * @return 转换失败时返回原字符串
	 */
	public static String getFormatDate(String date, String fromFmt, String toFmt) {
		try {
			return new SimpleDateFormat(toFmt).format(new SimpleDateFormat(fromFmt).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	/**
	 * 今天的几种写法：[0] M月d日，[1] yyyyMMdd，[2] yyyy年M月d日 星期几，[3] yyyy-MM-dd，[4] MM月dd日，[5] yyyy/MM/dd
	 */
	public static String[] getNowDate() {
		Date now = new Date();
		return new String[] { new SimpleDateFormat("M月d日").format(now),
				new SimpleDateFormat("yyyyMMdd").format(now),
				new SimpleDateFormat("yyyy年M月d日 EEEE", Locale.CHINA).format(now),
				new SimpleDateFormat("yyyy-MM-dd").format(now),
				new SimpleDateFormat("MM月dd日").format(now),
				new SimpleDateFormat("yyyy/MM/dd").format(now) };
	}

	/**
	 * 比较两个日期
	 * 
	 * @return a 晚于 b 返回 1，相同返回 0，早于返回 -1
	 */
	public static int compareDate(String a, String b, String fmt) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(fmt);
			return Integer.signum(sdf.parse(a).compareTo(sdf.parse(b)));
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 前一天：[0] M月d日，[1] yyyyMMdd
	 */
	public static String[] getDayBefore(String date) {
		return addDays(date, "yyyyMMdd", -1);
	}

	/**
	 * 后一天：[0] M月d日，[1] yyyyMMdd，[2] 原格式
	 */
	public static String[] getDayAfter(String date, String fmt) {
		return addDays(date, fmt, 1);
	}

	private static String[] addDays(String date, String fmt, int days) {
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(date));
		} catch (ParseException e) {
			// 无法解析时从今天算起
		}
		c.add(Calendar.DAY_OF_MONTH, days);
		Date d = c.getTime();
		return new String[] { new SimpleDateFormat("M月d日").format(d),
				new SimpleDateFormat("yyyyMMdd").format(d), sdf.format(d) };
	}

	/**
	 * 两个日期相差的天数（b - a）
	 */
	public static int daysBetween(String a, String b, String fmt) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		return days(sdf.parse(a), sdf.parse(b));
	}

	/**
	 * 出生日期到 now（null 为今天）的间隔，日期格式 yyyyMMdd
	 * 
	 * @param unit
	 *            0 天数，2 周岁
	 * @return 无法解析时返回 -1
	 */
	public static int betweenDate(String birth, String now, int unit) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		sdf.setLenient(false);
		Calendar b = Calendar.getInstance();
		Calendar n = Calendar.getInstance();
		try {
			b.setTime(sdf.parse(birth));
			n.setTime(sdf.parse(now != null ? now : getNowDate()[1]));
		} catch (ParseException e) {
			return -1;
		}
		if (unit == 0)
			return days(b.getTime(), n.getTime());
		int years = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		if (n.get(Calendar.MONTH) < b.get(Calendar.MONTH)
				|| (n.get(Calendar.MONTH) == b.get(Calendar.MONTH) && n.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)))
			years--;
		return years;
	}

	private static int days(Date a, Date b) {
		// 四舍五入抵消夏令时带来的误差
		return (int) Math.round((b.getTime() - a.getTime()) / (double) DAY_MILLIS);
	}
}
