/*
 * Shows a static points-information layout, with no logic of its own.
 */
package com.selrevio.flightbooking;

import android.os.Bundle;

public class PointInfoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_layout);
	}
}
