/*
 * Stand-in for the UnionPay plugin's UPPayAssistEx. Payment is billing and there is no UnionPay here:
 * startPayByJAR() opens the stand-in PayActivity for result (request code 10), which returns
 * pay_result "fail" to the calling activity's onActivityResult, unless a test's own call to
 * setTestResult() has set the answer of the next payment (e.g. "success" or "cancel").
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	public static final String EXTRA_PAY_RESULT = "pay_result";

	private static String nextResult;

	/** The pay_result of the next payment only; the one after it answers "fail" again. */
	public static void setTestResult(String result) {
		nextResult = result;
	}

	/** Returns 0: the plugin was opened. */
	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String orderInfo, String mode) {
		String result = nextResult == null ? "fail" : nextResult;
		nextResult = null;
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", orderInfo);
		intent.putExtra(EXTRA_PAY_RESULT, result);
		activity.startActivityForResult(intent, 10);
		return 0;
	}
}
