/*
 * Shows a payment dialog with a title, message, bill amount, password field and verification-code
 * field, and passes each button tap to one OnPayDialogEvent listener. The title, content and
 * amount setters can be called before or after show: each value is kept in a field, applied in
 * onCreate, and also written to its view at once if that view already exists. getPwdText,
 * getVerifyCode and setVerifyCode use the views with no null check, so they need onCreate to have
 * run first. In forced mode the cancel button is hidden and confirm gets a fixed width of half the
 * screen.
 */
package com.selrevio.flightbooking.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.ui.GetValidateCodeButton;

public class PayDialog extends AlertDialog {
	private Context mcontext = null;

	private int _layoutResId;
	private TextView title;
	private TextView mContent;
	private TextView mCancel;
	private TextView mConfirm;
	private String _titleName;
	private String _content;
	private boolean isForce = false;
	private OnPayDialogEvent _o;
	private GetValidateCodeButton validateCodeButton;
	private EditText pwdText;
	private EditText verfyCodeText;
	private String amount;
	private TextView billAmount;

	public PayDialog(Context context, int layout_res_id, boolean isForce) {
		super(context);
		_layoutResId = layout_res_id;
		mcontext = context;
		this.isForce = isForce;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(_layoutResId);
		setCanceledOnTouchOutside(false);
		// let the soft keyboard show for the input fields
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		title = (TextView) findViewById(R.id.dialog_title);
		mContent = (TextView) findViewById(R.id.dialog_content);
		mCancel = (TextView) findViewById(R.id.dialog_cancel);
		mConfirm = (TextView) findViewById(R.id.dialog_confirm);
		validateCodeButton = (GetValidateCodeButton) findViewById(R.id.dialog_pay_by_post_get_verify_code);
		pwdText = (EditText) findViewById(R.id.dialog_pay_pwd_input);
		verfyCodeText = (EditText) findViewById(R.id.dialog_pay_pwd_verify_code_input);
		billAmount = (TextView) findViewById(R.id.dialog_bill_amount);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// The window width is the screen width minus 30 pixels, so a 1080 px wide screen gives a
		// 1050 px dialog.
		lp.width = mcontext.getResources().getDisplayMetrics().widthPixels - 30;
		// Applies values that setters stored before the views existed; a null value leaves the
		// layout's own text in place.
		if (_titleName != null) {
			title.setText(_titleName);
		}
		if (_content != null) {
			mContent.setText(_content);
		}
		if (amount != null) {
			billAmount.setText(amount);
		}

		// Setting the weight to 0 lets the explicit width apply instead of the button stretching
		// across the row, so a 1080 px screen gives a 540 px confirm button; the cast needs
		// confirm's parent to be a LinearLayout.
		if (isForce) {
			mCancel.setVisibility(View.GONE);
			LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mConfirm
					.getLayoutParams();
			mParams.weight = 0;
			mParams.width = (mcontext.getResources().getDisplayMetrics().widthPixels) / 2;
		}
		setHandler();
	}

	private void setHandler() {
		validateCodeButton.setOnClickListener(onClick);
		mCancel.setOnClickListener(onClick);
		mConfirm.setOnClickListener(onClick);
	}

	/**
	 * Chooses the callback by view id and skips it when no listener is set; the dialog never
	 * dismisses itself here, so closing it is left to the listener.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dialog_pay_by_post_get_verify_code:
				if (_o != null) {
					_o.ValidDataClick();
				}
				break;
			case R.id.dialog_cancel:
				if (_o != null) {
					_o.onClickEventByCancel();
				}

				break;
			case R.id.dialog_confirm:
				if (_o != null) {
					_o.onClickEventByConfirm();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * ValidDataClick fires when the get-verification-code button is tapped.
	 */
	public interface OnPayDialogEvent {
		public void onClickEventByCancel();

		public void onClickEventByConfirm();

		public void ValidDataClick();
	}

	public void setOnDialogEvent(OnPayDialogEvent onEvent) {
		this._o = onEvent;
	}

	/**
	 * The amount is stored for onCreate and shown at once if the view has already been found.
	 */
	public void setBillAmount(String amount) {
		this.amount = amount;
		if (billAmount != null) {
			billAmount.setText(amount);
		}

	}

	public void setVerifyCode(String code) {
		verfyCodeText.setText(code);
	}

	public String getPwdText() {
		return pwdText.getText().toString();
	}

	public String getVerifyCode() {
		return verfyCodeText.getText().toString();
	}

	/**
	 * Calls setDisable on the verification-code button and does nothing before onCreate has found
	 * that button.
	 */
	public void setButtonEnable() {
		if (validateCodeButton != null) {
			validateCodeButton.setDisable();
		}
	}

	public void setTitleData(String title_name) {
		this._titleName = title_name;
		if (title != null) {
			title.setText(title_name);
		}
	}

	public void setConentData(String content) {
		this._content = content;
		if (mContent != null) {
			mContent.setText(_content);
		}
	}

}
