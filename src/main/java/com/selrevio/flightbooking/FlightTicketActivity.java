/*
 * Builds a flight search form with departure and arrival cities, a one-way or round-trip mode,
 * departure and return dates and a cabin class, then opens FlightListActivity with all of them in
 * a Bundle. Cities start from CityDefaultValueTool through the cityFinish callback. They change
 * through CityPickActivity results (request codes 0 and 1) or the swap button. Dates come back
 * from FlightCalendarActivity under request code 48 and are redrawn by bindDateData. The isArrive
 * flag, driven by the round-trip radio button, decides whether return-date data goes to the
 * calendar and to the search, and the nested MyDialog sets the cabin class through its callback.
 */
package com.selrevio.flightbooking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.travel.domain.CityInfo;
import com.selrevio.flightbooking.utils.CityDefaultValueTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FlightTicketActivity extends BaseActivity implements View.OnClickListener , CompoundButton.OnCheckedChangeListener , CityDefaultValueTool.CityFinishListener{
	
	public static final String TAG = "FlightTicketActivity" ;
	private App app ;
	public final static String DEPART_CITY = "depart_city" ;
	public final static String ARRIVE_CITY = "arrive_city" ;
	public final static String DEPART_CITY_CN = "depart_city_cn" ;
	public final static String ARRIVE_CITY_CN = "arrive_city_cn" ;
	public final static String DEPART_DATE = "depart_date" ;
	public final static String RETURN_DATE = "return_date" ; 
	public final static String FLIGHT_TYPE = "flight_type" ; 
	public final static String POSITION_CHOICE = "position_choice" ; 
	
	private RadioButton go_single ;
	private RadioButton go_back ;
	private View view_left ;
	private View view_right ;
	private View mLeaveCityBtn ;
	private ImageView mPositionChangeBtn;
	private View mArriveCityBtn ;
	private CityInfo mLeaveCity ;
	private CityInfo mArriveCity ;
	private View mGoDateBtn ;
	private View mBackDateBtn ;
	private View mPositionChoiceBtn ;
	private Calendar mGoCalendar ;
	private Calendar mBackCalendar ;
	private TextView mLeaveCityText ;
	private TextView mArriveCityText ;
	private TextView mGoDatePickText ;
	private TextView mGoDatePickRightText ;
	private TextView mBackDatePickText ;
	private TextView mBackDatePickRightText ;
	private TextView mPositonText ;
	
	private TextView mSearchBtnText ;
	private View mBackDateLayout ;
	
	private View go_date_linear ;
	private View choice_position_linear ;
	private Button mSearchBtn ;
	private RotateAnimation rotateAnimation;
	private LinearLayout flight_strategy_layout ;
	private LinearLayout flight_dynamic_layout ;
	private ImageView flight_strategy_img ; 
	private ImageView flight_dynamic_img ; 
	
	/**
	 * Captured once when the activity instance is built, so the today, tomorrow and day-after
	 * labels always compare against this moment, not the time of each redraw.
	 */
	private Calendar now = Calendar.getInstance() ;
	/**
	 * Display formats use the Chinese locale: month and day for the main date text, the weekday
	 * name for the side label, and compact yyyyMMdd for dates passed between activities.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("M月d日", Locale.CHINA); 
	private SimpleDateFormat mYearWeekFormat = new SimpleDateFormat("E",Locale.CHINA);
	private SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
	public static final int PICK_POSITION = 1 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_ticket_layout);
		app = (App) this.getApplication() ; 
		requestTitleBar().setTitle(R.string.flight_ticket_title) ;
		
		initView() ;
		initData() ;
		bindData() ;
		// The tool is wired after initView so cityFinish can write into the city text views, and
		// the listener is registered before conditionToSetValue so any callback that call triggers
		// finds this activity.
		tool = CityDefaultValueTool.getInstance(app, this) ;
		tool.setCityFinishListener(this) ;
		tool.conditionToSetValue() ;
	}
	private void initData(){
		mPositonText.setText("经济舱");
		mGoCalendar = Calendar.getInstance() ;
		mBackCalendar = Calendar.getInstance() ;
		// Calendar is lenient by default, so adding two days past the end of a month rolls over
		// into the next month.
		mBackCalendar.set(Calendar.DAY_OF_MONTH, (mBackCalendar.get(Calendar.DAY_OF_MONTH)+2)) ; // 默认返回日期为今天后两天
	}
	private void bindData(){
		bindDateData();
	}
	private void bindDateData(){
		Date goD = mGoCalendar.getTime() ;
		Date backD = mBackCalendar.getTime() ; 
		// Each date is packed as year*10000 + zero-based month*100 + day, so dates in the same
		// month differ by their day count; for example, today on day 10 and a departure on day 12
		// differ by 2 and show the day-after label.
		int nowNum = now.get(Calendar.YEAR)*10000+now.get(Calendar.MONTH)*100+now.get(Calendar.DAY_OF_MONTH) ;
		int goNum = mGoCalendar.get(Calendar.YEAR)*10000+mGoCalendar.get(Calendar.MONTH)*100+mGoCalendar.get(Calendar.DAY_OF_MONTH) ;
		int backNUm = mBackCalendar.get(Calendar.YEAR)*10000+mBackCalendar.get(Calendar.MONTH)*100+mBackCalendar.get(Calendar.DAY_OF_MONTH) ;
		if(nowNum == goNum){
			mGoDatePickRightText.setText("今天");
		}else if(goNum - nowNum == 1){
			mGoDatePickRightText.setText("明天");
		}else if(goNum - nowNum == 2){
			mGoDatePickRightText.setText("后天");
		}else{
			// Dates further out show their weekday name instead of a relative label.
			mGoDatePickRightText.setText(mYearWeekFormat.format(goD));
		}
		
		if(nowNum == backNUm){
			mBackDatePickRightText.setText("今天");
		}else if(backNUm - nowNum == 1){
			mBackDatePickRightText.setText("明天");
		}else if(backNUm - nowNum == 2){
			mBackDatePickRightText.setText("后天");
		}else{
			mBackDatePickRightText.setText(mYearWeekFormat.format(backD));
		}
		mGoDatePickText.setText(mDateFormat.format(goD));
		mBackDatePickText.setText(mDateFormat.format(backD));
	}
	private void initView(){
		go_single = (RadioButton) findViewById(R.id.go_single) ;
		go_back = (RadioButton) findViewById(R.id.go_back) ;
		go_single.setOnCheckedChangeListener(this) ;
		go_back.setOnCheckedChangeListener(this) ;
		view_left = (View) findViewById(R.id.view_left) ;
		view_right = (View) findViewById(R.id.view_right) ;
		
		mLeaveCityBtn = findViewById(R.id.leave_city_btn) ;
		mLeaveCityBtn.setOnClickListener(this) ;
		// Every button layout holds its own view with id back_btn_text, so each text view is
		// looked up inside its button rather than activity-wide.
		mLeaveCityText = (TextView) mLeaveCityBtn.findViewById(R.id.back_btn_text);
		
		mPositionChangeBtn = (ImageView) findViewById(R.id.change_position_btn);
		mPositionChangeBtn.setOnClickListener(this);
		
		mArriveCityBtn = findViewById(R.id.arrive_city_btn) ;
		mArriveCityBtn.setOnClickListener(this);
		mArriveCityText = (TextView) mArriveCityBtn.findViewById(R.id.back_btn_text) ;
		
		mGoDateBtn = findViewById(R.id.go_date_btn) ;
		mGoDateBtn.setOnClickListener(this);
		mBackDateLayout = findViewById(R.id.back_date_layout) ;
		
		go_date_linear = findViewById(R.id.go_date_linear) ;
		choice_position_linear = findViewById(R.id.choice_position_linear) ;
		go_date_linear.setOnClickListener(this) ;
		mBackDateLayout.setOnClickListener(this) ;
		choice_position_linear.setOnClickListener(this);
		
		mBackDateBtn = findViewById(R.id.back_date_btn) ;
		mBackDateBtn.setOnClickListener(this);
		mPositionChoiceBtn = findViewById(R.id.position_choice_btn);
		mPositionChoiceBtn.setOnClickListener(this);
		mPositonText = (TextView) mPositionChoiceBtn.findViewById(R.id.back_btn_text);
		mSearchBtn = (Button) findViewById(R.id.search_btn) ;
		mSearchBtn.setOnClickListener(this);
		mGoDatePickText = (TextView) mGoDateBtn.findViewById(R.id.date_pick_text);
		mGoDatePickRightText = (TextView) mGoDateBtn.findViewById(R.id.date_pick_right_text);
		mBackDatePickText = (TextView) mBackDateBtn.findViewById(R.id.date_pick_text);
		mBackDatePickRightText = (TextView) mBackDateBtn.findViewById(R.id.date_pick_right_text);
		getResources().getDimension(R.dimen.radio_btn_width) ;
		getResources().getDimension(R.dimen.radio_btn_height) ;
		// The return-date row stays hidden until round trip is chosen, matching isArrive starting
		// as false.
		mBackDateLayout.setVisibility(View.GONE);
		
		flight_strategy_layout = (LinearLayout) findViewById(R.id.flight_strategy_layout) ;
		flight_dynamic_layout = (LinearLayout) findViewById(R.id.flight_dynamic_layout) ;
		flight_strategy_layout.setOnClickListener(this) ;
		flight_dynamic_layout.setOnClickListener(this) ;
			
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leave_city_btn :
			// The flag 0 serves both as the request code and as the pick_where extra, and
			// onActivityResult matches it to update the departure city; both current names go
			// along so the picker knows each side.
			goPlaceResult(mLeaveCityText.getText(),mArriveCityText.getText() , 0);
			break ;
		case R.id.change_position_btn : {
			// The rotation pivots on the button's centre, giving a half-turn that lasts 300 ms.
			rotateAnimation = new RotateAnimation(0, 180f, v.getWidth()/2, v.getHeight()/2);
			rotateAnimation.setDuration(300);
			v.startAnimation(rotateAnimation);
			changeLeftToRight(mLeaveCityBtn, mArriveCityBtn);
			break;
		}
		case R.id.arrive_city_btn : {
			goPlaceResult(mArriveCityText.getText(), mLeaveCityText.getText(), 1);
			break ;
		}
		case R.id.go_date_linear :
		case R.id.go_date_btn : {
			goDatePick() ;
			break ;
		}
		case R.id.back_date_layout : 
		case R.id.back_date_btn : {
			backDatePick() ;
			break ;
		}
		case R.id.choice_position_linear:
		case R.id.position_choice_btn : {
			pickPosition() ;
			break ;
		}
		case R.id.search_btn : {
			startSearch() ;
			break ;
		}
		case R.id.flight_strategy_layout : {
			goActy(FlightStrategyActivity.class);
			break ;
		}
		case R.id.flight_dynamic_layout : {
			goActy(FlightDynamicActivity.class) ;
			break ;
		}
		}
	}
	/**
	 * Sends the tapped side's city as default_city and the other side's as another_city; flag is 1
	 * for the arrival side.
	 */
	private void goPlaceResult(CharSequence defaultCity, CharSequence anotherCity, int flag){
		Intent intent = new Intent(this, CityPickActivity.class);
		intent.putExtra("pick_where", flag);
		intent.putExtra("default_city", defaultCity);
		intent.putExtra("another_city", anotherCity);
		intent.putExtra("city_type", 1);
		startActivityForResult(intent, flag);
	}
	/**
	 * True while round trip is selected; it controls the return-date row, the calendar extras and
	 * the search's flight type.
	 */
	private boolean isArrive = false ; 
	/**
	 * Opens the calendar for the departure date; the return date is included only in round-trip
	 * mode so the calendar can show both ends.
	 */
	private void goDatePick(){
		Bundle data = new Bundle() ;
		data.putBoolean("can_return", isArrive) ;
		data.putString("select_date", "depart_select") ;
		data.putString(DEPART_DATE, yyyyMMdd.format(mGoCalendar.getTime())) ;
		data.putBoolean("press_return", false) ;
		if(isArrive){
			data.putString("return_date", yyyyMMdd.format(mBackCalendar.getTime())) ;
		}
		goActyForResult(FlightCalendarActivity.class, 48, data);
	}
	/**
	 * Same request as goDatePick, with select_date and press_return marking that the return date
	 * is being chosen.
	 */
	private void backDatePick(){
		Bundle data = new Bundle() ;
		data.putString("select_date", "return_select") ;
		data.putBoolean("can_return", isArrive) ;
		data.putString(DEPART_DATE, yyyyMMdd.format(mGoCalendar.getTime())) ;
		data.putBoolean("press_return", true) ;
		if(isArrive){
			data.putString("return_date", yyyyMMdd.format(mBackCalendar.getTime())) ;
		}
		goActyForResult(FlightCalendarActivity.class, 48, data);
	}
	/**
	 * The left view slides right by the right view's left offset and the right view slides left by
	 * the same distance, so they appear to trade places over 200 ms.
	 */
	private void changeLeftToRight(View left , View right){
		float leftF = 0 ;
		float rightF = right.getLeft() ;
		float lf = 0 ;
		float rf = 0 - right.getLeft() ;
		TranslateAnimation trLeft = new TranslateAnimation(leftF, rightF, 0, 0) ;
		TranslateAnimation trRight = new TranslateAnimation(lf, rf, 0, 0) ;
		trLeft.setDuration(200);
		trRight.setDuration(200) ;
		left.startAnimation(trLeft);
		right.startAnimation(trRight);
		trLeft.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// A TranslateAnimation without fill-after snaps views back when it ends, so
				// swapping the city data and texts here leaves each view in place with the other's
				// text.
				mLeaveCityText.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Requires both cities to be set, since their names are read right after
						// the swap.
						CityInfo tempcity = mLeaveCity ;
						mLeaveCity = mArriveCity ;
						mArriveCity = tempcity ;
						mLeaveCityText.setText(mLeaveCity.cityName);
						mArriveCityText.setText(mArriveCity.cityName);
					}
				},10) ;
			}
		});
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == 0){
				// The city picker returns its choice under the same pick_where key that was sent
				// to it.
				CityInfo city = (CityInfo) data.getSerializableExtra("pick_where") ;
				if(city != null){
					mLeaveCity = city ;
					mLeaveCityText.setText(city.cityName);
				}
			}else if(requestCode == 1){
				CityInfo city = (CityInfo) data.getSerializableExtra("pick_where") ;
				if(city != null){
					mArriveCity = city ;
					mArriveCityText.setText(city.cityName);
				}
			}else if(requestCode == 48){
				// 做日历返回
				Calendar go = (Calendar) data.getSerializableExtra("depart_calendar") ;
				Calendar back = (Calendar) data.getSerializableExtra("return_calendar") ;
				boolean isUpdateView = false ;
				// Either calendar may be missing from the result; only the ones present replace
				// the current dates.
				if(go != null){
					this.mGoCalendar = go ;
					isUpdateView = true ;
				}
				if(back != null){
					this.mBackCalendar = back ;
					isUpdateView = true ;
				}else{
					// With no return date sent back, the return date becomes the day after the
					// departure date, and lenient Calendar rolls day-of-month overflow into the
					// next month.
					Calendar c = Calendar.getInstance() ;
					c.set(go.get(Calendar.YEAR), go.get(Calendar.MONTH), go.get(Calendar.DAY_OF_MONTH)+1) ;
					this.mBackCalendar = c ; 
				}
				// The labels are redrawn only when a returned calendar replaced one of the dates.
				if(isUpdateView){
					bindDateData() ;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only go_back is acted on; its checked state alone switches between round trip and one
		// way, so changes on go_single change nothing here.
		if(buttonView == this.go_back){
			// 往返
			if(isChecked){
				// The two indicator views exchange the colours 0xff01b154 and 0xffe8e8e8 to mark
				// which mode is active.
				view_right.setBackgroundColor(0xff01b154) ;
				view_left.setBackgroundColor(0xffe8e8e8) ;
				switchArrive() ;
				Log.i("FlightTicketActivity", "往返");
			}else{
				view_right.setBackgroundColor(0xffe8e8e8) ;
				view_left.setBackgroundColor(0xff01b154) ;
				switchSingle() ;
				Log.i("FlightTicketActivity", "单程");
			}
		}
	}
	/**
	 * Clears round-trip mode and hides the return-date row.
	 */
	private void switchSingle(){
		isArrive = false ;
		mBackDateLayout.setVisibility(View.GONE) ;
		mGoDatePickRightText.setVisibility(View.VISIBLE) ;
	}
	/**
	 * Unlike switchSingle, this leaves the departure label's visibility as it is.
	 */
	private void switchArrive(){
		isArrive = true ;
		mBackDateLayout.setVisibility(View.VISIBLE) ;
	}
	
	private int mPosition ;
	
	/**
	 * Dialog id 1 is PICK_POSITION, so onCreateDialog builds the cabin dialog on first use and
	 * onPrepareDialog refreshes it each time it is shown.
	 */
	private void pickPosition(){
		showDialog(1);
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The dialog is reused across shows, so its selection is reset here from mPosition each
		// time it appears.
		if(id == 1){
			MyDialog d = ((MyDialog)dialog); 
			d.setUIInit(mPosition) ;
			Log.e(TAG, "onPrepareDialog.....") ;
		}
		super.onPrepareDialog(id, dialog);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog d ;
		if(id == PICK_POSITION ){
			MyDialog mpd = new MyDialog(this , R.style.dialog_style) ;
			d = mpd ;
			mpd.setDefault(mPosition);
			mpd.setOnPositionChange(new MyDialog.PositionChange() {
				
				@Override
				public void postionChanged(int position) {
					mPosition = position ;
					// mPosition 0 means economy; any other value maps to the first-class constant
					// sent in the search Bundle.
					if(mPosition == 0){
						mPositonText.setText("经济舱");
						positionValue = POSITION_ECONOMY;
					}else{
						mPositonText.setText("公务舱/头等舱");
						positionValue = POSITION_FIRST;
					}
				}
			}) ;
		}else {
			d = super.onCreateDialog(id);
		}
		return d ;
	}
	private CityDefaultValueTool tool ;
	@Override
	public void cityFinish(CityInfo leave, CityInfo arrive) {
		mLeaveCity = leave;
		mArriveCity = arrive;
		mLeaveCityText.setText(mLeaveCity.cityName);
		mArriveCityText.setText(mArriveCity.cityName);
	}
	/**
	 * These values, not the dialog's 0 and 1, are what the search puts under POSITION_CHOICE.
	 */
	private static final int POSITION_ECONOMY = 1;
	private static final int POSITION_FIRST = 2;
	/**
	 * 默认为经济舱
	 */
	private int positionValue = POSITION_ECONOMY;
	/**
	 * 跳转到航班列表界面
	 * 
	 */
	private void startSearch(){
		// Cities are compared by pinyin, so the same city picked twice is rejected with a toast
		// before any search starts.
		if(mLeaveCity.cityPinyin.equals(mArriveCity.cityPinyin)){
			Toast.makeText(this, "出发和到达不能为同一城市", Toast.LENGTH_SHORT).show();
			return ;
		}else{
			String departPin = mLeaveCity.cityPinyin ;
			String arrivePin = mArriveCity.cityPinyin ;
			String departCN = mLeaveCity.cityName ;
			String arriveCN = mArriveCity.cityName ;
			// The chosen pair is written back through the tool only when either Chinese name
			// differs from the values the tool holds.
			if(!departCN.equals(tool.mLeaveCity.cityName) || !arriveCN.equals(tool.mArriveCity.cityName)){
				tool.setPreferenceAndUpdateValue(mLeaveCity, mArriveCity , "query_string") ;
			}
			UleLog.error(TAG, "出发城市："+departCN +" 到达城市："+arriveCN) ;
			Bundle data = new Bundle() ;
			data.putString(DEPART_CITY, departPin) ;
			data.putString(ARRIVE_CITY, arrivePin) ;
			data.putString(DEPART_CITY_CN, departCN) ;
			data.putString(ARRIVE_CITY_CN, arriveCN) ;
			data.putString(DEPART_DATE, yyyyMMdd.format(mGoCalendar.getTime())) ;
			// Flight type 2 means round trip and 1 means one way; RETURN_DATE is added only for
			// round trip.
			data.putInt(FLIGHT_TYPE, (this.isArrive ==true) ? 2 : 1) ;
			if(isArrive){
				data.putString(RETURN_DATE, yyyyMMdd.format(mBackCalendar.getTime())) ;
			}
			data.putInt(POSITION_CHOICE, this.positionValue) ;
			
			goActy(FlightListActivity.class,data) ;
		}
	}
	/*
	 * 背景机器，按屏幕宽度对现有背景图进行等比缩放
	 */
	private Bitmap backgroundMachine(){
		Bitmap orgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.picture_down);
		int orgBmpWidth = orgBmp.getWidth();
		int orgBmpHeight = orgBmp.getHeight();
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// The same factor is applied to both axes so the aspect ratio holds; for example, a
		// 540-pixel-wide image on a 1080-pixel screen gets scale 2.0, doubling its height too.
		float scale = (float)screenWidth / orgBmpWidth ;
		Matrix matrix = new Matrix() ;
		matrix.postScale(scale, scale) ;
		Bitmap ret = Bitmap.createBitmap(orgBmp, 0, 0, orgBmpWidth, orgBmpHeight, matrix, true) ;
		return ret ;
	}
	
	
	
	/**
	 * 舱位选择dialog
	 */
	static class MyDialog extends Dialog implements View.OnClickListener{
		
		/**
		 * Set through setOnPositionChange; while it is null, taps on either option neither report
		 * nor close the dialog.
		 */
		private PositionChange pc ; 
		
		public MyDialog(Context context, int theme) {
			super(context, theme);
		}
		private View business ;
		private View tourist ;
		/**
		 * Stored by setDefault before the dialog is first shown, then applied in onCreate once the
		 * views exist.
		 */
		private int defaultValue ;
		private TextView busText ;
		private TextView TourText ;
		private View icon1 ;
		private View icon2 ;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.position_pick_layout);
			setCanceledOnTouchOutside(true);
			business = findViewById(R.id.business_btn) ;
			business.setOnClickListener(this) ;
			tourist = findViewById(R.id.tourist_btn) ;
			tourist.setOnClickListener(this) ;
			icon1 = findViewById(R.id.icon1) ;
			icon2 = findViewById(R.id.icon2) ;
			setUIInit(defaultValue) ;
		}
		
		public void setDefault(int v){
			this.defaultValue = v ; 
		}
		
		/**
		 * Value 0 selects the economy text and icon1; any other value selects the business button
		 * and icon2, so the icons are only non-null after onCreate.
		 */
		public void setUIInit(int value){
			if(value == 0){
				
				findViewById(R.id.tourist_text).setSelected(true);
				findViewById(R.id.business_btn).setSelected(false);
				icon1.setSelected(true);
				icon2.setSelected(false);
			}else {

				findViewById(R.id.tourist_text).setSelected(false);
				findViewById(R.id.business_btn).setSelected(true);
				icon1.setSelected(false);
				icon2.setSelected(true);
			}
		}
		@Override
		public void onClick(View v) {
			// The business option reports 1 and the tourist option reports 0, matching the values
			// setUIInit reads.
			if(R.id.business_btn == v.getId()){
				if(pc != null){
					pc.postionChanged(1) ;
					dismiss();
				}
			}else if(R.id.tourist_btn == v.getId()){
				if(pc != null){
					pc.postionChanged(0) ;
					dismiss() ;
				}
			}
		}
		public void setOnPositionChange(PositionChange pc){
			this.pc = pc ;
		}
		
		 /**
		  * Lets the activity learn the picked cabin index without the dialog holding a reference
		  * to it.
		  */
		 interface PositionChange{
			void postionChanged(int position) ;
		}
	}
	
}
