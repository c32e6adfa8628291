/*
 * Alert dialog with a title, a message and two text buttons. Text given before show is stored in
 * fields and applied in onCreate; setters called afterwards also write straight to the views. Each
 * button first calls its optional OnDialogButtonClick and then always dismisses the dialog.
 */
package com.selrevio.flightbooking.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrevio.flightbooking.R;

public class DoubleButtonDialog extends AlertDialog {
	/**
	 * Pending texts, kept so onCreate can apply them; a null title or message leaves the layout's
	 * text.
	 */
	private String messageString;
	private String titleString;
	private String leftButtonString;
	private String rightButtonString;

	private TextView messageText;
	private TextView titleText;
	private TextView leftButton;
	private TextView rightButton;

	private OnDialogButtonClick leftClick;
	private OnDialogButtonClick rightClick;

	/**
	 * double button
	 * @param context
	 * @param left_button_string
	 * @param right_button_string
	 */
	public DoubleButtonDialog(Context context, String left_button_string,
			String right_button_string) {
		super(context);
		leftButtonString = left_button_string;
		rightButtonString = right_button_string;
	}

	/**
	 * double button
	 * @param context
	 * @param theme
	 * @param left_button_string
	 * @param right_button_string
	 */
	public DoubleButtonDialog(Context context, int theme,
			String left_button_string, String right_button_string) {
		super(context, theme);
		leftButtonString = left_button_string;
		rightButtonString = right_button_string;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.double_button_dialog_layout);
		titleText = (TextView) findViewById(R.id.dialog_title);
		messageText = (TextView) findViewById(R.id.dialog_message);
		leftButton = (TextView) findViewById(R.id.left_button);
		rightButton = (TextView) findViewById(R.id.right_button);
		// Overrides the layout's visibility for the right button, so both buttons always show.
		rightButton.setVisibility(View.VISIBLE);
		if (titleString != null)
			titleText.setText(titleString);
		if (messageString != null)
			messageText.setText(messageString);
		// Button texts are set without a null check, unlike title and message.
		leftButton.setText(leftButtonString);
		rightButton.setText(rightButtonString);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftClick != null)
					leftClick.onClick(v);
				// Dismisses after the listener, with or without one.
				dismiss();
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightClick != null)
					rightClick.onClick(v);
				dismiss();
			}
		});
	}

	/**
	 * set this dialog's title text
	 * 
	 * @param text
	 */
	public void setTitleString(String text) {
		// Views are null before onCreate, so the value is only stored then and applied later.
		titleString = text;
		if (titleText != null)
			titleText.setText(text);
	}

	/**
	 * set this dialog's message text
	 * 
	 * @param text
	 */
	public void setMessageString(String text) {
		messageString = text;
		if (messageText != null)
			messageText.setText(text);
	}

	/**
	 * set this dialog's left button click linstener
	 * 
	 * @param click
	 */
	public void setLeftButtonClickLinstener(OnDialogButtonClick click) {
		// Listeners are read at click time, so they can be set before or after the dialog is
		// shown.
		leftClick = click;
	}

	/**
	 * set this dialog's right button click linstener
	 * 
	 * @param click
	 */
	public void setRightButtonClickLinstener(OnDialogButtonClick click) {
		rightClick = click;
	}

	/**
	 * button onClick
	 */
	public interface OnDialogButtonClick {
		public void onClick(View view);
	}
}
