/*
 * Shows a hotel's name, star label, address, phone, facilities, traffic and description taken from
 * intent extras; initIntentDatas must run before initViews, which reads the fields it fills.
 */
package com.selrevio.flightbooking;

import android.os.Bundle;
import android.widget.TextView;

public class HotelDetailActivity extends BaseActivity {
	private String hotel_name,hotel_address,hotel_telephone,hotel_service,hotel_traffic,hotel_introduce;
	private int hotel_star;
	private TextView hotel_detail_name,hotel_detail_star,hotel_detail_address,hotel_detail_telephone,
					 hotel_detail_service,hotel_detail_traffic,hotel_detail_introduce;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hotel_detail);
		requestTitleBar().setTitle("酒店详情");
		initIntentDatas();
		initViews();
	}

	private void initIntentDatas() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			hotel_name = bundle.getString("hotel_name");
			// getInt yields 0 when the extra is missing, and 0 shows no star label.
			hotel_star = bundle.getInt("hotel_star_rate");
			hotel_address = bundle.getString("hotel_address");
			hotel_telephone = bundle.getString("hotel_tel");
			hotel_service = bundle.getString("hotel_general_fac");
			hotel_traffic = bundle.getString("hotel_traffic");
			hotel_introduce = bundle.getString("hotel_detail_desc");
		}
	}

	private void initViews() {
		hotel_detail_name = (TextView) findViewById(R.id.hotel_detail_name);
		hotel_detail_star = (TextView) findViewById(R.id.hotel_detail_star);
		hotel_detail_address = (TextView) findViewById(R.id.hotel_detail_address);
		hotel_detail_telephone = (TextView) findViewById(R.id.hotel_detail_telephone);
		hotel_detail_service = (TextView) findViewById(R.id.hotel_detail_service);
		hotel_detail_traffic = (TextView) findViewById(R.id.hotel_detail_traffic);
		hotel_detail_introduce = (TextView) findViewById(R.id.hotel_detail_introduce);
		// Prefixing "" turns a missing (null) extra into the text "null" instead of passing null
		// to setText.
		hotel_detail_name.setText(""+hotel_name);
		setHotelStarRate(hotel_star);
		hotel_detail_address.setText(""+hotel_address);
		hotel_detail_telephone.setText(""+hotel_telephone);
		hotel_detail_service.setText(""+hotel_service);
		hotel_detail_traffic.setText(""+hotel_traffic);
		hotel_detail_introduce.setText(""+hotel_introduce);
	}
	
	/**
	 * Ratings 0 to 2 clear the label, 3 to 5 get a star label, and any other value leaves the text
	 * as the layout set it.
	 */
	private void setHotelStarRate(int starRate) {
		switch (starRate) {
		case 0:
		case 1:
		case 2:
			hotel_detail_star.setText("");
			break;
		case 3:
			hotel_detail_star.setText("（三星）");
			break;
		case 4:
			hotel_detail_star.setText("（四星）");
			break;
		case 5:
			hotel_detail_star.setText("（五星）");
			break;
		default:
			break;
		}
	}
}
