/*
 * Single-button error dialog whose title, colour and message can be set before or after it is
 * shown. Pressing the button dismisses it and then calls the optional confirm listener.
 */
package com.selrevio.flightbooking.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selrevio.flightbooking.R;

public class ErrorDialog extends AlertDialog {

	Button button;
	TextView title, message;
	CharSequence messageText;
	String titleText;
	/**
	 * 0 means no colour was given; onCreate then keeps the layout's colour.
	 */
	int titleColor = 0;
	private OnErrorDialogConfirmLinstener _l;
	private Context mcontext;

	public ErrorDialog(Context context) {
		super(context);
		this.mcontext=context;
	}

	public ErrorDialog(Context context, int theme) {
		super(context, theme);
		this.mcontext=context;
	}

	public void setOnErrorDialogConfirmLinstener(OnErrorDialogConfirmLinstener l) {
		_l = l;
	}

	public void setTitleText(String text) {
		titleText = text;
		if (title != null)
			title.setText(titleText);
	}

	public void setMessageText(String text) {
		messageText = text;
		if (message != null)
			message.setText(messageText);
	}

	public void setTitleText(String text, int textColor) {
		titleText = text;
		this.titleColor = textColor;
		if (title != null) {
			title.setText(titleText);
			title.setTextColor(titleColor);
		}
	}

	/**
	 * The CharSequence overload keeps styled text; both overloads share messageText.
	 */
	public void setMessageText(CharSequence text) {
		messageText = text;
		if (message != null)
			message.setText(messageText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_dialog_layout);		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Sets the window width to the screen width less 30 pixels, e.g. 1080 gives 1050.
		lp.width = mcontext.getResources().getDisplayMetrics().widthPixels-30;

		// Touching outside does not close it.
		this.setCanceledOnTouchOutside(false);
		title = (TextView) findViewById(R.id.err_title);
		message = (TextView) findViewById(R.id.err_message);
		if (titleText != null) {
			title.setText(titleText);
			// A colour of 0 is skipped here, though setTitleText(text, 0) after creation applies
			// it.
			if (titleColor != 0)
				title.setTextColor(titleColor);
		}
		if (messageText != null) {
			message.setText(messageText);
		}
		button = (Button) findViewById(R.id.ok);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses before calling the listener, so the listener runs with the dialog
				// already closing.
				dismiss();
				if (_l != null)
					_l.onClick(v);
			}
		});
	}

	public interface OnErrorDialogConfirmLinstener {
		public void onClick(View view);
	}

}
