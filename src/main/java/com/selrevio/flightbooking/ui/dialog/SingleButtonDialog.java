/*
 * Reuses the two-button dialog layout with the right button hidden, showing a title, a message and
 * one button whose label comes from the constructor. Tapping the button calls the optional
 * DoubleButtonDialog.OnDialogButtonClick listener and then always dismisses the dialog. The title
 * and message setters work before or after show.
 */
package com.selrevio.flightbooking.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrevio.flightbooking.R;

public class SingleButtonDialog extends AlertDialog {
	private String titleString;
	private String messageString;
	private String buttonString;
	private DoubleButtonDialog.OnDialogButtonClick click;
	private TextView titleText;
	private TextView messageText;
	private TextView rightButton;
	private TextView button;

	public SingleButtonDialog(Context context, String button_string) {
		super(context);
		this.buttonString = button_string;
	}

	public SingleButtonDialog(Context context, int theme,
			String button_string) {
		super(context, theme);
		this.buttonString = button_string;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.double_button_dialog_layout);
		titleText = (TextView) findViewById(R.id.dialog_title);
		messageText = (TextView) findViewById(R.id.dialog_message);
		// left_button is the only visible button, since right_button is hidden on the next lines.
		button = (TextView) findViewById(R.id.left_button);
		rightButton = (TextView) findViewById(R.id.right_button);
		rightButton.setVisibility(View.GONE);
		if (titleString != null) {
			titleText.setText(titleString);
		}
		if (messageString != null) {
			messageText.setText(messageString);
		}
		button.setText(buttonString);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != click) {
					click.onClick(v);
				}
				// Dismisses after the callback whether or not a listener was set.
				SingleButtonDialog.this.dismiss();
			}
		});

	}

	/**
	 * Stored for onCreate and shown at once if the view already exists.
	 */
	public void setTitleString(String text) {
		this.titleString = text;
		if (titleText != null) {
			titleText.setText(text);
		}
	}

	public void setMessageString(String text) {
		this.messageString = text;
		if (messageText != null) {
			messageText.setText(text);
		}
	}

	public void setButtonClickLinstener(DoubleButtonDialog.OnDialogButtonClick click) {
		this.click = click;
	}
}
