package com.selrevio.flightbooking.calendar;

import java.util.Calendar;

/***
 * 日历单元格的颜色
 */
public class DayStyle {

	private static final int iColorBkg = 0xffffffff;
	private static final int iColorBkgToday = 0xfff5f5f5;
	private static final int iColorText = 0xff3e3a39;
	private static final int iColorTextHoliday = 0xffff5400;
	private static final int iColorTextToday = 0xff048cc6;

	public static int getColorBkg(boolean bHoliday, boolean bToday) {
		return bToday ? iColorBkgToday : iColorBkg;
	}

	// 节假日、周末用橙色，今天用蓝色
	public static int getColorText(boolean bHoliday, boolean bToday, int iDayOfWeek) {
		if (bToday)
			return iColorTextToday;
		if (bHoliday || iDayOfWeek == Calendar.SATURDAY || iDayOfWeek == Calendar.SUNDAY)
			return iColorTextHoliday;
		return iColorText;
	}
}
