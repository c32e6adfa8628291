/*
 * Draws and handles one day cell of a date picker used to choose departure and return dates.
 * setData gives the cell its date, its day labels and the earliest selectable date, and from these
 * works out whether the date can be picked (bEffective). The eight-argument setSelected stores the
 * trip's depart and return dates, which drawDayView uses to mark those two days and shade the days
 * in between. Touch, DPAD centre and Enter all lead to doItemClick. That fires the OnItemClick
 * callback only for an active-month, selectable date, and, when picking a return, not one before
 * departure. onDraw paints the background first and the day label over it.
 */
package com.selrevio.flightbooking.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.utils.UtilTools;

import java.util.Calendar;

public class DateWidgetDayCell extends View {
	public static int ANIM_ALPHA_DURATION = 100;
	private static final int iMargin = 1;
	/**
	 * 0x88 is 136 of 255, so labels of dates before the earliest selectable one are drawn at about
	 * half opacity.
	 */
	private static final int iAlphaInactiveMonth = 0x88; // alpha value for days
															// before the earliest
															// selectable date
	public interface OnItemClick {
		void OnClick(DateWidgetDayCell daySelected);
	}

	/**
	 * The trip's depart and return dates, which drive highlighting and the return check. They stay
	 * 0 until the eight-argument setSelected is called.
	 */
	private int mDay_Depart;
	private int mMonth_Depart;
	private int mYear_Depart;
	private int mDay_Return;
	private int mMonth_Return;
	private int mYear_Return;

	private float fTextSize = 24f;

	private int iDateYear = 0; // year for this cell
	private int iDateMonth = 0; // month for this cell
	private int iDateDay = 0; // day for this cell

	private int iDayOfWeek = 0; // day of week for this cell

	private int mMonth = 0; // earliest selectable month
	private int mYear = 0; // earliest selectable year
	private int mDay = 0; // earliest selectable day

	private OnItemClick itemClick = null;

	private Paint pt = new Paint();

	private RectF rect = new RectF(); // bounding rectangle for drawing the day

	private String sDate = ""; // the date string to draw

	private boolean bSelected = false; // is this day selected

	private boolean bIsActiveMonth = false; // is this cell in the active month,
											// only such cells are drawn and clickable

	private boolean bToday = false; // is this cell today?
	private boolean bTomrrow = false; // is this cell tomrrow?
	private boolean bAfterTomorrow = false; // is this cell afterTomorrow?

	private String mHolidayString = "";
	private boolean bHoliday = false; // is this cell a holiday?

	private boolean bTouchedDown = false; // used to track touch events

	private boolean bEffective = false; // is the date on or after today
	/**
	 * mIsReturn turns on the not-before-departure check on click. mReturn picks the return or
	 * depart drawable for a selected cell. canRteurn chooses between the plain and the
	 * depart-style highlight.
	 */
	private boolean mIsReturn = false;
	private boolean mReturn;// 是否是返程
	private boolean canRteurn=false;//可以出返程

	public DateWidgetDayCell(Context context, int iWidth, int iHeight) {
		super(context);
		setFocusable(true);
		// Screens narrower than 480 get a text size scaled from 24 in proportion, e.g. width 360
		// gives 360 * 24 / 480 = 18.
		this.setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
		// Adjust text size
		if (UtilTools.getDisplayWidth(context) < 480)
			fTextSize = UtilTools.getDisplayWidth(context) * 24 / 480;
	}

	public boolean getSelected() {
		return bSelected;
	}

	public void setSelected(boolean IsDepart, boolean IsReturn, int Year_Depart,
			int Month_Depart, int Day_Depart, int Year_Return,
			int Month_Return, int Day_Return) {
		this.mIsReturn = IsReturn;
		mYear_Depart = Year_Depart;
		mMonth_Depart = Month_Depart;
		mDay_Depart = Day_Depart;
		mYear_Return = Year_Return;
		mMonth_Return = Month_Return;
		mDay_Return = Day_Return;
	}

	/**
	 * Invalidates only when the flag really changes, which avoids needless redraws.
	 */
	public void setSelected(boolean bEnable) {
		if (bSelected != bEnable) {
			bSelected = bEnable;
			invalidate();
		}
	}

	/**
	 * Only the return flag is kept; it decides whether doItemClick checks the cell against the
	 * departure date.
	 */
	public void setClick(boolean isDepart, boolean isReturn) {
		this.mIsReturn = isReturn;
	}

	public void setData(int iYear, int iMonth, int iDay, boolean bToday,
			boolean bTomorrw, boolean bAftertomorrow, boolean bHoliday,
			String holidayString, int iActiveMonth, int iDayOfWeek,
			int iActiveYear, int todayMonth, int iActiveDay, boolean mReturn, boolean canreturn) {
		this.iDateYear = iYear;
		this.iDateMonth = iMonth;
		this.iDateDay = iDay;
		// Resets the label to the plain day number, since drawDayNumber may have replaced sDate
		// with a word or holiday name on an earlier draw.
		this.sDate = Integer.toString(this.iDateDay);
		// Compares the month only, not the year.
		this.bIsActiveMonth = (this.iDateMonth == iActiveMonth);
		this.bToday = bToday;
		this.bTomrrow = bTomorrw;
		this.bAfterTomorrow = bAftertomorrow;
		this.bHoliday = bHoliday;
		this.mHolidayString = holidayString;
		this.iDayOfWeek = iDayOfWeek;
		this.mReturn = mReturn;
		this.canRteurn=canreturn;
		mMonth = todayMonth;
		mYear = iActiveYear;
		mDay = iActiveDay;
		dateIsEffective();
	}

