/*
 * Shows the refund-submitted screen, and when the user leaves it by the title bar back button or
 * the system back key, opens OrderListActivity with CLEAR_TOP and SINGLE_TOP so an existing list
 * instance comes forward and the activities above it are removed.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ReturnTicketSuccessAcitivty extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestTitleBar().setTitle("申请退票");
		setContentView(R.layout.return_ticket_success_layout);
	}
	
	@Override
	public void onBackClick(View v) {
		super.onBackClick(v);
		goListAcivity();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goListAcivity();
	}
	
	private void goListAcivity(){
		Intent intent = new Intent(this, OrderListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
	}
	
}
