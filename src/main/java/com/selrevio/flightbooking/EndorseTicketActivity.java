/*
 * Shows the date-change screen, whose button starts a phone call straight to a fixed number.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class EndorseTicketActivity extends BaseActivity{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestTitleBar().setTitle("申请改期");
		setContentView(R.layout.endorse_ticket_layout);
		
		findViewById(R.id.dial_phone).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri number = Uri.parse("tel:11185");  
				// ACTION_CALL places the call without going through the dialer, which on Android
				// needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, number);  
				startActivity(intent);
			}
		});
        
		
	}

}
