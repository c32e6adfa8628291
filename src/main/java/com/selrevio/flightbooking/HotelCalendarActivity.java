/*
 * Shows a scrolling list of 13 month grids, starting at the current month, and lets the user pick
 * one start date or a start and end date pair. The chosen dates go back to the caller as Calendar
 * extras through setResult. onCreate parses the incoming dates, builds the first three months at
 * once and builds the rest after a short delay. Each month grid gets its own adapter, stored at
 * the month's offset from today. The tap listener in each grid works through the flags
 * return_press, twice and mCanReturn, and on the first tap of a pair it calls updateCalendar to
 * redraw the affected months with the new start.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrevio.flightbooking.adapter.HotelCalendarAdapter;
import com.selrevio.flightbooking.ui.dialog.UleLoadingDialog;
import com.selrevio.flightbooking.utils.UtilTools;
import com.selrevio.flightbooking.utils.FlightApiForHoliday;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HotelCalendarActivity extends BaseActivity {
	/**
	 * Number of month grids built, the current month included; it is also the size of adapter, so
	 * month offsets from nowCal must stay within 0 to 12.
	 */
	private static final int calendarNums=13;
	private int calendarWidth,calendarHeight;
	private int width;
	private float density;
	private LinearLayout calender_main;
	/**
	 * One adapter per month grid, indexed by the month's offset from the current month;
	 * updateCalendar finds a month's adapter by that offset.
	 */
	private HotelCalendarAdapter[] adapter=new HotelCalendarAdapter[calendarNums];
	public static final String DEPART_DATE = "depart_date";
	public static final String RETURN_DATE = "return_date";
	public static final String PRESS_RETURN="press_return"; 
	public static final String SELECT_DATE="select_date";
	public static final String CAN_RETURN="can_return";
	public static final String DEPART_CALENDAR="depart_calendar";
	public static final String RETURN_CALENDAR="return_calendar";
	public static final String DEPART_SELECT="depart_select";
	public static final String RETURN_SELECT="return_select";
	
	/**
	 * True when the caller asked to pick only the end date; the start date from the extras is then
	 * kept and one valid tap finishes.
	 */
	private boolean return_press;  
	/**
	 * Set whenever any extras arrive; without extras a single tap returns only DEPART_CALENDAR.
	 */
	private boolean mCanReturn=false;
	private boolean mIsDepart = false;
	private boolean mIsReturn = false;
	private AbsListView.LayoutParams gridParam;
	private String mSelectDate=DEPART_SELECT;
	private int mYear_Depart;
	private int mMonth_Depart;
	private int mDay_Depart;
	private int mYear_Return;
	private int mMonth_Return;
	private int mDay_Return;
	/**
	 * Current start date; the first tap of a pair replaces it with the tapped Calendar, and it is
	 * handed to every adapter built afterwards.
	 */
	private Calendar departCalendar=Calendar.getInstance();
	/**
	 * Start date the month grids were last drawn with; updateCalendar reads it to find the old
	 * start month, so it is refreshed only after that call.
	 */
	private Calendar departCopy=Calendar.getInstance();
    private Calendar returnCalendar=Calendar.getInstance();
    /**
     * Month cursor: addDateView advances it one month per grid and calculateCalendarRows resets
     * its day to 1, so once the grids are built it no longer holds today.
     */
    private Calendar calToday=Calendar.getInstance();
    /**
     * Fixed at activity creation; it is the lower bound for selectable dates and the origin for
     * month offsets in updateCalendar.
     */
    private Calendar nowCal=Calendar.getInstance();
    /**
     * True once the start of a pair has been tapped, so the next later tap is taken as the end
     * date.
     */
    private boolean twice;
    private Calendar nextYearCal = Calendar.getInstance();
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月");
    private LinearLayout.LayoutParams viewParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
    private LinearLayout.LayoutParams textParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 90);
    
    private UleLoadingDialog uleDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uleDialog=new UleLoadingDialog(HotelCalendarActivity.this, "数据正在加载中");
		uleDialog.show();
		
		nextYearCal.add(Calendar.YEAR, 1);
		viewParam.bottomMargin=10;
		textParam.leftMargin=15;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		density=dm.density;
		// Grid width is the screen width less 20 dp; for example, 1080 px at density 3 gives 1080
		// - 60 = 1020 px.
		calendarWidth=(int) (width-20*density);
		
		requestTitleBar().setTitle("日期选择");
		FlightApiForHoliday.init(HotelCalendarActivity.this);
		Bundle extras=getIntent().getExtras();
		String depart_String="";
		String return_String="";
		// Any extras, even ones without dates, switch on two-date mode through mCanReturn.
		if (extras!=null) {
			return_press=extras.getBoolean(PRESS_RETURN);
			mCanReturn=true;
			return_String=extras.getString(RETURN_DATE);
			mSelectDate=extras.getString(SELECT_DATE);
			depart_String=extras.getString(DEPART_DATE);
		}
		// Dates are parsed before the grids are built because each adapter receives departCalendar
		// and returnCalendar, and before addDateView moves calToday, which the fallback branches
		// read.
		setDepart_Data(depart_String); 
		setReturn_Data(return_String); 
		setContentView(R.layout.hotel_calendar);
		
		// initView must follow setContentView, and addDateView needs the calender_main container
		// that initView finds.
		initView();
		addDateView();
		
	}

	private void addDateView() {
		
		// The first three months are built right away so that something shows at once.
		for (int i = 0; i < 3; i++) {
			generateSingleCalendar(calToday, i);
			calToday.add(Calendar.MONTH, 1);
		}
		
		// The other ten months are built 100 ms later on the main thread, and then the loading
		// dialog opened in onCreate is closed.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				
				for (int i = 3; i < calendarNums; i++) {
					generateSingleCalendar(calToday, i);
					calToday.add(Calendar.MONTH, 1);
				}
				uleDialog.dismiss();
			}
		}, 100);
		
	}
	

	/**
	 * Appends a divider, a month title and a 7-column grid for the month in calendar to
	 * calender_main, fills adapter slot index and wires the grid's tap handling.
	 */
	private GridView generateSingleCalendar(Calendar calendar,int index) {
		
		View view=new View(this);
		view.setBackgroundResource(R.drawable.list_broken_line);
		calender_main.addView(view, viewParam);
		
		String time = format1.format(calendar.getTime());
		TextView dateText=new TextView(HotelCalendarActivity.this);
		dateText.setText(time);
		dateText.setTextSize(25);
		dateText.setGravity(17);
		dateText.setTextColor(0xff3e3a39);
		calender_main.addView(dateText, textParam);
		
		GridView singleGrid=new GridView(HotelCalendarActivity.this);
		singleGrid.setNumColumns(7);
		singleGrid.setHorizontalSpacing((int) (5*density));
		singleGrid.setVerticalSpacing((int) (5*density));
		// Grid height is the row count times a seventh of the width, so cells come out roughly
		// square; for example, 5 rows at width 1020 give 5*1020/7 = 728 px. calculateCalendarRows
		// also moves calendar to the 1st of its month before the adapter receives it.
		gridParam=new AbsListView.LayoutParams(calendarWidth, (calculateCalendarRows(calendar)*calendarWidth/7));
		// Cell size leaves room for six 5 dp gaps: (1020 - 90)/7 = 132 px at density 3.
		adapter[index]=new HotelCalendarAdapter(HotelCalendarActivity.this, 
				calendar, (int)((calendarWidth-5*density*6)/7), 
				mCanReturn,departCalendar,returnCalendar);
		singleGrid.setAdapter(adapter[index]);
		calender_main.addView(singleGrid, gridParam);
		
		singleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each cell's day TextView carries its Calendar as a tag; cells without a tag
				// ignore taps.
				TextView num_normal=(TextView) view.findViewById(R.id.day);
				Calendar cal=(Calendar)num_normal.getTag();
				if (cal!=null) {
					
					// Tapping a date earlier than the current start restarts the pair, so that
					// date is taken as the new start below.
					if (cal.compareTo(departCalendar)<0) {
						twice=false;
					}
					
					// While an end date is being chosen, a span over 1728000000 ms (20 days) is
					// refused with a message; otherwise only dates not before nowCal are accepted.
					if ((twice||return_press)&&(cal.getTimeInMillis()-departCalendar.getTimeInMillis()>1728000000)) {
						Toast.makeText(HotelCalendarActivity.this, "预定超过20天的酒店请致电555-0100", Toast.LENGTH_SHORT).show();
					}else if (cal.getTimeInMillis()>=nowCal.getTimeInMillis()) {
						
						Intent intent=new Intent();
						if (mCanReturn) {
							if (return_press) {
								// An end less than 10 minutes after the start is ignored and the
								// screen stays open.
								if ((cal.getTimeInMillis()-departCalendar.getTimeInMillis())<10*60*1000) {
									return;
								}
								intent.putExtra(DEPART_CALENDAR, departCalendar);
								intent.putExtra(RETURN_CALENDAR, cal);
								setResult(RESULT_OK,intent);
								finish();
							}else {
								// First tap of a pair: store the start, redraw the affected
								// months, then refresh departCopy; updateCalendar must run before
								// departCopy changes because it reads the old start from it.
								if (!twice) {
									departCalendar=cal;
									updateCalendar(departCalendar);
									twice=true;
									departCopy = (Calendar) cal.clone();
								}else {
									// Second tap: the end is accepted only if it is at least 10
									// minutes after the start; otherwise nothing happens and twice
									// stays true.
									if((cal.getTimeInMillis()-departCalendar.getTimeInMillis())>=10*60*1000){
										returnCalendar=cal;
										twice=false;
										intent.putExtra(DEPART_CALENDAR, departCalendar);
										intent.putExtra(RETURN_CALENDAR, returnCalendar);
										setResult(RESULT_OK,intent);
										finish();
									}
								}
							}
						}else {
							// Single-date mode returns the tapped date at once.
							intent.putExtra(DEPART_CALENDAR, cal);
							setResult(RESULT_OK,intent);
							finish();
						}
					}
				}
			}
		});
		
		return singleGrid;
	}


	/**
	 * 刷新原出发、返程日期所跨月份及所选月份的日历，
     * 将其出发与返程日期都改为cal
     * @param cal 新选的出发日期
     */
    public void updateCalendar(Calendar cal){
        // Month offsets from nowCal of the old start (departCopy), the current end and the new
        // pick; for example, with nowCal in November, a date next February gives 1*12 + 1 - 10 =
        // 3.
        int dPosition = (departCopy.get(Calendar.YEAR)-nowCal.get(Calendar.YEAR))*12 + departCopy.get(Calendar.MONTH)-nowCal.get(Calendar.MONTH);
        int rPosition = (returnCalendar.get(Calendar.YEAR)-nowCal.get(Calendar.YEAR))*12 + returnCalendar.get(Calendar.MONTH)-nowCal.get(Calendar.MONTH);
        int pPosition = (cal.get(Calendar.YEAR)-nowCal.get(Calendar.YEAR))*12 + cal.get(Calendar.MONTH)-nowCal.get(Calendar.MONTH);
        // Each month from the old start to the old end, plus the picked month, gets start and end
        // both set to cal and canReturn off, so only the new start is marked; calculateCategory
        // and updateDays run before notifyDataSetChanged redraws.
        if(dPosition == rPosition){
        	if (dPosition==pPosition) {
        		adapter[dPosition].departCalendar = cal;
        		adapter[dPosition].returnCalendar = cal;
        		adapter[dPosition].canReturn=false;
        		adapter[dPosition].calculateCategory();
        		adapter[dPosition].updateDays();
        		adapter[dPosition].notifyDataSetChanged();
			}else {
				adapter[dPosition].departCalendar = cal;
               	adapter[dPosition].returnCalendar = cal;
               	adapter[dPosition].canReturn=false;
               	adapter[dPosition].calculateCategory();
               	adapter[dPosition].updateDays();
               	adapter[dPosition].notifyDataSetChanged();
				
				adapter[pPosition].departCalendar = cal;
               	adapter[pPosition].returnCalendar = cal;
               	adapter[pPosition].canReturn=false;
               	adapter[pPosition].calculateCategory();
               	adapter[pPosition].updateDays();
               	adapter[pPosition].notifyDataSetChanged();
			}
        }else if(dPosition<rPosition){
        	// isIn records whether the picked month lies inside the refreshed span, so that month
        	// is not refreshed a second time.
        	boolean isIn=false;
            for(int i=dPosition;i<=rPosition;i++){
            	if (i==pPosition) {
					isIn=true;
				}
            	
                adapter[i].departCalendar = cal;
              	adapter[i].returnCalendar = cal;
               	adapter[i].canReturn=false;
               	adapter[i].calculateCategory();
               	adapter[i].updateDays();
               	adapter[i].notifyDataSetChanged();
            }
            if (!isIn) {
            	adapter[pPosition].departCalendar = cal;
              	adapter[pPosition].returnCalendar = cal;
               	adapter[pPosition].canReturn=false;
               	adapter[pPosition].calculateCategory();
               	adapter[pPosition].updateDays();
               	adapter[pPosition].notifyDataSetChanged();
			}
        }else {
        	// Here the old end month lies before the old start month, so the span is walked from
        	// the end month up to the start month.
        	boolean isIn=false;
            for(int i=rPosition;i<=dPosition;i++){
            	if (i==pPosition) {
					isIn=true;
				}
                adapter[i].departCalendar = cal;
              	adapter[i].returnCalendar = cal;
               	adapter[i].canReturn=false;
               	adapter[i].calculateCategory();
               	adapter[i].updateDays();
               	adapter[i].notifyDataSetChanged();
            }
            if (!isIn) {
            	adapter[pPosition].departCalendar = cal;
              	adapter[pPosition].returnCalendar = cal;
               	adapter[pPosition].canReturn=false;
               	adapter[pPosition].calculateCategory();
               	adapter[pPosition].updateDays();
               	adapter[pPosition].notifyDataSetChanged();
			}
		}
    }

	
	/**
	 * 计算该月有多少行
	 * @param cal
	 */
	private int calculateCalendarRows(Calendar cal){
		// Rows needed = ceil((days + leading blanks)/7), where leading blanks = DAY_OF_WEEK - 1
		// with Sunday as 1; for example, a 31-day month starting on Saturday gives (31+6)/7 = 5
		// remainder 2, so 6 rows.
		int rows;
		// Moves the passed Calendar itself to the 1st of its month.
		cal.set(Calendar.DATE, 1);
		int wDay = cal.get(Calendar.DAY_OF_WEEK);
		int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// A month starting on Sunday has no blanks, so a 28-day one needs exactly 4 rows.
		if(wDay == 1){
			 rows = maxDay%7 > 0?(maxDay/7+1):maxDay/7;
		}else{
			 rows = (maxDay+wDay-1)%7 > 0?((maxDay+wDay-1)/7+1):(maxDay+wDay-1)/7;
		}
		return rows;
	}
	
	/**
     * 设置出发的日期数据
     * @param departDepart 格式：yyyyMMdd
     */
    private void setDepart_Data(String departDepart) {
        // If the string yields no date, departCalendar and departCopy keep their creation-time
        // value and the day fields fall back to today.
        Date date = UtilTools.StringToDate(departDepart, "yyyyMMdd");
        if (date != null) {
            departCalendar.setTimeInMillis(date.getTime());
            mYear_Depart = departCalendar.get(Calendar.YEAR);
            mMonth_Depart = departCalendar.get(Calendar.MONTH);
            mDay_Depart = departCalendar.get(Calendar.DAY_OF_MONTH);
            // departCopy tracks the start date the grids are drawn with.
            departCopy=(Calendar) departCalendar.clone();
        } else {
            mYear_Depart = calToday.get(Calendar.YEAR);
            mMonth_Depart = calToday.get(Calendar.MONTH);
            mDay_Depart = calToday.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * 设置返程的日期数据
     * @param returnDepart
     */
    private void setReturn_Data(String returnDepart) {
        // Same parsing for the end date; if it fails, returnCalendar stays at its creation-time
        // value.
        Date date = UtilTools.StringToDate(returnDepart, "yyyyMMdd");
        if (date != null) {
            returnCalendar.setTimeInMillis(date.getTime());
            mYear_Return = returnCalendar.get(Calendar.YEAR);
            mMonth_Return = returnCalendar.get(Calendar.MONTH);
            mDay_Return = returnCalendar.get(Calendar.DAY_OF_MONTH);
        } else {
            mYear_Return = calToday.get(Calendar.YEAR);
            mMonth_Return = calToday.get(Calendar.MONTH);
            mDay_Return = calToday.get(Calendar.DAY_OF_MONTH);
        }
    }

    private void initView() {
    	// Container that the month dividers, titles and grids are appended to.
    	calender_main=(LinearLayout) findViewById(R.id.hotel_calender_ll_calender);
    }
    
}
