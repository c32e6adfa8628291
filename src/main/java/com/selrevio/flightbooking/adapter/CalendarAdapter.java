/*
 * Builds the day grid for one month of a date picker and styles each cell by where that month
 * stands against today and the chosen depart and return dates. The constructor lays out the grid
 * in refreshDays. calculateCategory then reduces the month to a category code, and updateDays
 * caches the day numbers that getView compares against. getView uses those cached values rather
 * than the calendars themselves, apart from one read of returnCalendar. So after the public depart
 * or return calendars change, calculateCategory and updateDays must run again before the grid is
 * redrawn. A holiday name from a shared lookup table replaces the day number where one exists.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.obj.HoliDayObj;
import com.selrevio.flightbooking.utils.FlightApiForHoliday;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarAdapter extends BaseAdapter {
	/**
	 * Count of extra blank cells added before the weekday offset. At 0, column 0 of the grid is
	 * Sunday and column 6 is Saturday, which is what the position % 7 weekend tests in getView
	 * rely on.
	 */
	static final int FIRST_DAY_OF_WEEK = 0;

	/**
	 * Public so a caller can move the dates. The cached day numbers and month indexes below only
	 * follow such a move after calculateCategory and updateDays are called again.
	 */
	public Calendar departCalendar;
	public Calendar returnCalendar;

	public boolean canReturn;
	private int copyDay;
	private int currentDay;
	private int departDay;
	private int returnDay;
	private int category;
	/**
	 * Captured once when the adapter is built and never reassigned, so the today marking does not
	 * advance if the adapter outlives the day.
	 */
	private Calendar today = Calendar.getInstance();
	/**
	 * The caller's calendar, moved to day 1 by the constructor so that refreshDays can read the
	 * weekday of the month's first day.
	 */
	private Calendar month;
	/**
	 * Clones taken before that move. monthCopy supplies the year and month for each cell's date
	 * tag, and checkCopy is reused for the holiday lookups.
	 */
	private Calendar monthCopy;
	private Calendar checkCopy;
	/**
	 * Months are counted as year * 12 + month so that dates in different years compare as one
	 * integer. December of a year Y gives Y*12+11, and the following January gives Y*12+12, one
	 * apart.
	 */
	private int copyValue;
	private int currentValue;
	private int departValue;
	private int returnValue;
	/**
	 * Set when the shown month is exactly twelve months after today's. In that month, cells after
	 * today's day number are greyed and lose their date tag.
	 */
	private boolean isEndMonth;
	public String[] days;
	private Context mContext;
	/**
	 * Square cell size: both the width and the height come from the constructor's with argument.
	 */
	private AbsListView.LayoutParams params;

	public CalendarAdapter(Context c, Calendar monthCalendar, int with,
			boolean isInterException,Calendar departCalendar,Calendar returnCalendar) {
		params = new AbsListView.LayoutParams(with, with);
		this.month = monthCalendar;
		monthCopy = (Calendar) month.clone();
		this.checkCopy = (Calendar) month.clone();
		this.canReturn = isInterException;
		this.departCalendar = departCalendar;
		this.returnCalendar = returnCalendar;
		mContext = c;
		// This changes the caller's own calendar object. The clones above were taken first, so
		// they keep the original day.
		month.set(Calendar.DAY_OF_MONTH, 1);
		refreshDays();
		calculateCategory();
		updateDays();
	}

	/**
	 * Caches plain day numbers only. getView matches a cell's number against them without checking
	 * the month, so the category must already place the matching date in the shown month.
	 */
	public void updateDays() {
		currentDay = today.get(Calendar.DAY_OF_MONTH);
		copyDay = monthCopy.get(Calendar.DAY_OF_MONTH);
		departDay = departCalendar.get(Calendar.DAY_OF_MONTH);
		returnDay = returnCalendar.get(Calendar.DAY_OF_MONTH);
	}

	// 返回该日的节日名，没有则为null
	public String checkHoliday(Calendar cal) {
		// The lookup key is the date as a yyyyMMdd string. A new formatter is built on every call,
		// so each rendered day cell creates one.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String key = formatter.format(cal.getTime());
		HoliDayObj obj = FlightApiForHoliday.HoliDays.get(key);
		return obj != null ? obj.festival : null;
	}

	/**
	 * Reduces the shown month to the code that getView switches on: 11 to 15 for one-way trips and
	 * 1 to 10 for round trips. Only month indexes are compared. If none of the round-trip tests
	 * match, category keeps its previous value.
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
		// Example: with today's month at index N, a shown month of N+12 sets this flag, while N+11
		// does not.
		if (copyValue - currentValue == 12) {
			isEndMonth = true;
		}

		// One-way example: with today and depart both at index N, a shown month of N gives 11. A
		// shown month of N+1 with depart at N+3 gives 14. A shown month before today's, or after
		// the depart month, falls through to 15.
		if (!canReturn) {
			if (copyValue == currentValue && copyValue == departValue)// 单程，当月即去程所在月
				category = 11;
			else if (copyValue == currentValue && currentValue < departValue)// 单程当月，去程在其他月份
				category = 12;
			else if (currentValue < copyValue && copyValue == departValue)// 单程其他月份，去程在该月
				category = 13;
			else if (currentValue < copyValue && copyValue < departValue)
				category = 14;
			else
				category = 15;// 单程其他月份（普通月份）

		} else {
			// Example with today at index N: depart and return both at N give 1, depart N with
			// return N+2 gives 2, and depart and return both at N+1 give 3.
			if (copyValue == currentValue) {
				if (currentValue == departValue && departValue == returnValue) {// 往返都在当月
					category = 1;
				} else if (currentValue == departValue
						&& departValue < returnValue) {// 往返去程在当月
					category = 2;
				} else if (currentValue < departValue
						&& departValue == returnValue) {// 往返都在之后的同一月份
					category = 3;
				} else if (currentValue < departValue && departValue < returnValue) {// other status
					category = 4;
				}

			} else {
				// Example with depart at N+1 and return at N+3: a shown month of N+1 gives 7, N+2
				// gives 8, N+3 gives 9 and N+4 gives 10.
				if (copyValue == departValue && departValue == returnValue)// 往返都在该月
					category = 5;
				else if (copyValue < departValue) {// 该月在去程之前
					category = 6;
				} else if (copyValue == departValue && departValue < returnValue) {// 去程当月，返程超出当月
					category = 7;
				}
				else if (copyValue > departValue && copyValue < returnValue) // 去程当月之前，返程当月之后
					category = 8;
				else if (copyValue > departValue && copyValue == returnValue) // 去程在该月之前，返程在该月
					category = 9;
				else if (copyValue > returnValue && copyValue > departValue) // 该月在去程、返程之后
					category = 10;
			}

		}

	}

	/**
	 * One cell per entry of days, leading blank cells included.
	 */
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

	@Override
	public View getView(int position, View convertView, ViewGroup convertview) {

		View v;
			// A fresh cell is inflated on every call and convertView is never used, so no styling
			// from an earlier day carries into this one.
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.calendar_item, null);
			v.setLayoutParams(params);

		TextView num_normal = (TextView) v.findViewById(R.id.num_normal);
		TextView text_depart = (TextView) v.findViewById(R.id.text_depart);
		TextView text_return = (TextView) v.findViewById(R.id.text_return);
		TextView num_text_small = (TextView) v
				.findViewById(R.id.num_text_small);
		LinearLayout calendar_container = (LinearLayout) v
				.findViewById(R.id.calendar_container);

		// Every view starts hidden, and each branch below reveals only the views its day needs.
		num_normal.setVisibility(View.GONE);
		num_text_small.setVisibility(View.GONE);
		text_return.setVisibility(View.GONE);
		text_depart.setVisibility(View.GONE);
		// Blank strings are the pad cells before day 1. They get no tag and skip the holiday
		// lookup.
		if (days[position].equals("")) {
			num_normal.setClickable(false);
			num_normal.setFocusable(false);
			num_normal.setText(days[position]);
		} else {
			int num = Integer.parseInt(days[position]);
			// The tag carries the cell's full date, built from monthCopy's year and month. The
			// branches that clear it mark days that lie past the twelve-month window.
			Calendar tag = Calendar.getInstance();
			tag.set(monthCopy.get(Calendar.YEAR), monthCopy.get(Calendar.MONTH),
					num);
			num_normal.setTag(tag);

			// Weekend columns are those where position % 7 is 0 or 6, which is Sunday and Saturday
			// given the grid layout. The early returns inside the branches skip the holiday label
			// at the end.
			switch (category) {
			case 1:
				// 往返都在当月
				num_normal.setVisibility(View.VISIBLE);
				num_normal.setText(days[position]);
				// Past days only get the past colour, and they return before any range or holiday
				// styling is applied.
				if (num < currentDay) {
					num_normal.setTextColor(0xffcacaca);
					return v;
				} else {
					if (position % 7 == 0 || position % 7 == 6) {
						num_normal.setTextColor(0xffff5400);
					}
					// The labels compare plain day numbers. So when tomorrow falls in the next
					// month, for example when today is day 31, no cell here matches currentDay +
					// 1.
					if (num == currentDay) {
						num_normal.setVisibility(View.GONE);
						num_text_small.setText("今天");
						num_text_small.setTextColor(0xff01b154);
						num_text_small.setVisibility(View.VISIBLE);
					} else if (num == currentDay + 1) {
						num_normal.setVisibility(View.GONE);
						num_text_small.setText("明天");
						num_text_small.setTextColor(0xff01b154);
						num_text_small.setVisibility(View.VISIBLE);
					} else if (num == currentDay + 2) {
						num_normal.setVisibility(View.GONE);
						num_text_small.setText("后天");
						num_text_small.setTextColor(0xff01b154);
						num_text_small.setVisibility(View.VISIBLE);
					}
					// Return is tested before depart, so a same-day trip shows only the return
					// styling.
					if (num == returnDay) {
						num_text_small.setTextColor(0xffFFFFFF);
						num_normal.setTextColor(0xffFFFFFF);
						text_return.setVisibility(View.VISIBLE);
						calendar_container.setBackgroundColor(0xff80d8a9);
						return v;
					} else if (num == departDay) {
						num_text_small.setTextColor(0xffFFFFFF);
						num_normal.setTextColor(0xffFFFFFF);
						text_depart.setVisibility(View.VISIBLE);
						calendar_container.setBackgroundColor(0xff01b154);
						return v;
					} else if (num < returnDay && num > departDay) {
						// Days strictly inside the trip get the range background. The tomorrow and
						// day-after days return with their label kept. Other days show the number
						// in the normal colour, which replaces any weekend colour.
						calendar_container.setBackgroundColor(0xffccefdd);
						if (num > currentDay && num <= currentDay + 2) {
							return v;
						} else {
							num_normal.setVisibility(View.VISIBLE);
							num_normal.setText(days[position]);
							num_normal.setTextColor(0xff3e3a39);
							return v;
						}

					} else if (num > returnCalendar.get(Calendar.DAY_OF_MONTH)) {
						// Days after the return day show the number in the normal colour, which
						// also replaces the weekend colour set above.
						num_normal.setVisibility(View.VISIBLE);
						num_normal.setText(days[position]);
						num_normal.setTextColor(0xff3e3a39);
					}
				}
				break;
			case 2:
				// 往返去程在当月
				num_normal.setVisibility(View.VISIBLE);
				num_normal.setText(days[position]);
				if (num < currentDay) {
					num_normal.setTextColor(0xffcacaca);
					return v;
				} else {
					if (position % 7 == 0 || position % 7 == 6) {
						num_normal.setTextColor(0xffff5400);
					}
					if (num == currentDay) {
						num_normal.setVisibility(View.GONE);
						num_text_small.setText("今天");
						num_text_small.setTextColor(0xff01b154);
						num_text_small.setVisibility(View.VISIBLE);
					} else if (num == currentDay + 1) {
						num_normal.setVisibility(View.GONE);
						num_text_small.setText("明天");
						num_text_small.setTextColor(0xff01b154);
						num_text_small.setVisibility(View.VISIBLE);
					} else if (num == currentDay + 2) {
						num_normal.setVisibility(View.GONE);
						num_text_small.setText("后天");
						num_text_small.setTextColor(0xff01b154);
						num_text_small.setVisibility(View.VISIBLE);
					}
					// Return lies in a later month here, so every day after the depart day, up to
					// the end of the month, gets the range background.
					if (num == departDay) {
						text_depart.setVisibility(View.VISIBLE);
						num_text_small.setTextColor(0xffFFFFFF);
						num_normal.setTextColor(0xffFFFFFF);
						calendar_container.setBackgroundColor(0xff01b154);
						return v;
					} else if (num > departDay) {
						calendar_container.setBackgroundColor(0xffccefdd);
						if (num > currentDay && num <= currentDay + 2) {
							return v;
						} else {
							num_normal.setVisibility(View.VISIBLE);
							num_normal.setText(days[position]);
							num_normal.setTextColor(0xff3e3a39);
							return v;
						}
					}
				}
				break;
			case 3:
			case 4:
			// 往返都在之后的月份
			case 12:// 单程当月，去程在其他月份
				// The trip starts in a later month, so this month shows only past days, labelled
				// days and plain days, with no trip styling.
				if (num < currentDay) {
					num_normal.setVisibility(View.VISIBLE);
					num_normal.setText(days[position]);
					num_normal.setTextColor(0xffcacaca);
					return v;
				} else {
					// num_normal stays hidden from the reset above, so only the label shows on
					// these three days.
					if (num == currentDay) {
						num_text_small.setText("今天");
						num_text_small.setTextColor(0xff01b154);
						num_text_small.setVisibility(View.VISIBLE);
					} else if (num == currentDay + 1) {
						num_text_small.setText("明天");
						num_text_small.setTextColor(0xff01b154);
						num_text_small.setVisibility(View.VISIBLE);
					} else if (num == currentDay + 2) {
						num_text_small.setText("后天");
						num_text_small.setTextColor(0xff01b154);
						num_text_small.setVisibility(View.VISIBLE);
					} else {
						num_normal.setVisibility(View.VISIBLE);
						num_normal.setText(days[position]);
						num_normal.setTextColor(0xff3e3a39);
						if (position % 7 == 0 || position % 7 == 6) {
							num_normal.setTextColor(0xffff5400);
						}
					}

				}
				break;
			case 5:
				// 往返都在该月
				num_normal.setVisibility(View.VISIBLE);
				num_normal.setText(days[position]);
				num_normal.setTextColor(0xff3e3a39);
				// Days after today's day number in the month twelve months ahead are outside the
				// window: they get the past colour and no tag. Example: if today is day 10, day 11
				// onward is blocked in that month.
				if (isEndMonth && num > currentDay) {
					num_normal.setTextColor(0xffcacaca);
					num_normal.setTag(null);
					return v;
				} else {
					// A same-day trip uses the return background and the return label.
					if (num == departDay && num == returnDay) {
						calendar_container.setBackgroundColor(0xff80d8a9);
						text_return.setVisibility(View.VISIBLE);
					} else if (num > departDay && num < returnDay) {
						calendar_container.setBackgroundColor(0xffccefdd);
					} else if (num == departDay) {
						calendar_container.setBackgroundColor(0xff01b154);
						num_normal.setTextColor(0xffFFFFFF);
						text_depart.setVisibility(View.VISIBLE);
					} else if (num == returnDay) {
						calendar_container.setBackgroundColor(0xff80d8a9);
						num_normal.setTextColor(0xffFFFFFF);
						text_return.setVisibility(View.VISIBLE);
					}
					// The weekend colour is applied last, so it overrides the white text of a
					// depart or return day that sits in a weekend column.
					if (position % 7 == 0 || position % 7 == 6) {
						num_normal.setTextColor(0xffff5400);
					}

				}
				break;
				
			// The trip lies wholly after this month, so days get only the normal or weekend
			// colour.
			case 6:
			case 14:
				// 该月在去程之前
				num_normal.setVisibility(View.VISIBLE);
				num_normal.setText(days[position]);
				num_normal.setTextColor(0xff3e3a39);
				if (position % 7 == 0 || position % 7 == 6) {
					num_normal.setTextColor(0xffff5400);
				}
				break;
			case 7:
				// 去程在该月，返程在其他月

				num_normal.setVisibility(View.VISIBLE);
				num_normal.setText(days[position]);
				num_normal.setTextColor(0xff3e3a39);
				// Return lies in a later month, so every day after the depart day is inside the
				// trip.
				if (num == departDay) {
					calendar_container.setBackgroundColor(0xff01b154);
					num_normal.setTextColor(0xffFFFFFF);
					text_depart.setVisibility(View.VISIBLE);
				} else if (num > departDay) {
					calendar_container.setBackgroundColor(0xffccefdd);

				}
				if (position % 7 == 0 || position % 7 == 6) {
					num_normal.setTextColor(0xffff5400);
				}
				break;
			case 8:
				// 去程当月之前，返程当月之后
				num_normal.setVisibility(View.VISIBLE);
				num_normal.setText(days[position]);
				num_normal.setTextColor(0xff3e3a39);
				if (position % 7 == 0 || position % 7 == 6) {
					num_normal.setTextColor(0xffff5400);
				}
				// The whole month lies inside the trip, so every day gets the range background.
				calendar_container.setBackgroundColor(0xffccefdd);
				break;
			case 9:
				// 去程在该月之前，返程在该月
				num_normal.setVisibility(View.VISIBLE);
				num_normal.setText(days[position]);
				num_normal.setTextColor(0xff3e3a39);
				if (isEndMonth && num > currentDay) {
					// 超出一年,不可选
					num_normal.setTextColor(0xffcacaca);
					num_normal.setTag(null);
					return v;
				} else {
					if (position % 7 == 0 || position % 7 == 6) {
						num_normal.setTextColor(0xffff5400);
					}
					// Departure was in an earlier month, so every day before the return day is
					// inside the trip.
					if (num < returnDay) {
						calendar_container.setBackgroundColor(0xffccefdd);
					} else if (num == returnDay) {
						calendar_container.setBackgroundColor(0xff80d8a9);
						text_return.setVisibility(View.VISIBLE);
					}

				}
				break;
			case 10:
			case 15:
				// 该月在去程、返程之后
				num_normal.setVisibility(View.VISIBLE);
				num_normal.setText(days[position]);
				num_normal.setTextColor(0xff3e3a39);
				if (isEndMonth && num > currentDay) {
					// 超出一年,不可选
					num_normal.setTextColor(0xffcacaca);
					num_normal.setTag(null);
					return v;
				} else if (position % 7 == 0 || position % 7 == 6) {
					num_normal.setTextColor(0xffff5400);
				}
				break;
			case 11:
				// 单程，当月即去程所在月
				num_normal.setText(days[position]);
				if (num < currentDay) {
					num_normal.setVisibility(View.VISIBLE);
					num_normal.setTextColor(0xffcacaca);
					return v;
				} else {
					if (position % 7 == 0 || position % 7 == 6) {
						num_normal.setTextColor(0xffff5400);
					}
					// Numbers after today are shown here. Today and the next two days then swap
					// the number for their label just below.
					if (num > currentDay) {
						num_normal.setVisibility(View.VISIBLE);
					}
					if (num == currentDay) {
						num_normal.setVisibility(View.GONE);
						num_text_small.setText("今天");
						num_text_small.setTextColor(0xff01b154);
						num_text_small.setVisibility(View.VISIBLE);
					} else if (num == currentDay + 1) {
						num_normal.setVisibility(View.GONE);
						num_text_small.setText("明天");
						num_text_small.setTextColor(0xff01b154);
						num_text_small.setVisibility(View.VISIBLE);
					} else if (num == currentDay + 2) {
						num_normal.setVisibility(View.GONE);
						num_text_small.setText("后天");
						num_text_small.setTextColor(0xff01b154);
						num_text_small.setVisibility(View.VISIBLE);
					}
					// The depart day returns early with white label and number text on the depart
					// background, skipping the holiday lookup.
					if (num == departDay) {
						num_text_small.setTextColor(0xffFFFFFF);
						num_normal.setTextColor(0xffFFFFFF);
						text_depart.setVisibility(View.VISIBLE);
						calendar_container.setBackgroundColor(0xff01b154);
						return v;
					}

				}
				break;
			case 13:
				// 单程其他月份，去程在该月
				num_normal.setVisibility(View.VISIBLE);
				num_normal.setText(days[position]);
				num_normal.setTextColor(0xff3e3a39);
				if (isEndMonth && num > currentDay) {
					num_normal.setTextColor(0xffcacaca);
					num_normal.setTag(null);
					return v;
				} else {
					// Unlike case 11 there are no today labels here, because this month comes
					// after today's.
					if (num == departDay) {
						calendar_container.setBackgroundColor(0xff01b154);
						num_normal.setTextColor(0xffFFFFFF);
						text_depart.setVisibility(View.VISIBLE);
					}
					if (position % 7 == 0 || position % 7 == 6) {
						num_normal.setTextColor(0xffff5400);
					}

				}
				break;
			}
			// 节假日显示节日名
			checkCopy.set(Calendar.DATE, num);
			// checkCopy carries the shown month's year and month, so once its date is set it names
			// this cell's day for the lookup.
			String fa = checkHoliday(checkCopy);
			// A holiday name replaces the day number in the small text view, keeping whatever
			// colour that view already had.
			if (fa != null) {
				num_normal.setVisibility(View.GONE);
				num_text_small.setVisibility(View.VISIBLE);
				num_text_small.setText(fa);
			}

		}

		return v;
	}

	/**
	 * Fills days with blank strings for the weekday offset of day 1, then with the day numbers 1
	 * to lastDay.
	 */
	public void refreshDays() {
		int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		int firstDay = month.get(Calendar.DAY_OF_WEEK);
		if (firstDay == Calendar.SUNDAY) {
			days = new String[lastDay + FIRST_DAY_OF_WEEK];
		} else {
			// Example: a 30-day month whose first day is a Wednesday (DAY_OF_WEEK 4) gets 30 + 4 -
			// 1 = 33 cells, three of them blank.
			days = new String[lastDay + firstDay - (FIRST_DAY_OF_WEEK + 1)];
		}
		int start;
		if (firstDay > Calendar.SUNDAY) {
			// This loop writes blanks at indices 0 to firstDay - 1. The numbering loop then starts
			// at start - 1, so index firstDay - 1 becomes day 1.
			for (start = 0; start < firstDay + FIRST_DAY_OF_WEEK; start++) {
				days[start] = "";
			}
		} else {
			for (start = 0; start < FIRST_DAY_OF_WEEK; start++) {
				days[start] = "";
			}
			// For a month starting on Sunday there are no blanks, and start 1 makes the numbering
			// begin at index 0.
			start = 1;
		}
		int j = 1;
		for (int i = start - 1; i < days.length; i++) {
			days[i] = "" + j++;
		}
	}

}
