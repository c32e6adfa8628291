/*
 * Builds a month grid for picking hotel stay dates. refreshDays lays out the day strings with
 * leading blanks. calculateCategory compares the shown month with today's month, the depart month
 * and, when canReturn is set, the return month, and getView styles each cell according to that
 * category. The constructor runs refreshDays, calculateCategory and updateDays in that order.
 * getView reads the category and the cached day numbers, so changes to the public calendars or to
 * canReturn show only after calculateCategory and updateDays run again. Each dated cell carries a
 * Calendar for its day as its tag.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.obj.HoliDayObj;
import com.selrevio.flightbooking.utils.FlightApiForHoliday;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HotelCalendarAdapter extends BaseAdapter {
	/**
	 * month is the caller's own calendar and gets moved to day 1. monthCopy supplies the shown
	 * year and month for tags and comparisons, and checkCopy is reused for every holiday lookup.
	 */
	private Calendar month, monthCopy, checkCopy;

	private Context mContext;

	private AbsListView.LayoutParams params;

	public String[] days;

	public boolean canReturn;

	private int category;

	/**
	 * Months are stored as year*12+month so they compare across years; December of one year and
	 * January of the next differ by 1.
	 */
	private int copyValue, currentValue, departValue, returnValue;

	private int copyDay, currentDay, departDay, returnDay;

	/**
	 * Set when the shown month is exactly twelve months after today's. Categories 5, 9, 10, 13 and
	 * 15 then disable days after today's day number.
	 */
	private boolean isEndMonth;

	public Calendar departCalendar, returnCalendar;

	private Calendar today = Calendar.getInstance();

	public HotelCalendarAdapter(Context c, Calendar monthCalendar, int size,
			boolean canReturn, Calendar departCalendar, Calendar returnCalendar) {
		// Every cell is a square of the given size.
		this.params = new AbsListView.LayoutParams(size, size);
		month = monthCalendar;
		// Cloned before month is moved to day 1, so these copies keep the caller's day.
		monthCopy = (Calendar) month.clone();
		checkCopy = (Calendar)month.clone();

		this.canReturn = canReturn;
		this.departCalendar = departCalendar;
		this.returnCalendar = returnCalendar;
		mContext = c;

		// refreshDays reads the weekday of this date, so the move to day 1 must come first.
		month.set(Calendar.DAY_OF_MONTH, 1);

		this.refreshDays();
		this.calculateCategory();
		updateDays();
	}

	/**
	 * Caches day-of-month numbers for getView to compare against. They mean something only where
	 * calculateCategory found the matching month equal to the shown one.
	 */
	public void updateDays() {

		currentDay = today.get(Calendar.DAY_OF_MONTH);
		copyDay = monthCopy.get(Calendar.DAY_OF_MONTH);
		departDay = departCalendar.get(Calendar.DAY_OF_MONTH);
		returnDay = returnCalendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * With 0, a month starting on Sunday gets no leading blanks, and every other month gets one
	 * blank for each weekday before its first day.
	 */
	static final int FIRST_DAY_OF_WEEK = 0;

	/**
	 * 判断日期是否为节假日
	 * 
	 * @param cal
	 *            表示某个日期
	 * @return 如果该日期为节假日，返回值为节假日名字，否则是空
	 */
	public String checkHoliday(Calendar cal) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		// Keys are eight-digit year, month and day strings, so the holiday map must use the same
		// pattern.
		String dateString = dateFormat.format(cal.getTime());
		String holiday = null;
		HoliDayObj holiDayObj = FlightApiForHoliday.HoliDays.get(dateString);
		if (holiDayObj == null) {
			return null;
		}
		if (holiDayObj.festival != null) {
			holiday = holiDayObj.festival;
		}
		return holiday;
	}

	/**
	 * Picks one rendering case from how the shown month relates to the others: 11 to 15 when there
	 * is no return date, 1 to 10 when there is. Without a return, a shown month after today's
	 * month that equals the depart month gives 13. With a return, a shown month strictly between
	 * the depart and return months gives 8.
	 */
	public void calculateCategory() {
		copyValue = monthCopy.get(Calendar.YEAR) * 12
				+ monthCopy.get(Calendar.MONTH);
		currentValue = today.get(Calendar.YEAR) * 12
				+ today.get(Calendar.MONTH);
		departValue = departCalendar.get(Calendar.YEAR) * 12
				+ departCalendar.get(Calendar.MONTH);
		returnValue = returnCalendar.get(Calendar.YEAR) * 12
				+ returnCalendar.get(Calendar.MONTH);

		if ((copyValue - currentValue) == 12)
			isEndMonth = true;

		if (!canReturn) {
			if (copyValue == currentValue && copyValue == departValue) {
				category = 11;
			} else if (copyValue == currentValue && currentValue < departValue) {
				category = 12;
			} else if (currentValue < copyValue && copyValue == departValue) {
				category = 13;
			} else if (currentValue < copyValue && copyValue < departValue) {
				category = 14;
			} else {
				// Covers a shown month after the depart month, or one before today's month.
				category = 15;
			}
		} else {
			// In today's month, if none of the four tests match, category keeps its earlier value,
			// which is 0 on the first run. getView has no case for 0.
			if (copyValue == currentValue) {
				if (currentValue == departValue && departValue == returnValue) {
					category = 1;
				} else if (currentValue == departValue
						&& departValue < returnValue) {
					category = 2;
				} else if (currentValue < departValue
						&& departValue == returnValue) {
					category = 3;
				} else if (currentValue < departValue
						&& departValue < returnValue) {
					category = 4;
				}
			} else {
				// For any other month, 5 means depart and return both fall in it, and 6 means it
				// comes before the depart month. 7 means it is the depart month with a later
				// return, 8 means it lies strictly inside the stay, 9 means it is the return month
				// and 10 means it comes after both.
				if (copyValue == departValue && departValue == returnValue) {
					category = 5;
				} else if (copyValue < departValue) {
					category = 6;
				} else if (copyValue == departValue
						&& departValue < returnValue) {
					category = 7;
				} else if (copyValue > departValue && copyValue < returnValue) {
					category = 8;
				} else if (copyValue > departValue && copyValue == returnValue) {
					category = 9;
				} else if (copyValue > returnValue && copyValue > departValue) {
					category = 10;
				}
			}
		}
	}

	@Override
	public int getCount() {
		return days.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// create a new view for each item referenced by the Adapter
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new view is inflated on every call; convertView is not reused.
		LayoutInflater vi = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = vi.inflate(R.layout.hotel_calendar_item, null);
		v.setLayoutParams(params);

		TextView day_text = (TextView) v.findViewById(R.id.day);

		// Blank strings are the leading cells before day 1 and get no tag.
		if (days[position].equals("")) {
			day_text.setClickable(false);
			day_text.setFocusable(false);
			day_text.setText(days[position]);
		} else {
			// Dated entries are plain numbers written by refreshDays, so this parse succeeds.
			int day = Integer.parseInt(days[position]);
			Calendar tag = Calendar.getInstance();
			tag.set(monthCopy.get(Calendar.YEAR),
					monthCopy.get(Calendar.MONTH), day);
			day_text.setTag(tag);
			
			// Day numbers are compared only within the shown month. Each category has already
			// established which of today's, the depart and the return month the shown month
			// equals.
			switch (category) {
			case 1:
				day_text.setText(days[position]);
				// In today's month, days before today get a separate colour and return before any
				// highlight, day name or holiday name is applied.
				if (day < currentDay) {
					day_text.setTextColor(0xffcacaca);
					return v;
				}
				// Column 0 is Sunday and column 6 is Saturday, because refreshDays places day 1
				// under its weekday with Sunday first.
				if ((position % 7 == 0 || position % 7 == 6))
					day_text.setTextColor(0xffFF5400);
				// The return day is tested before the depart day, so when both fall on the same
				// day the return drawable is shown.
				if (day == returnDay) {
					day_text.setTextColor(Color.WHITE);
					day_text.setBackgroundResource(R.drawable.hotel_li);
				} else if (day == departDay) {
					day_text.setTextColor(Color.WHITE);
					day_text.setBackgroundResource(R.drawable.hotel_zhu);
				} else if (day < returnDay && day > departDay) {
					day_text.setTextColor(mContext.getResources().getColor(
							R.color.green_bg));
					day_text.setBackgroundColor(mContext.getResources()
							.getColor(R.color.hotel_calendar_text_in));
				}
				setDayName(day_text, day);
				break;
			case 2:
				day_text.setText(days[position]);
				if (day < currentDay) {
					day_text.setTextColor(0xffcacaca);
					return v;
				}
				if ((position % 7 == 0 || position % 7 == 6))
					day_text.setTextColor(0xffFF5400);
				if (day == departDay) {
					day_text.setTextColor(Color.WHITE);
					day_text.setBackgroundResource(R.drawable.hotel_zhu);
				} else if (day > departDay) {
					day_text.setTextColor(mContext.getResources().getColor(
							R.color.green_bg));
					day_text.setBackgroundColor(mContext.getResources()
							.getColor(R.color.hotel_calendar_text_in));
				}
				setDayName(day_text, day);
				break;
			case 3:
			case 4:
			case 12:
				day_text.setText(days[position]);
				if ((position % 7 == 0 || position % 7 == 6))
					day_text.setTextColor(0xffFF5400);
				if (day < currentDay)
					day_text.setTextColor(0xffcacaca);
				setDayName(day_text, day);
				break;
			case 5:
				day_text.setText(days[position]);
				// In the month twelve months ahead, days after today's day number have their tag
				// cleared, so the cell carries no date.
				if (isEndMonth == true && day > currentDay) {
					day_text.setTextColor(0xffcacaca);
					day_text.setTag(null);
					return v;
				}
				if ((position % 7 == 0 || position % 7 == 6))
					day_text.setTextColor(0xffFF5400);
				if (day == returnDay) {
					day_text.setTextColor(Color.WHITE);
					day_text.setBackgroundResource(R.drawable.hotel_li);
					return v;
				} else if (day == departDay) {
					day_text.setTextColor(Color.WHITE);
					day_text.setBackgroundResource(R.drawable.hotel_zhu);
					return v;
				} else if (day < returnDay && day > departDay) {
					day_text.setTextColor(mContext.getResources().getColor(
							R.color.green_bg));
					day_text.setBackgroundColor(mContext.getResources()
							.getColor(R.color.hotel_calendar_text_in));
					return v;
				}
				break;
			case 6:
			case 14:
				day_text.setText(days[position]);
				if ((position % 7 == 0 || position % 7 == 6))
					day_text.setTextColor(0xffFF5400);
				break;
			case 7:
				day_text.setText(days[position]);
				if ((position % 7 == 0 || position % 7 == 6))
					day_text.setTextColor(0xffFF5400);
				if (day == departDay) {
					day_text.setTextColor(Color.WHITE);
					day_text.setBackgroundResource(R.drawable.hotel_zhu);
					return v;
				} else if (day > departDay) {
					day_text.setTextColor(mContext.getResources().getColor(
							R.color.green_bg));
					day_text.setBackgroundColor(mContext.getResources()
							.getColor(R.color.hotel_calendar_text_in));
					return v;
				}
				break;
			case 8:
				day_text.setText(days[position]);
				// Every day of a month lying strictly inside the stay is filled as in range.
				day_text.setTextColor(mContext.getResources().getColor(
						R.color.green_bg));
				day_text.setBackgroundColor(mContext.getResources().getColor(
						R.color.hotel_calendar_text_in));
				if ((position % 7 == 0 || position % 7 == 6))
					day_text.setTextColor(0xffFF5400);
				break;
			case 9:
				day_text.setText(days[position]);
				if (isEndMonth == true && day > currentDay) {
					day_text.setTextColor(0xffcacaca);
					day_text.setTag(null);
					return v;
				}
				if ((position % 7 == 0 || position % 7 == 6))
					day_text.setTextColor(0xffFF5400);
				// In the return month, days before the return day are in range and the return day
				// gets its own drawable.
				if (day < returnDay) {
					day_text.setTextColor(mContext.getResources().getColor(
							R.color.green_bg));
					day_text.setBackgroundColor(mContext.getResources()
							.getColor(R.color.hotel_calendar_text_in));
				} else if (day == returnDay) {
					day_text.setTextColor(Color.WHITE);
					day_text.setBackgroundResource(R.drawable.hotel_li);
					return v;
				}
				break;
			case 10:
			case 15:
				day_text.setText(days[position]);
				if (isEndMonth == true && day > currentDay) {
					day_text.setTextColor(0xffcacaca);
					day_text.setTag(null);
					return v;
				}
				if ((position % 7 == 0 || position % 7 == 6))
					day_text.setTextColor(0xffFF5400);
				break;
			case 11:
				day_text.setText(days[position]);
				if (day < currentDay) {
					day_text.setTextColor(0xffcacaca);
					return v;
				}
				if ((position % 7 == 0 || position % 7 == 6))
					day_text.setTextColor(0xffFF5400);
				if (day == departDay) {
					day_text.setTextColor(Color.WHITE);
					day_text.setBackgroundResource(R.drawable.hotel_zhu);
				}
				setDayName(day_text, day);
				break;
			case 13:
				day_text.setText(days[position]);
				if (isEndMonth == true && day > currentDay) {
					day_text.setTextColor(0xffcacaca);
					day_text.setTag(null);
					return v;
				}
				if (day == departDay) {
					day_text.setTextColor(Color.WHITE);
					day_text.setBackgroundResource(R.drawable.hotel_zhu);
				}
				if ((position % 7 == 0 || position % 7 == 6))
					day_text.setTextColor(0xffFF5400);
				break;
			}
			
			// Only branches that break reach this point; branches that return early keep their
			// plain text. A holiday name here replaces both the day number and any day name.
			checkCopy.set(Calendar.DATE, day);
			String check = checkHoliday(checkCopy);
			if(check != null)
			{
				day_text.setText(check);
			}
		}
		return v;
	}

	/**
	 * Called only in categories where the shown month is today's month, so day numbers alone
	 * decide the labels for today, tomorrow and the day after. Near the end of the month the later
	 * labels match no cell.
	 */
	private void setDayName(TextView day_text, int day) {
		if (day == currentDay)
			day_text.setText("今天");
		else if (day == currentDay + 1)
			day_text.setText("明天");
		else if (day == currentDay + 2)
			day_text.setText("后天");
	}

	public void refreshDays() {
		// lastDay is the month's length and firstDay its weekday, from 1 for Sunday to 7 for
		// Saturday.
		int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		int firstDay = month.get(Calendar.DAY_OF_WEEK);

		// figure size of the array
		if (firstDay == 1) {
			days = new String[lastDay + (FIRST_DAY_OF_WEEK * 6)];
		} else {
			// A 31-day month starting on Wednesday (firstDay 4) gets 31+3 = 34 cells.
			days = new String[lastDay + firstDay - 1];
		}

		int j = FIRST_DAY_OF_WEEK;

		// populate empty days before first real day
		if (firstDay > 1) {
			// This writes indexes 0 to firstDay-1. The fill below starts at j-1 and writes 1 into
			// the last of them, so a Wednesday start ends with blanks at 0 to 2.
			for (j = 0; j < firstDay - FIRST_DAY_OF_WEEK; j++) {
				days[j] = "";
			}
		} else {
			for (j = 0; j < FIRST_DAY_OF_WEEK * 6; j++) {
				days[j] = "";
			}
			// Sets j to 1 so the fill below starts at index 0.
			j = FIRST_DAY_OF_WEEK * 6 + 1;
		}

		// populate days
		int dayNumber = 1;
		for (int i = j - 1; i < days.length; i++) {
			days[i] = "" + dayNumber;
			dayNumber++;
		}
	}
}
