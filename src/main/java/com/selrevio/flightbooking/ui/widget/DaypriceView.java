/*
 * Date bar that inflates one layout and reports taps to a single DayListener. The left arrow and
 * the first region both call YesterDayListener, the middle region calls TodayListener, and the
 * third region and the right arrow both call AfterDayListener. Handlers are attached during
 * construction, but each one reads the listener field only when tapped. setListener can therefore
 * come after construction, but it must come before the first tap.
 */
package com.selrevio.flightbooking.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrevio.flightbooking.R;

public class DaypriceView extends RelativeLayout {
	private LayoutInflater mInflater;
	private Context mContext;
	public ImageView left_arrow, right_arrow;
	private LinearLayout yesterday_layout, today_layout, aftrenoon_layout;
	public TextView today_date;
	/**
	 * Null until setListener runs; every tap handler dereferences it.
	 */
	private DayListener listener;

	public DaypriceView(Context context) {
		super(context);
		init(context);
	}

	public DaypriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DaypriceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		installViews();

	}

	private void installViews() {
		// Inflated with this as the root so the children become part of this view and findViewById
		// below can locate them.
		mInflater.inflate(R.layout.view_day_price, this);
		left_arrow=(ImageView)findViewById(R.id.left_arrow);
		right_arrow=(ImageView)findViewById(R.id.right_arrow);
		yesterday_layout = (LinearLayout) findViewById(R.id.yesterday_layout);
		today_layout=(LinearLayout)findViewById(R.id.today_layout);
		today_date = (TextView) findViewById(R.id.today_date);
		aftrenoon_layout=(LinearLayout)findViewById(R.id.aftrenoon_layout);
		// Views must be looked up before these run, because each one attaches a handler to a
		// looked-up field.
		setYesterDayListener();
		setTodayListener();
		setAfterDayListener();
	}

	public void setListener(DayListener listener) {
		this.listener = listener;
	}

	private void setYesterDayListener() {
		yesterday_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on the region and a tap on the left arrow trigger the same callback.
				listener.YesterDayListener();
			}
		});
		
		left_arrow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.YesterDayListener();
			}
		});
	}
	
	private void setTodayListener(){
		today_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.TodayListener();
			}
		});
	}
	
	private void setAfterDayListener(){
		aftrenoon_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.AfterDayListener();
			}
		});
		
		right_arrow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same callback as the third region, so the arrow and the region behave the same.
				listener.AfterDayListener();
				
			}
		});
	}
}
