/*
 * Shows the refund rules of a whole order and submits a full refund request when the user
 * confirms. onCreate reads the order model from the data extra; a flightNum of 2 shows both legs'
 * rule texts, while any other value shows one and hides the second block. The confirm button
 * creates the request service once, attaches the shared listener and calls getData, and later taps
 * fetch again through the same service. On return code 0000 the success screen opens; otherwise
 * the server message or a failure toast is shown.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncReturnTicketRequstService;
import com.norvavel.ule.common.travel.domain.RequestViewModle;
import com.norvavel.ule.common.travel.domain.TravelOrderDetailViewModle;

public class RuleReturnTicketActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created on the first confirm tap and reused afterwards.
	 */
	AsyncReturnTicketRequstService service;
	boolean isArrire;
	String escOrderid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rule_return_ticket_layout);
		requestTitleBar().setTitle("申请退票");
		findViewById(R.id.sure_return_btn).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);

		TravelOrderDetailViewModle info = (TravelOrderDetailViewModle) this.getIntent()
				.getSerializableExtra("data");
		// Only the exact string 2 counts as a two-leg order.
		isArrire = info.flightNum.equals("2");
		escOrderid = info.escOrderid;

		// One-way orders also get a rule title set here; two-leg orders keep both blocks, filled
		// from etMemo and etMemo2.
		if (!isArrire) {
			((TextView) findViewById(R.id.return1_rule_text)).setText(info.etMemo);
			((TextView) findViewById(R.id.return1_rule_title)).setText("退票规则");
			findViewById(R.id.rule_root_layout2).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.return1_rule_text)).setText(info.etMemo);
			((TextView) findViewById(R.id.return2_rule_text)).setText(info.etMemo2);
		}

	}

	@Override
	public void onClick(View v) {

		if (R.id.sure_return_btn == v.getId()) {
			// Lazy creation keeps a single service and listener binding across taps.
			if (service == null) {
				service = new AsyncReturnTicketRequstService(App.config.SERVER_ULE, App.appinfo, App.user,
						App.dev.deviceInfo, "", App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
						App.user.userID, escOrderid, "");
				service.setReturnTicketRequstServiceLinstener(linstener);
			}
			try {
				service.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else if (R.id.back_btn == v.getId()) {
			finish();
		}

	}

	/**
	 * Shared by every request from this screen; Start shows the loading indicator and both Success
	 * and Failure end it.
	 */
	AsyncReturnTicketRequstService.ReturnTicketRequstServiceLinstener linstener = new AsyncReturnTicketRequstService.ReturnTicketRequstServiceLinstener() {

		@Override
		public void Start(httptaskresult result) {
			((App) getApplicationContext()).startLoading(RuleReturnTicketActivity.this);
		}

		@Override
		public void Success(httptaskresult result, RequestViewModle item) {
			((App) getApplicationContext()).endLoading();
			// On success the success screen opens on top while this activity stays in the back
			// stack.
			if (item.returnCode.equals("0000")) {
				Intent intent = new Intent(RuleReturnTicketActivity.this, ReturnTicketSuccessAcitivty.class);
				startActivity(intent);

			} else {
				Toast.makeText(RuleReturnTicketActivity.this, item.returnMessage, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void Failure(httptaskresult result) {
			((App) getApplicationContext()).endLoading();
			Toast.makeText(RuleReturnTicketActivity.this, "失败！", Toast.LENGTH_SHORT).show();
		}
	};
}
