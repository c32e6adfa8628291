/*
 * A plain LinearLayout with the two usual constructors and an empty private init method that
 * nothing calls.
 */
package com.selrevio.flightbooking.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FilterViewItem extends LinearLayout {

	public FilterViewItem(Context context) {
		super(context);
	}

	public FilterViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void init(Context context) {
		
	}

}
