/*
 * A two-option picker dialog: each of two rows shows a text and an icon, and the chosen row is
 * marked selected. Tapping a row reports its index, 0 or 1, to the PositionChange listener and
 * closes the dialog.
 */
package com.selrevio.flightbooking.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrevio.flightbooking.R;

public class CheckDialog extends Dialog implements View.OnClickListener{
	private TextView dialog_name;
	private TextView dialog_text1;
	private TextView dialog_text2;
	private LinearLayout dialog_layout1;
	private LinearLayout dialog_layout2;
	private ImageView icon1;
	private ImageView icon2;
	private PositionChange pc;
	private int defaultValue;

	public interface PositionChange {
		void postionChanged(int position);
	}

	public CheckDialog(Context context, int theme,
			String dialogname) {
		super(context, theme);
		this.setContentView(R.layout.tp_dialog_layout);
		this.setCanceledOnTouchOutside(true);
		dialog_layout1 = (LinearLayout) findViewById(R.id.dialog_layout1);
		dialog_layout1.setOnClickListener(this);
		dialog_layout2 = (LinearLayout) findViewById(R.id.dialog_layout2);
		dialog_layout2.setOnClickListener(this);
		dialog_name = (TextView) findViewById(R.id.dialog_name);
		dialog_name.setText(dialogname);
		dialog_text1 = (TextView) findViewById(R.id.dialog_text1);
		dialog_text2 = (TextView) findViewById(R.id.dialog_text2);
		icon1 = (ImageView) findViewById(R.id.icon1);
		icon2 = (ImageView) findViewById(R.id.icon2);
		// defaultValue is still 0 here, so the dialog always opens with the first option marked.
		// setDefault alone does not update the views, so setUIInit must be called after it.
		setUIInit(defaultValue);
	}
	public void setDefault(int type){
		defaultValue = type;
	}
	/**
	 * 0 marks the first row; any other value marks the second.
	 */
	public void setUIInit(int type) {
		if (type == 0) {
			findViewById(R.id.dialog_text1).setSelected(true);
			findViewById(R.id.dialog_text2).setSelected(false);

			icon1.setSelected(true);
			icon2.setSelected(false);
		} else {
			findViewById(R.id.dialog_text1).setSelected(false);
			findViewById(R.id.dialog_text2).setSelected(true);
			icon1.setSelected(false);
			icon2.setSelected(true);
		}
	}
	@Override
	public void onClick(View v) {
		// Without a listener a tap does nothing and the dialog stays open.
		if (R.id.dialog_layout1 == v.getId()) {
			if (pc != null) {
				pc.postionChanged(0);
				dismiss();
			}
		}else if(R.id.dialog_layout2 == v.getId()){
			if (pc != null) {
				pc.postionChanged(1);
				dismiss();
			}
		}
	}
	public void setOnPositionChange(PositionChange pc) {
		this.pc = pc;
	}
	
	/**
	 * Sets the option labels; the views exist from construction, so this can be called before
	 * show.
	 */
	public void setTextString(String text1,String text2){
		dialog_text1.setText(text1);
		dialog_text2.setText(text2);
	}
}
