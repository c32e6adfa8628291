/*
 * Collects feedback text and a mobile number, filling the number from the logged-in user when
 * there is one. Submit checks that the text is not blank and that the number has 11 digits, then
 * sends both to AsyncSubmitSuggestService with the user, device and fixed project and module
 * details. Its listener shows a loading indicator, toasts the outcome, and closes the screen only
 * when returnCode is "0000".
 */
package com.selrevio.flightbooking;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.AsyncSubmitSuggestService;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.selrevio.flightbooking.utils.UtilTools;

public class FeedbackActivity extends BaseActivity {
	EditText editView;
	EditText editMobileView;
	TextView btnSubmit;
	String projectId;
	String moduleId;
	String subject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		findCompenents();
		// Fixed project and module ids, sent with every submission.
		projectId = "5";
		moduleId = "150";
		subject = "Android" + getResources().getString(R.string.app_name)
				+ "客户端";
		// Prefill only when a user is logged in and has a non-empty mobile number.
		if (App.user != null && App.user.userMobile != null
				&& !App.user.userMobile.equals(""))
			editMobileView.setText(App.user.userMobile);
	}

	private void findCompenents() {
		requestTitleBar().setTitle("我的建议");
		editView = (EditText) findViewById(R.id.edit_feedback_info);
		btnSubmit = (TextView) findViewById(R.id.btn_submit);
		editMobileView = (EditText) findViewById(R.id.edit_feedback_mobile);
		btnSubmit.setOnClickListener(onClickListener);
		editView.addTextChangedListener(textWatcher);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Text made only of spaces counts as empty.
			if (editView.getText().toString().trim().equals("")) {
				UtilTools.openToast(FeedbackActivity.this,
						R.string.pls_input_feed_back);
			} else {
				String mobile = editMobileView.getText().toString();
				// The pattern alone would allow an empty string or any length, so the length check
				// is what enforces exactly 11 digits; a 10-digit entry is rejected.
				if (!mobile.equals("") && mobile.matches("^[0-9]*$")
						&& mobile.length() == 11) {
					submitTask(mobile);
				} else {
					UtilTools.openToast(FeedbackActivity.this, "请输入正确的手机号");
				}
			}
		}
	};

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Deleting from s edits the same Editable, so the watcher runs again; a paste that
			// ends at 503 characters is cut one character per call until 500 remain, with a toast
			// each time.
			if (String.valueOf(s).length() > 500) {
				Toast.makeText(FeedbackActivity.this,
						R.string.feed_back_over_flow, Toast.LENGTH_SHORT)
						.show();
				s.delete(s.length() - 1, s.length());
			}
		}
	};

	private void submitTask(String mobile) {
		// When no user is logged in, the id, name and email are sent as empty strings; the
		// feedback text is sent untrimmed.
		final AsyncSubmitSuggestService service = new AsyncSubmitSuggestService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo,
				"", App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				App.user != null ? App.user.userID : "",
				App.user != null ? App.user.userName : "",
				App.user != null ? App.user.userEmail : "", mobile,
				projectId, moduleId, editView.getText().toString(), subject);
		service
				.setSubmitSuggestServiceLinstener(new AsyncSubmitSuggestService.SubmitSuggestServiceLinstener() {

					@Override
					public void Success(httptaskresult result,
							ResultViewModle item) {
						// Loading ends before the return code is checked, so it ends for both
						// success and error replies.
						app.endLoading();
						if (item.returnCode.equals("0000")) {
							UtilTools.openToast(FeedbackActivity.this,
									R.string.submit_success);
							finish();
						} else {
							UtilTools.openToast(FeedbackActivity.this,
									item.returnMessage);
						}
					}

					@Override
					public void Start(httptaskresult result) {
						app.startLoading(FeedbackActivity.this);
					}

					@Override
					public void Failure(httptaskresult result) {
						app.endLoading();
						UtilTools.openToast(FeedbackActivity.this,
								R.string.err_network_err);
					}
				});
		// Exceptions thrown by getData are only printed.
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
