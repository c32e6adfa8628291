/*
 * Row widget that inflates a fixed layout into itself and exposes the container, title and result
 * views as public fields for callers to fill in.
 */
package com.selrevio.flightbooking.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrevio.flightbooking.R;

public class ChooseView extends LinearLayout {

	public TextView choose_view_result, choose_view_title;
	private LayoutInflater mInflater;
	private Context mContext;
	public LinearLayout choose_view_layout;

	public ChooseView(Context context) {
		super(context);
		init(context);
	}

	public ChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
    	mContext = context;
		mInflater = LayoutInflater.from(mContext);
		initViews();
	}

	private void initViews() {
		// Passing this as the root attaches the inflated children directly, so the findViewById
		// calls below search this view's own subtree.
		mInflater.inflate(R.layout.view_choose_layout, this);

		choose_view_layout = (LinearLayout) findViewById(R.id.choose_view_layout);
		choose_view_title = (TextView) findViewById(R.id.choose_view_title);
		choose_view_result = (TextView) findViewById(R.id.choose_view_result);
	}
}
