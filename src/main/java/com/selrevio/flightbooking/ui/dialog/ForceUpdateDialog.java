/*
 * Single-button update dialog with a hidden progress area. Title, message and button text set
 * before show are stored and applied in onCreate. Pressing the button calls the optional listener,
 * reveals the progress area and resets it to 0%, without dismissing. The caller then reports
 * progress through setProgress, and an outside touch does not close the dialog.
 */
package com.selrevio.flightbooking.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrevio.flightbooking.R;

public class ForceUpdateDialog extends AlertDialog {

	private String messageString;
	private String titleString;
	private String buttonString;

	private ProgressBar progressBar;
	private FrameLayout progressLayout;
	private TextView messageText;
	private TextView titleText;
	private Button button;
	private TextView progressText;

	private DoubleButtonDialog.OnDialogButtonClick click;

	/**
	 * single button
	 * 
	 * @param context
	 * @param button_string
	 */
	public ForceUpdateDialog(Context context, String button_string) {
		super(context);
		buttonString = button_string;
	}

	/**
	 * single button
	 * 
	 * @param context
	 * @param theme
	 * @param button_string
	 */
	public ForceUpdateDialog(Context context, int theme, String button_string) {
		super(context, theme);
		buttonString = button_string;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.force_update_dialog_layout);
		this.setCanceledOnTouchOutside(false);
		titleText = (TextView) findViewById(R.id.dialog_title);
		messageText = (TextView) findViewById(R.id.dialog_message);
		button = (Button) findViewById(R.id.left_button);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressText = (TextView) findViewById(R.id.progress_text);
		progressLayout = (FrameLayout)findViewById(R.id.progress_layout);
		// Progress is a percentage, so the bar runs 0 to 100.
		progressBar.setMax(100);
		if (titleString != null)
			titleText.setText(titleString);
		if (messageString != null)
			messageText.setText(messageString);
		button.setText(buttonString);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (click != null)
					click.onClick(v);
			    progressLayout.setVisibility(View.VISIBLE);
				// The reset comes after the listener, so progress the listener sets synchronously
				// is replaced by 0%.
				setProgress(0);
			}
		});
	}
	/**
	 * Needs onCreate to have run, since progressBar is null before. Values over 100 are ignored;
	 * e.g. 45 shows "45%".
	 */
	public void setProgress(int progress){
		if (progress <= 100){
			progressBar.setProgress(progress);
			progressText.setText(String.valueOf(progress) + "%");
		}
	}
	/**
	 * set this dialog's title text
	 * 
	 * @param text
	 */
	public void setTitleString(String text) {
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
	 * set this dialog's button text
	 * 
	 * @param text
	 */
	public void setButtonString(String text) {
		// Stores the text so onCreate applies it if the dialog is not built yet.
		buttonString = text;
		if (button != null)
			button.setText(text);
	}

	/**
	 * set this dialog's button click linstener
	 * 
	 * @param click
	 */
	public void setButtonClickLinstener(DoubleButtonDialog.OnDialogButtonClick click) {
		this.click = click;
	}

	/**
	 * set button's enable or disable
	 * 
	 * @param enable
	 */
	public void setButtonEnable(boolean enable) {
		// Unlike the text setters there is no null check, so this works only after onCreate.
		button.setEnabled(enable);
	}
}