	/**
	 * Compares year, then month, then day against the earliest selectable date. For example, with
	 * earliest month 5 day 10, month 5 day 9 gives false and month 6 day 1 gives true.
	 */
	private void dateIsEffective() {
		bEffective = true;
		if (iDateYear < mYear) {
			bEffective = false;
		} else if (iDateYear == mYear) {
			if (iDateMonth < mMonth) {
				bEffective = false;
			} else if (iDateMonth == mMonth) {
				if (iDateDay < mDay) {
					bEffective = false;
				}
			}
		}
	}

	public void setItemClick(OnItemClick itemClick) {
		this.itemClick = itemClick;
	}

	/**
	 * integer portion of text height
	 */
	private int getTextHeight() {
		return (int) (-pt.ascent() + pt.descent());
	}

	/**
	 * Key handler for the entire control, need to support DPAD navigation
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bResult = super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_ENTER)
			doItemClick();
		return bResult;
	}

	/**
	 * Key handler for the entire control, need to support DPAD navigation
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean bResult = super.onKeyUp(keyCode, event);
		return bResult;
	}

	public void doItemClick() {
		// All three conditions must hold before the return-date check is made.
		if (itemClick != null && bIsActiveMonth && bEffective)
			if (ReturnNotAfterDepart()) {
				itemClick.OnClick(this);
			}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		invalidate();
	}

	public Calendar getDate() {
		Calendar calDate = Calendar.getInstance();
		calDate.clear();
		calDate.set(Calendar.YEAR, iDateYear);
		// iDateMonth goes straight into Calendar.MONTH, so it must use Calendar's zero-based
		// months for the date to come out right.
		calDate.set(Calendar.MONTH, iDateMonth);
		calDate.set(Calendar.DAY_OF_MONTH, iDateDay);
		return calDate;
	}

	/**
	 * Draw the entire control
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		rect.set(0, 0, getWidth(), getHeight());
		rect.inset(iMargin, iMargin);
		boolean bFocused = IsViewFocused();
		drawDayView(canvas, bFocused);
		drawDayNumber(canvas, bFocused);
	}

	/**
	 * Draws the cell background according to selection, focus and the trip
	 * dates
	 */
	private void drawDayView(Canvas canvas, boolean bFocused) {
		// Clears any drawable set on an earlier draw before one of the branches below chooses a
		// new one.
		setBackgroundColor(Color.TRANSPARENT);
		if (bSelected || bFocused) {
			// let selection or focused state override any other drawing
			// code...looks best
			LinearGradient lGradBkg = null;
			// Both gradient stops are the same colour, so the result is a flat fill.
			if (bFocused) {
				lGradBkg = new LinearGradient(rect.left, 0f, rect.right, 0f,
						0xffeeeeee, 0xffeeeeee, Shader.TileMode.CLAMP);
			}
			if (bSelected) {
				if (mReturn) {
					setBackgroundResource(R.drawable.date_return_press);
				} else {
					setBackgroundResource(R.drawable.date_depart_press);
				}
			} else {
				if (lGradBkg != null) {
					// Without canRteurn, a focused or pressed cell takes the date_press background
					// and skips the rest.
					if(canRteurn){
					pt.setShader(lGradBkg);
					canvas.drawRect(rect, pt);
                    }else{
                    	setBackgroundResource(R.drawable.date_press);
                    	return;
                    }
				}
				pt.setShader(null);
			}
		} else if (!canRteurn && bIsActiveMonth&&iDateYear == mYear_Depart
				&& iDateMonth == mMonth_Depart && iDateDay == mDay_Depart) {
			setBackgroundResource(R.drawable.date_press);
		} else if (bIsActiveMonth && iDateYear == mYear_Depart
				&& iDateMonth == mMonth_Depart && iDateDay == mDay_Depart) {
			setBackgroundResource(R.drawable.date_depart_press);
		} else if (bIsActiveMonth && iDateYear == mYear_Return
				&& iDateMonth == mMonth_Return && iDateDay == mDay_Return) {
			setBackgroundResource(R.drawable.date_return_press);
		} else if (betweenDepartAndReturn()) {
			LinearGradient lGradBkg = new LinearGradient(rect.left, 0f,
					rect.right, 0f, 0xffeeeeee, 0xffeeeeee,
					Shader.TileMode.CLAMP);
			if (lGradBkg != null) {
				pt.setShader(lGradBkg);
				canvas.drawRect(rect, pt);
			}
			pt.setShader(null);
		} else {
			pt.setColor(DayStyle.getColorBkg(bHoliday, bToday));
			canvas.drawRect(rect, pt);
		}
	}

