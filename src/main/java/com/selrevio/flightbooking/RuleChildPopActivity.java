/*
 * Shows the child rule layout as a pop-up that closes on any touch of its root view; returning
 * true from onTouch consumes the event so nothing beneath reacts.
 */
package com.selrevio.flightbooking;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class RuleChildPopActivity extends BaseActivity {

	private RelativeLayout root_pop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule_child_pop);
		
		root_pop = (RelativeLayout) findViewById(R.id.root_pop);
		// 点击任意位置关闭
		root_pop.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				finish();
				return true;
			}
		});
	}

}
