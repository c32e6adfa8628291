/*
 * Shows a static page from the tpname_layout layout, titled from a string resource.
 */
package com.selrevio.flightbooking;

import android.os.Bundle;

/**
 * 出机票位说明页面
 * 
 */
public class TPNameRule extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tpname_layout);
		requestTitleBar().setTitle(R.string.tpname_rule_title);
	}

}
