/*
 * Holds the state for a calendar view: today's date, a selected day and a choice mode of single
 * date or period. It also declares the callback interfaces for both modes. The constructor syncs
 * both Calendar fields to the current time with Sunday as the first day of the week.
 */
package com.selrevio.flightbooking.ui;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * ToFixed 考虑在定义某个 day 时，可以使用Calendar来进行定义，而不是对时间戳的操作
 */
public class CalendarView extends LinearLayout {

	// current calendar's date for mToday
	private Calendar mToday = Calendar.getInstance();
	// current calendar's date for default select
	private Calendar mSelectedDay = Calendar.getInstance();
	/**
	 * Applied to both calendars each time getCalendarStartDate runs, so week rows begin on Sunday.
	 */
	private int mFirstDayOfWeek = Calendar.SUNDAY;

	/**
	 * Expected to hold CHOICE_MODE_SINGLE or CHOICE_MODE_PERIOD.
	 */
	private int mChoiceMode;
	public static final int CHOICE_MODE_SINGLE = 0;
	public static final int CHOICE_MODE_PERIOD = 1;

	public CalendarView(Context context) {
		super(context);
		// Called only for its effect on mToday and mSelectedDay; the returned value is not used.
		getCalendarStartDate();
	}
	
	
	private Calendar getCalendarStartDate() {
		mToday.setTimeInMillis(System.currentTimeMillis());
		mToday.setFirstDayOfWeek(mFirstDayOfWeek);
		// Both branches end with mSelectedDay at the current time and the same first day of the
		// week. They differ only in whether the value comes from the clock or from mToday.
		if (mSelectedDay.getTimeInMillis() == 0) {
			mSelectedDay.setTimeInMillis(System.currentTimeMillis());
			mSelectedDay.setFirstDayOfWeek(mFirstDayOfWeek);
		} else {
			// TODO : 判断选择的时间范围

			mSelectedDay.setTimeInMillis(mToday.getTimeInMillis());
			mSelectedDay.setFirstDayOfWeek(mFirstDayOfWeek);
		}

		return null;
	}
	
	
	/**
	 * Callbacks for period mode, with one method for each of the two ends of the range.
	 */
	public interface OnPeriodDateListener {
		public void onGoListener(Date day);

		public void onBackListener(Date day);
	}

	/**
	 * Callback for single mode, receiving the newly chosen date.
	 */
	public interface onSingleDateListener {
		public void onDateChanged(Date day);
	}

}
