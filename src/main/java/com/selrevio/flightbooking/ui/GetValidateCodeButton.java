/*
 * A button for requesting a validation code that locks itself for 60 seconds after use. setDisable
 * saves the label, disables the button, fixes its width and starts a shared countdown. The
 * countdown shows the remaining seconds, then restores the label and re-enables the button.
 */
package com.selrevio.flightbooking.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

import com.norvavel.ule.api.base.util.UleLog;

public class GetValidateCodeButton extends Button{

	/**
	 * Holds the label saved by setDisable, so onFinish can put it back after the countdown numbers
	 * replace it.
	 */
	private String text;
	/**
	 * 60000 ms in total with a tick every 1000 ms. For example, a tick with 42,700 ms left shows
	 * "42", because integer division drops the fraction.
	 */
	CountDownTimer timer = new CountDownTimer(60000, 1000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			UleLog.debug("GetValidateCodeButton", String.valueOf(millisUntilFinished / 1000));
			setText(String.valueOf(millisUntilFinished / 1000));
		}
		
		@Override
		public void onFinish() {
			setEnabled(true);
			setText(text);
		}
	};
	public GetValidateCodeButton(Context context) {
		super(context);
		
	}
	
	public GetValidateCodeButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public GetValidateCodeButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	// Disables the button and shows a countdown until it is enabled again
	public void setDisable()
	{
		// Call only after the button has been laid out, since this reads its current width and
		// layout params.
		text = getText().toString();
		setEnabled(false);
		ViewGroup.LayoutParams params = getLayoutParams();
		// The width is fixed at its current size so the shorter countdown digits don't shrink the
		// button.
		params.width = getWidth();
		setLayoutParams(params);
		timer.start();
	}
	
	/**
	 * Stops the countdown where it is, without running onFinish. The button then stays disabled,
	 * showing the last number.
	 */
	public void cancel()
	{
		timer.cancel();
	}

}
