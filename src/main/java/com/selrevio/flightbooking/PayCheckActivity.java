/*
 * Confirms a payment with the server after the user comes back from the external payment step,
 * then returns to OrderToPayActivity with a result code. The payment id is kept in a static field
 * set through setPaymentId, so it can be set before this activity starts. onCreate confirms only
 * when MyMainActivity reports a result state, and it clears that flag first. Every path ends in
 * howDeal, which clears the payment id and closes this screen.
 */
package com.selrevio.flightbooking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brilavia.ui.MyMainActivity;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncTravelQuickConfirmPayService;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.selrevio.flightbooking.utils.UtilTools;

/**
 * 支付确认Activity，快钱支付返回后向服务端确认支付结果，再跳转到订单支付页面
 */
public class PayCheckActivity extends Activity {

	/**
	 * Extra key that carries one of the three result codes to OrderToPayActivity.
	 */
	public static final String RESULT = "result";
	public static final int REUSLT_SUCCESS = 1;
	public static final int REUSLT_FAILED = 2;
	public static final int REUSLT_UNKNOWN = 3;

	/**
	 * 待确认的支付ID
	 */
	private static String mPaymentId;

	public static void setPaymentId(String paymentId) {
		PayCheckActivity.mPaymentId = paymentId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paycheck_layout);
		UleLog.debug(toString(), "onCreate");
		if (MyMainActivity.getResultState()) {
			// The flag is reset before the request, so a later onCreate without a new result state
			// goes straight to the failed result.
			MyMainActivity.setResultState(false);
			payConfirmService();
		} else {
			howDeal(REUSLT_FAILED);
		}
	}

	/**
	 * 支付确认的service
	 */
	private void payConfirmService() {
		UleLog.debug(toString(), "payConfirmService");
		UleLog.debug(toString(), "mPaymentId" + mPaymentId);
		// A null or empty payment id reports failure without any network call.
		if (TextUtils.isEmpty(mPaymentId)) {
			howDeal(REUSLT_FAILED);
		} else {
			AsyncTravelQuickConfirmPayService service = new AsyncTravelQuickConfirmPayService(
					App.config.SERVER_ULE, App.appinfo, App.user,
					App.dev.deviceInfo, "main", App.config.marketId,
					App.dev.deviceInfo.deviceinfojson(), App.user.userID,
					mPaymentId);
			service.setTravelQuickConfirmPayServiceLinstener(new AsyncTravelQuickConfirmPayService.TravelQuickConfirmPayServiceLinstener() {
				@Override
				public void Success(httptaskresult result, ResultViewModle item) {
					UleLog.debug(toString(), "Success");
					((App) getApplicationContext()).endLoading();
					// A null item or any code other than "0000" is reported as failed.
					if (item != null && "0000".equals(item.returnCode)) {
						howDeal(REUSLT_SUCCESS);
					} else {
						howDeal(REUSLT_FAILED);
					}
				}

				@Override
				public void Start(httptaskresult result) {
					UleLog.debug(toString(), "Start");
					((App) getApplicationContext()).startLoading(PayCheckActivity.this);
				}

				@Override
				public void Failure(httptaskresult result) {
					((App) getApplicationContext()).endLoading();
					UtilTools.openToast(PayCheckActivity.this, getString(R.string.err_network_err));
					// A network failure is reported as unknown (3), separate from a confirmed
					// failure (2).
					howDeal(REUSLT_UNKNOWN);
				}
			});
			try {
				service.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据结果进行相应跳转
	 * 
	 * @param resultType
	 */
	private void howDeal(int resultType) {
		UleLog.debug(toString(), "howDeal");
		UleLog.debug(toString(), "resultType" + resultType);
		Intent intent = new Intent(PayCheckActivity.this,
				OrderToPayActivity.class);
		// CLEAR_TOP with SINGLE_TOP closes the activities above an existing OrderToPayActivity and
		// hands this intent to that instance instead of creating a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(RESULT, resultType);
		startActivity(intent);
		// Clearing the id means a later start will not confirm the same payment again unless
		// setPaymentId is called.
		setPaymentId(null);
		finish();
	}

}
