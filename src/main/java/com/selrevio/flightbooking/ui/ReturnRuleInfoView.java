/*
 * A LinearLayout that inflates the refund-rule layout into itself and shows up to three rule
 * entries, each a label view and a value view. Every pair starts hidden; each setter shows its
 * pair for non-empty text and hides both views for null or empty text, so only the rules actually
 * supplied appear.
 */
package com.selrevio.flightbooking.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrevio.flightbooking.R;

public class ReturnRuleInfoView extends LinearLayout {
	TextView backText;

	TextView noteEiText;

	TextView changeText;

	TextView backName;

	TextView noteEiName;

	TextView changeName;

	public ReturnRuleInfoView(Context context) {
		super(context);
		initView(context);
	}

	public ReturnRuleInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Passing this as the root attaches the inflated views to this layout, so the findViewById
		// calls that follow search them.
		inflate(context, R.layout.makeorder_recedeclause, this);
		backText = (TextView) findViewById(R.id.back);
		noteEiText = (TextView) findViewById(R.id.note_ei);
		changeText = (TextView) findViewById(R.id.change);

		backName = (TextView) findViewById(R.id.back_name);
		noteEiName = (TextView) findViewById(R.id.note_ei_name);
		changeName = (TextView) findViewById(R.id.change_name);

        // All entries start hidden so that a rule that is never set takes no space.
        backText.setVisibility(View.GONE);
        noteEiText.setVisibility(View.GONE);
        changeText.setVisibility(View.GONE);

        backName.setVisibility(View.GONE);
        noteEiName.setVisibility(View.GONE);
        changeName.setVisibility(View.GONE);
	}

	public void setBackText(String text) {
		// Hiding leaves the previous text in place; it is only replaced when new non-empty text
		// arrives.
		if (text != null && !text.equals("")) {
			backText.setText(text);
			backText.setVisibility(View.VISIBLE);
			backName.setVisibility(View.VISIBLE);
		} else {
			backText.setVisibility(View.GONE);
			backName.setVisibility(View.GONE);
		}
	}

	public void setNoteEiText(String text) {
		if (text != null && !text.equals("")) {
			noteEiText.setText(text);
			noteEiText.setVisibility(View.VISIBLE);
			noteEiName.setVisibility(View.VISIBLE);
		} else {
			noteEiText.setVisibility(View.GONE);
			noteEiName.setVisibility(View.GONE);
		}
	}

	public void setChangeText(String text) {
		if (text != null && !text.equals("")) {
			changeText.setText(text);
			changeText.setVisibility(View.VISIBLE);
			changeName.setVisibility(View.VISIBLE);
		} else {
			changeText.setVisibility(View.GONE);
			changeName.setVisibility(View.GONE);
		}
	}
}
