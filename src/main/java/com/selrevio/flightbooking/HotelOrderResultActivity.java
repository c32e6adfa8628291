/*
 * Confirms a hotel booking or payment. initDatas reads the order id and the guaranteed flag from
 * the extras; it must run before initViews, which shows them. A guaranteed value of 1 shows the
 * paid message and 0 the booked message. Tapping the telephone opens the dialer, and tapping
 * continue returns to the home screen.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrevio.flightbooking.ui.TitleBar;

/**
 * 
 * @Description: 预定成功
 */
public class HotelOrderResultActivity extends BaseActivity implements
		View.OnClickListener {
	private TitleBar titlebar;
	// 订单号：
	private TextView hotel_result_order_num;
	private TextView hotel_result_tips;
	private TextView hotel_result_telephone;
	// 继续预订
	private Button hotel_result_continue;

	/** 订单号 */
	private String escOrderid = "";
	/** 在线支付标示 */
	private int guaranteed = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_result);
		titlebar = requestTitleBar();
		initDatas();
		initViews();
		// Only this block sets the title, so values other than 0 and 1 leave the title and the tip
		// text unchanged.
		if (1 == guaranteed) {
			hotel_result_tips.setText("您的订单已经支付成功");
			titlebar.setTitle("支付成功");
		} else if (guaranteed == 0) {
			hotel_result_tips.setText("您的订单已经预定成功");
			titlebar.setTitle("预定成功");
		}

	}

	private void initDatas() {
		Bundle bundle = getIntent().getExtras();
		// Without extras, escOrderid stays "" and guaranteed stays 0, so the booked message shows.
		// getInt likewise returns 0 when the key is absent.
		if (bundle != null) {
			escOrderid = bundle.getString("hotel_escOrderid");
			guaranteed = bundle.getInt("guaranteed");
		}
	}

	private void initViews() {
		hotel_result_order_num = (TextView) findViewById(R.id.hotel_result_order_num);
		hotel_result_order_num.setText("订单号：" + escOrderid);
		hotel_result_tips = (TextView) findViewById(R.id.hotel_result_tips);
		if (1 == guaranteed) {
			hotel_result_tips.setText("您的订单已经支付成功");
		} else if (guaranteed == 0) {
			hotel_result_tips.setText("您的订单已经预定成功");
		}
		hotel_result_telephone = (TextView) findViewById(R.id.hotel_result_telephone);
		hotel_result_telephone.setOnClickListener(this);
		hotel_result_continue = (Button) findViewById(R.id.hotel_result_continue);
		hotel_result_continue.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_result_telephone:
			Uri uri = Uri.parse("tel:555-0100");
			// The dial action opens the dialer with the number filled in; it does not place the
			// call.
			Intent phoneIntent = new Intent("android.intent.action.DIAL", uri);
			startActivity(phoneIntent);
			break;
		case R.id.hotel_result_continue:
			Intent intent = new Intent(HotelOrderResultActivity.this,
					HomeActivity.class);
			// If HomeActivity is already in the task, the activities above it are finished rather
			// than a second copy being stacked on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
