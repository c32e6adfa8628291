/*
 * Returns the current time as a Chinese-labelled date-time string with trailing spaces, in the
 * default time zone.
 */
package com.selrevio.flightbooking.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtility {
	public static String getCurrentTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}
}