	/**
	 * True when depart <= cell < return. For example, with depart on the 10th and return on the
	 * 15th of one month, the 12th gives true and the 9th and 15th give false. Before the trip
	 * dates are set they are 0, so no real date comes before the return and the result is false.
	 */
	private boolean betweenDepartAndReturn() {
		boolean b = false;
		if (iDateYear < mYear_Return) {
			b = true;
		} else if (iDateYear == mYear_Return) {
			if (iDateMonth < mMonth_Return) {
				b = true;
			} else if (iDateMonth == mMonth_Return) {
				if (iDateDay < mDay_Return) {
					b = true;
				}
			}
		}

		if (iDateYear < mYear_Depart) {
			b = false;
		} else if (iDateYear == mYear_Depart) {
			if (iDateMonth < mMonth_Depart) {
				b = false;
			} else if (iDateMonth == mMonth_Depart) {
				if (iDateDay < mDay_Depart) {
					b = false;
				}
			}
		}

		return b;
	}

	/**
	 * Only rejects dates before departure while choosing a return; the departure day itself is
	 * allowed.
	 */
	private boolean ReturnNotAfterDepart() {
		boolean b = true;
		if (this.mIsReturn) {
			if (iDateYear < mYear_Depart) {
				b = false;
			} else if (iDateYear == mYear_Depart) {
				if (iDateMonth < mMonth_Depart) {
					b = false;
				} else if (iDateMonth == mMonth_Depart) {
					if (iDateDay < mDay_Depart) {
						b = false;
					}
				}
			}
		}
		return b;
	}

	/**
	 * Draws the day label for days in the active month. Color changes if
	 * selected or focused
	 */
	public void drawDayNumber(Canvas canvas, boolean bFocused) {
		if (bIsActiveMonth) { // only draw the day number for days within the
								// current month
			pt.setTypeface(null);
			pt.setAntiAlias(true);
			pt.setShader(null);

			pt.setFakeBoldText(true);
			pt.setTextSize(fTextSize);
			pt.setUnderlineText(false);
			// Later tests overwrite earlier ones, so a holiday name beats the after-tomorrow
			// label, which beats tomorrow, which beats today.
			if (bToday) {
				sDate = "今天";
			}
			if (bTomrrow) {
				sDate = "明天";
			}
			if (bAfterTomorrow) {
				sDate = "后天";
			}
			if (bHoliday) {
				sDate = mHolidayString;
			}
			// Right edge minus text width, then shifted left by half the rect width less half the
			// text width, which centres the text. E.g. rect 1..99 (width 98) with text 20 wide
			// gives 99 - 20 - (49 - 10) = 40, which is 50 - 10.
			int iTextPosX = (int) rect.right
					- (int) pt.measureText((sDate));
			int iTextPosY = (int) rect.bottom + (int) (-pt.ascent())
					- getTextHeight();

			// adjust text to center it
			iTextPosX -= ((int) (rect.width()) >> 1)
					- ((int) pt.measureText((sDate)) >> 1);
			iTextPosY -= ((int) (rect.height()) >> 1) - (getTextHeight() >> 1);

			// Selected and focused cells both use the same highlight colour in place of the
			// DayStyle colour.
			if (!bSelected && !bFocused) {
				pt.setColor(DayStyle.getColorText(bHoliday, bToday, iDayOfWeek));
			}
			if (bSelected) {
				pt.setColor(0xff048cc6);
			}
			if (bFocused) {
				pt.setColor(0xff048cc6);
			}
			// Must come after setColor, because setColor replaces the alpha as well.
			if (!bEffective) {
				pt.setAlpha(iAlphaInactiveMonth);
			}
			canvas.drawText(sDate, iTextPosX, iTextPosY + 1, pt);
			pt.setUnderlineText(false);
		}
	}

	public boolean IsViewFocused() {
		return isFocused() || bTouchedDown;
	}

	/**
	 * Simple animation effects for touch up and down events
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bHandled = false;
		// Holding bTouchedDown makes IsViewFocused true, so the cell draws its focused look while
		// pressed. Returning true for ACTION_DOWN keeps the later events of the gesture coming to
		// this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			bHandled = true;
			bTouchedDown = true;
			invalidate();
			startAlphaAnimIn(this);
		}
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			bHandled = true;
			bTouchedDown = false;
			invalidate();
		}
		// The click is fired on release, not on press. A cancelled touch clears the pressed state
		// without clicking.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			bHandled = true;
			bTouchedDown = false;
			invalidate();
			doItemClick();
		}
		return bHandled;
	}

	/**
	 * Static utility methods for the day cells
	 */
	public static void startAlphaAnimIn(View view) {
		// Fades the view from half to full opacity over ANIM_ALPHA_DURATION milliseconds.
		AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
		anim.setDuration(ANIM_ALPHA_DURATION);
		anim.startNow();
		view.startAnimation(anim);
	}

	public int getiDateMonth() {
		return iDateMonth;
	}

	/**
	 * Changes only the month; the active-month flag, the selectable check and the label are not
	 * recomputed.
	 */
	public void setiDateMonth(int iDateMonth) {
		this.iDateMonth = iDateMonth;
	}

}
