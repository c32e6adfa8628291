/*
 * Stand-in for the UnionPay plugin's PayActivity: it shows nothing and returns at once the pay_result
 * that UPPayAssistEx.startPayByJAR gave it, as the plugin returns the user's payment result.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra(UPPayAssistEx.EXTRA_PAY_RESULT, getIntent().getStringExtra(UPPayAssistEx.EXTRA_PAY_RESULT));
		setResult(RESULT_OK, data);
		finish();
	}
}
