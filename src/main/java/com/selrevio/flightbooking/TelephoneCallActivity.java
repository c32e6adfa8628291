/*
 * Shows an order's id and amount, plus a button that opens the dialer with a fixed service number.
 * The order arrives as a serializable extra under the DATA key, so callers must put a
 * TravelOrderDetailViewModle there. initViews must run before initDatas, because initDatas writes
 * into the TextViews that initViews looks up.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.TravelOrderDetailViewModle;

/**
 * 紧急联系电话页面
 * 
 */
public class TelephoneCallActivity extends BaseActivity {

	private static final String TAG = TelephoneCallActivity.class
			.getSimpleName();
	/**
	 * Key that callers use for the order extra read in onCreate.
	 */
	public static String DATA = "data";
	private TravelOrderDetailViewModle mDetailOrder;
	private TextView telephone_order_id;
	private TextView telephone_order_money;
	private RelativeLayout telephone_call_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_telephone_call);
		requestTitleBar().setTitle("申请改期");
		mDetailOrder = (TravelOrderDetailViewModle) getIntent()
				.getSerializableExtra(TelephoneCallActivity.DATA);
		initViews();
		initDatas();
	}
	/**
	 * 初始化数据
	 */
	private void initDatas() {
		// Reads fields of the order taken from the extra, so it depends on that extra being
		// present.
		telephone_order_id.setText("订单号："+ mDetailOrder.escOrderid);
		telephone_order_money.setText("金额：" + mDetailOrder.amount+"");
		
	}

	/**
	 * 初始化视图
	 * */
	private void initViews() {
		telephone_order_id = (TextView) findViewById(R.id.telephone_order_id);
		telephone_order_money = (TextView) findViewById(R.id.telephone_order_money);
		telephone_call_btn  = (RelativeLayout) findViewById(R.id.telephone_call_btn);
		telephone_call_btn.setOnClickListener(new RelativeLayout.OnClickListener(){

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only prefills the number; the user still places the call.
				Uri uri = Uri.parse("tel:" + "11185");
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
				
			}
			
		});
	}
}
