/*
 * Lets the user pick a departure date, and for round trips a return date, from thirteen month
 * grids starting at the current month. The chosen dates go back to the caller as Calendar extras
 * under DEPART_CALENDAR and RETURN_CALENDAR with RESULT_OK. onCreate reads the mode and starting
 * dates from the intent, parses them into departCalendar and returnCalendar, and builds the
 * header; addDateView then appends one grid per month through generateSingleCalendar, advancing
 * the shared calToday. Each month's CalendarAdapter is stored at its offset from the current
 * month, so updateCalendar can repaint months after a departure pick. The flags twice and
 * return_press, set by grid taps and header panes, decide whether the next tap picks departure or
 * return.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrevio.flightbooking.adapter.CalendarAdapter;
import com.selrevio.flightbooking.ui.dialog.UleLoadingDialog;
import com.selrevio.flightbooking.utils.UtilTools;
import com.selrevio.flightbooking.utils.FlightApiForHoliday;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FlightCalendarActivity extends BaseActivity{
	/** 是否可选返程 **/
	private boolean mCanReturn = false;
	/** 是否是选择出发日期 **/
	private boolean mIsDepart = false;
	/** 是否是选择返程日期 **/
	private boolean mIsReturn = false;
	private UleLoadingDialog uleDialog;
	public static final String CAN_RETURN = "can_return";
	public static final String RETURN_DATE = "return_date";
	public static final String DEPART_DATE = "depart_date";
	public static final String SELECT_DATE = "select_date";
	public static final String PRESS_RETURN = "press_return";
	public static final String DEPART_SELECT = "depart_select";
	public static final String RETURN_SELECT = "return_select";
	public static final String RETURN_CALENDAR ="return_calendar";
	public static final String DEPART_CALENDAR = "depart_calendar";
	/**
	 * Read from SELECT_DATE; when it equals RETURN_SELECT, the return side starts as the selected
	 * side instead of departure.
	 */
	private String mSelectDate = DEPART_SELECT;
	private Calendar departCalendar = Calendar.getInstance();
	/**
	 * Keeps the departure parsed from the intent and is not replaced when a new departure is
	 * picked, so updateCalendar can find the months of the old range to clear.
	 */
	private Calendar departCopy = Calendar.getInstance();
	private Calendar returnCalendar = Calendar.getInstance();
	/**
	 * Acts as the month cursor for addDateView: each built grid advances it by one month.
	 * setDepart_Data and setReturn_Data read it as today, so they must run before addDateView
	 * moves it.
	 */
	private Calendar calToday = Calendar.getInstance();
	/**
	 * Creation instant: taps on earlier days are ignored, and adapter indices are month offsets
	 * from its month.
	 */
	private Calendar nowCal = Calendar.getInstance();
	private Calendar nextYearCal = Calendar.getInstance();
	private SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月");
	/**
	 * Number of month grids and size of the adapter array; the two loops in addDateView must
	 * together stay within it.
	 */
	private static final int calendarNums = 13;
	/**
	 * Separator bar between months: full width, 2 px tall.
	 */
	private LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, 2);
	private LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, 90);
	private AbsListView.LayoutParams gridParam;
	/** 密度 **/
	private float density;
	private int calendarWidth;
	private int width;
	private LinearLayout calender_main;
	/**
	 * Index i holds the adapter for the month i months after nowCal. Slots 3 to 12 are only filled
	 * once the delayed runnable in addDateView has run.
	 */
	private CalendarAdapter adapter[] = new CalendarAdapter[calendarNums];
	/** 是否开始第二次选择日期，（去或回） **/
	private boolean twice;
	/**
	 * Starts from PRESS_RETURN and is cleared by the departure pane; while true, a tap sets the
	 * return date at once and finishes.
	 */
	private boolean return_press;
	/** 选择去回程界面 **/
	private static int iDayHeaderHeight = 60;
	private static int iDayContentWidth = 420;
	private LinearLayout departLayout,returnLayout;
	private TextView departTitle_TextView,departDate_TextView,departTime_TextView;
	private TextView returnTitle_TextView,returnDate_TextView,returnTime_TextView;
	private LinearLayout depart_and_return_Layout;
	private View view_left,view_right;

	private int mYear_Depart,mYear_Return;		// 对应的年月日
	private int mMonth_Depart,mMonth_Return;
	private int mDay_Depart,mDay_Return;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uleDialog=new UleLoadingDialog(FlightCalendarActivity.this, "数据正在加载中");
		uleDialog.show();
		nextYearCal.add(Calendar.YEAR, 1);
		viewParam.bottomMargin = 10;
		textParam.leftMargin = 15;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		density = dm.density;
		// Grid width is the screen minus 20 dp, e.g. 1080 px at density 2 gives 1040.
		calendarWidth = (int) (width - 20 * density);
		requestTitleBar().setTitle("日期选择");
		FlightApiForHoliday.init(FlightCalendarActivity.this);
		
		Bundle bundle = getIntent().getExtras();
		String return_String = "";	// 返程日期
		String depart_String = "";	// 出发日期
		if (bundle != null){
			// With no such extra getBoolean yields false, so the screen runs one-way.
			boolean isCanReturn = bundle.getBoolean(CAN_RETURN);
			return_press = bundle.getBoolean(PRESS_RETURN);
			if (isCanReturn){
				mCanReturn = true;
				mIsDepart = true;
				mIsReturn = false;
				return_String = bundle.getString(RETURN_DATE);		// 获取返程日期的字符串 
				mSelectDate = bundle.getString(SELECT_DATE);
				if (RETURN_SELECT.equals(mSelectDate)){
					mIsDepart = false;
					mIsReturn = true;
				}
			}else{
				mCanReturn = false;
			}
			depart_String = bundle.getString(DEPART_DATE);  	// 获取出发日期的字符串
		}

		// Dates are parsed before initView because the header text is built from departCalendar
		// and returnCalendar.
		setDepart_Data(depart_String);
		if (mCanReturn){
			setReturn_Data(return_String);
		}
		// 日历布局
		setContentView(R.layout.flight_calender);
		initView();
		// Must follow initView, which looks up calender_main where the grids are added.
		addDateView();
	}

	private void addDateView(){
		// The first three months are built at once so something is visible; the rest are posted
		// 100 ms later on the same thread, and the loading dialog closes after the last one.
		for (int i = 0; i < 3; i++){
			generateSingleCalendar(calToday, i);
			calToday.add(Calendar.MONTH,1);
		}
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Continues from where calToday stopped, so indices 3 to 12 make thirteen months
				// in all.
				for (int i = 3; i < 13; i++){
					generateSingleCalendar(calToday, i);
					calToday.add(Calendar.MONTH, 1);
				}	
				uleDialog.dismiss();
			}
		}, 100);
		

	}
	/**
	 * <p>为每个年月生成一个日历</p>
	 * 
	 * @param cal
	 *            当前年月
	 * @param index
	 *            日历序号
	 */
	private GridView generateSingleCalendar(final Calendar cal, final int index) {
		View view = new View(this);
		view.setBackgroundResource(R.drawable.list_broken_line);
		// 加入分隔线
		calender_main.addView(view, viewParam);
		String time = format1.format(cal.getTime());
		// 加入年月显示
		TextView dateText = new TextView(this);
		dateText.setText(time);
		dateText.setTextSize(25);
		dateText.setGravity(Gravity.CENTER);
		dateText.setTextColor(0xff3e3a39);
		calender_main.addView(dateText, textParam);
		// 获取当前月gridview
		GridView singleGrid = new GridView(this);
		singleGrid.setNumColumns(7);// 设置显示多少列
		singleGrid.setHorizontalSpacing((int) (5 * density));// 设置水平间隙
		singleGrid.setVerticalSpacing((int) (5 * density));// 设置垂直间隙（包括视图）
		// 获取对应布局参数
		gridParam = new AbsListView.LayoutParams(calendarWidth,// 宽
				calculateCalendarRows(cal)
						* calendarWidth
						/ 7);// 高
		// Cell width removes the six 5 dp gaps between seven columns, e.g. (1040 - 60) / 7 = 140
		// at density 2.
		adapter[index] = new CalendarAdapter(this, cal, (int) ((calendarWidth - 5 * density * 6) / 7), mCanReturn,
				departCalendar, returnCalendar);
		singleGrid.setAdapter(adapter[index]);
		calender_main.addView(singleGrid, gridParam);
		// 注册监听事件
		singleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				TextView num_normal = (TextView) view.findViewById(R.id.num_normal);
				// The day's Calendar is carried as the tag of the cell's num_normal view; cells
				// with no tag are ignored.
				Calendar cal = (Calendar) num_normal.getTag();
				if (cal != null){
					// && binds tighter than ||. While choosing a departure any day passes;
					// otherwise the day must not precede departCalendar, or the toast is shown.
					if (!twice && !return_press  || cal.compareTo(departCalendar) >= 0)
					{
						// Days before the creation instant are ignored without any message.
						if (cal.getTimeInMillis() >= nowCal.getTimeInMillis()){
							Intent intent = new Intent();
							if (mCanReturn){
								// Return pane is active: the departure stays as it is and the
								// tapped day becomes the return.
								if (return_press){
									intent.putExtra(DEPART_CALENDAR, departCalendar);
									intent.putExtra(RETURN_CALENDAR, cal);
									setResult(RESULT_OK, intent);
									finish();
								}else {
									if (!twice){
										// First of two taps: store the departure, move the
										// highlight to the return pane, and repaint. Setting twice
										// makes the next tap pick the return.
										departCalendar = cal;
										departDate_TextView.setTextColor(getResources().getColor(R.color.date_title_text_default));
										departTime_TextView.setTextColor(getResources().getColor(R.color.date_title_text_default));
										returnDate_TextView.setTextColor(getResources().getColor(R.color.green_bg));
										returnTime_TextView.setTextColor(getResources().getColor(R.color.green_bg));
										view_left.setBackgroundColor(0xffe8e8e8);
										view_right.setBackgroundColor(getResources().getColor(R.color.green_bg));
										departDate_TextView.setText(String.valueOf(cal.get(Calendar.MONTH)+1)+"月"+String.valueOf(cal.get(Calendar.DAY_OF_MONTH))+"日");
										departTime_TextView.setText(String.valueOf(cal.get(Calendar.YEAR))+"年"+"  星期"+formatWeek(cal.get(Calendar.DAY_OF_WEEK)));
										updateCalendar(cal);
										twice = true;
									}else {
										// Second tap: save the return, reset twice, and hand both
										// dates back.
										returnCalendar = cal;
										twice = false;
										intent.putExtra(DEPART_CALENDAR, departCalendar);
										intent.putExtra(RETURN_CALENDAR, returnCalendar);
										setResult(RESULT_OK, intent);
										finish();							
									}
								}
							}else {
								// One-way trips return only DEPART_CALENDAR.
								intent.putExtra(DEPART_CALENDAR, cal);
								setResult(RESULT_OK, intent);
								finish();
							}
						}
					}else {
						Toast.makeText(FlightCalendarActivity.this, "返程请选出发后的日子", Toast.LENGTH_SHORT ).show();
					}
				}
			}
		});
		return singleGrid;
	}
	
	public void updateCalendar(Calendar cal){
		// Month offset is year difference times 12 plus month difference. E.g. nowCal in November
		// (MONTH 10) and a date in February of the next year (MONTH 1) gives 12 + 1 - 10 = 3, i.e.
		// adapter[3]. All three offsets must fall in 0 to 12.
		int dPosition = (departCopy.get(Calendar.YEAR) - nowCal.get(Calendar.YEAR)) * 12
				+ departCopy.get(Calendar.MONTH) - nowCal.get(Calendar.MONTH);
		int rPosition = (returnCalendar.get(Calendar.YEAR) - nowCal.get(Calendar.YEAR)) * 12
				+ returnCalendar.get(Calendar.MONTH) - nowCal.get(Calendar.MONTH);
		int pPosition = (cal.get(Calendar.YEAR) - nowCal.get(Calendar.YEAR)) * 12
				+ cal.get(Calendar.MONTH) - nowCal.get(Calendar.MONTH);

		// Each repainted month gets cal as both ends with canReturn false, so it shows only the
		// new departure and no range. This branch handles an old range inside one month,
		// repainting the picked month too if it differs.
		if (dPosition == rPosition){
			if (dPosition == pPosition){
				adapter[dPosition].departCalendar = cal;
				adapter[dPosition].returnCalendar = cal;
				adapter[dPosition].canReturn = false;
				adapter[dPosition].calculateCategory();
				adapter[dPosition].updateDays();
				adapter[dPosition].notifyDataSetChanged();
				return;
			}else {
				adapter[dPosition].departCalendar = cal;
				adapter[dPosition].returnCalendar = cal;
				adapter[dPosition].canReturn = false;
				adapter[dPosition].calculateCategory();
				adapter[dPosition].updateDays();
				adapter[dPosition].notifyDataSetChanged();
				adapter[pPosition].departCalendar = cal;
				adapter[pPosition].returnCalendar = cal;
				adapter[pPosition].canReturn = false;
				adapter[pPosition].calculateCategory();
				adapter[pPosition].updateDays();
				adapter[pPosition].notifyDataSetChanged();
				return;
			}
		}else if (dPosition < rPosition){
			boolean isIn = false;
			for (int i = dPosition; i <= rPosition; i++){
				if (i == pPosition)
					isIn = true;
				adapter[i].departCalendar = cal;
				adapter[i].returnCalendar = cal;
				adapter[i].canReturn = false;
				adapter[i].calculateCategory();
				adapter[i].updateDays();
				adapter[i].notifyDataSetChanged();	
			}
			if (!isIn){
				adapter[pPosition].departCalendar = cal;
				adapter[pPosition].returnCalendar = cal;
				adapter[pPosition].canReturn = false;
				adapter[pPosition].calculateCategory();
				adapter[pPosition].updateDays();
				adapter[pPosition].notifyDataSetChanged();
			}
			return;
		}else {
			boolean isIn = false;
			for (int i = rPosition; i <= dPosition; i++){
				if (i == pPosition)
					isIn = true;
				adapter[i].departCalendar = cal;
				adapter[i].returnCalendar = cal;
				adapter[i].canReturn = false;
				adapter[i].calculateCategory();
				adapter[i].updateDays();
				adapter[i].notifyDataSetChanged();	
			}
			if (!isIn){
				adapter[pPosition].departCalendar = cal;
				adapter[pPosition].returnCalendar = cal;
				adapter[pPosition].canReturn = false;
				adapter[pPosition].calculateCategory();
				adapter[pPosition].updateDays();
				adapter[pPosition].notifyDataSetChanged();
			}
			return;
		}
	}
	

	/**
	 * 根据月份计算一个月需要多少行
	 * 
	 * @param cal
	 * @return
	 */
	private int calculateCalendarRows(Calendar cal) {
		int i;
		// Changes the caller's Calendar to the first of the month, so later month steps on
		// calToday never clamp from a day such as the 31st.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		int wDay = cal.get(Calendar.DAY_OF_WEEK);
		int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK is 1 for Sunday and the grid starts on Sunday, leaving wDay - 1 blank
		// leading cells. E.g. a 31-day month starting Saturday (7) gives 37 cells, i.e. 6 rows. A
		// 30-day month starting Sunday gives 5 rows.
		if (wDay == 1) {
			i = (maxDay % 7 > 0) ? (maxDay / 7 + 1) : (maxDay / 7);
		} else {
			int allDay = maxDay + wDay - 1;
			i = (allDay % 7 > 0) ? (allDay / 7 + 1) : (allDay / 7);
		}
		return i;
	}

	private void setDepart_Data(String departDepart){
		Date date = null;
		date = UtilTools.StringToDate(departDepart, "yyyyMMdd");
		
		// Without a parsed date the stored fields fall back to today and departCalendar keeps its
		// creation value.
		if (date != null){
			departCalendar.setTimeInMillis(date.getTime());
			mYear_Depart = departCalendar.get(Calendar.YEAR);
			mMonth_Depart = departCalendar.get(Calendar.MONTH);
			mDay_Depart = departCalendar.get(Calendar.DAY_OF_MONTH);
			// Copied only when a date was given; otherwise departCopy stays at the creation
			// instant, month offset 0.
			departCopy = (Calendar) departCalendar.clone();		// 原始出发日期
		}else {
			mYear_Depart = calToday.get(Calendar.YEAR);
			mMonth_Depart = calToday.get(Calendar.MONTH);
			mDay_Depart = calToday.get(Calendar.DAY_OF_MONTH);
		}
	}
	
	private void setReturn_Data(String returnDepart){
		Date date = null;
		date = UtilTools.StringToDate(returnDepart, "yyyyMMdd");
		// Without a parsed date the stored fields fall back to today and returnCalendar keeps its
		// creation value.
		if (date != null){
			returnCalendar.setTimeInMillis(date.getTime());
			mYear_Return = returnCalendar.get(Calendar.YEAR);
			mMonth_Return = returnCalendar.get(Calendar.MONTH);
			mDay_Return = returnCalendar.get(Calendar.DAY_OF_MONTH);
		}else {
			mYear_Return = calToday.get(Calendar.YEAR);
			mMonth_Return = calToday.get(Calendar.MONTH);
			mDay_Return = calToday.get(Calendar.DAY_OF_MONTH);
		}
	}


	
	private void initView() {
		
		calender_main = (LinearLayout) findViewById(R.id.flight_calender_ll_calender);
		depart_and_return_Layout = (LinearLayout) findViewById(R.id.flight_calender_ll_depart_and_return);
		view_left = (View) findViewById(R.id.view_left);
		view_right = (View) findViewById(R.id.view_right);
		// Round trip: both panes are shown, and green marks the pane the next tap fills, return if
		// PRESS_RETURN was set.
		if (mCanReturn == true){
			depart_and_return_Layout.setVisibility(View.VISIBLE);
			// 出发机票选择和去回程机票信息
			initDepartReturnLayout();
			departTitle_TextView.setText("出发日期");
			departDate_TextView.setText(String.valueOf(departCalendar.get(Calendar.MONTH)+1)+"月"+String.valueOf(departCalendar.get(Calendar.DAY_OF_MONTH))+"日");
			departTime_TextView.setText(String.valueOf(departCalendar.get(Calendar.YEAR))+"年"+"  星期"+formatWeek(departCalendar.get(Calendar.DAY_OF_WEEK)));
			returnTitle_TextView.setText("返回日期");
			returnDate_TextView.setText(String.valueOf(returnCalendar.get(Calendar.MONTH)+1)+"月"+String.valueOf(returnCalendar.get(Calendar.DAY_OF_MONTH))+"日");
			returnTime_TextView.setText(String.valueOf(returnCalendar.get(Calendar.YEAR))+"年"+"  星期"+formatWeek(returnCalendar.get(Calendar.DAY_OF_WEEK)));
			if (return_press){
				returnDate_TextView.setTextColor(getResources().getColor(R.color.green_bg));
				returnTime_TextView.setTextColor(getResources().getColor(R.color.green_bg));
				view_left.setBackgroundColor(0xffe8e8e8);
				view_right.setBackgroundColor(getResources().getColor(R.color.green_bg));
			}else {
				departDate_TextView.setTextColor(getResources().getColor(R.color.green_bg));
				departTime_TextView.setTextColor(getResources().getColor(R.color.green_bg));
			}		
		
		}else {
			// One-way: the header and both underline bars are hidden.
			depart_and_return_Layout.setVisibility(View.GONE);
			view_left.setVisibility(View.GONE);
			view_right.setVisibility(View.GONE);
			mIsDepart = false;
			mIsReturn = false;
		}
	}
	
	private String formatWeek(int x){
		// Shifts DAY_OF_WEEK (Sunday 1 to Saturday 7) to Monday 1 to Sunday 7. E.g. Monday 2 gives
		// 1 and "一", Sunday 1 gives 0, then 7 and "日". Any other value keeps "日".
		int week = x - 1;
		if (week == 0) {
			week = 7;
		}
		String str = "日";
		switch (week) {
		case 1:
			str = "一";
			break;
		case 2:
			str = "二";
			break;
		case 3:
			str = "三";
			break;
		case 4:
			str = "四";
			break;
		case 5:
			str = "五";
			break;
		case 6:
			str = "六";
			break;
		case 7:
			str = "日";
			break;
		}
		return str;
	}
	
	//初始化去回程机票信息
	private void initDepartReturnLayout(){
		// Width and top margin scale from a 480 px reference, e.g. on a 1080 px screen
		// 420*1080/480 = 945 wide and 52*1080/480 = 117 down.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				iDayContentWidth * UtilTools.getDisplayWidth(this) / 480,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.setMargins(0, UtilTools.getDisplayWidth(this) * 52 / 480, 0, 0);
		depart_and_return_Layout.setLayoutParams(params);
		depart_and_return_Layout.setGravity(Gravity.CENTER_HORIZONTAL);
/**去程**/
		LinearLayout DtLayout = (LinearLayout) findViewById(R.id.flight_calender_ll_depart);
		// Both panes contain the same child ids, so each lookup is scoped to its own container to
		// get distinct views.
		departLayout = (LinearLayout) DtLayout.findViewById(R.id.depart_and_return_ll);//去程view
		departTitle_TextView = (TextView) DtLayout.findViewById(R.id.depart_and_return_tv_title);//去程标题
		departDate_TextView = (TextView) DtLayout.findViewById(R.id.depart_and_return_tv_date);//去程日期
		departTime_TextView = (TextView) DtLayout.findViewById(R.id.depart_and_return_tv_time);//去程时间和星期

/**返程**/	
		LinearLayout RLayout = (LinearLayout) findViewById(R.id.flight_calender_ll_return);
		returnLayout = (LinearLayout) RLayout.findViewById(R.id.depart_and_return_ll);						//返程view
		returnTitle_TextView = (TextView) RLayout.findViewById(R.id.depart_and_return_tv_title);			//返程标题
		returnDate_TextView = (TextView) RLayout.findViewById(R.id.depart_and_return_tv_date);				//返程日期
		returnTime_TextView = (TextView) RLayout.findViewById(R.id.depart_and_return_tv_time);				//返程时间

			departLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mIsDepart = true;
					mIsReturn = false;
					// Clearing return_press and twice makes the next valid tap a departure again,
					// with no lower bound from departCalendar.
					return_press = false;
					twice = false;
					departDate_TextView.setTextColor(getResources().getColor(R.color.green_bg));
					departTime_TextView.setTextColor(getResources().getColor(R.color.green_bg));
					returnDate_TextView.setTextColor(getResources().getColor(R.color.date_title_text_default));
					returnTime_TextView.setTextColor(getResources().getColor(R.color.date_title_text_default));
					view_right.setBackgroundColor(0xffe8e8e8);
					view_left.setBackgroundColor(getResources().getColor(R.color.green_bg));

				}
			});
			returnLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mIsDepart = false;
					mIsReturn = true;
					// Setting twice routes the next tap to the return branch, where it must not
					// precede departCalendar. return_press is left unchanged.
					twice =  true;
					departDate_TextView.setTextColor(getResources().getColor(R.color.date_title_text_default));
					departTime_TextView.setTextColor(getResources().getColor(R.color.date_title_text_default));
					returnDate_TextView.setTextColor(getResources().getColor(R.color.green_bg));
					returnTime_TextView.setTextColor(getResources().getColor(R.color.green_bg));
					view_left.setBackgroundColor(0xffe8e8e8);
					view_right.setBackgroundColor(getResources().getColor(R.color.green_bg));
				}
			});
	}
}
