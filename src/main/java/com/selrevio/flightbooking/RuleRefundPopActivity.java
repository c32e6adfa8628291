/*
 * Shows change, refund and note rules from a RuleInfo passed in the intent extras under Refund, as
 * a pop-up closed by touching its root. onCreate must call initDatas before findViews, because
 * findViews reads the fields of info to fill the three sections. Each setter hides its section
 * when ValueUtils.isStrEmpty reports the text empty, and otherwise shows the section with the
 * text.
 */
package com.selrevio.flightbooking;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.RuleInfo;
import com.selrevio.flightbooking.utils.ValueUtils;

public class RuleRefundPopActivity extends BaseActivity {

	private RuleInfo info;
	
	private LinearLayout rule_change_layout;
	private LinearLayout rule_refund_layout;
	private LinearLayout rule_modify_layout;
	private TextView rule_change_text;
	private TextView rule_refund_text;
	private TextView rule_modify_text;
	private RelativeLayout root_refund_pop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule_refund_pop);
		initDatas();
		findViews();
	}

	private void initDatas() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			info = (RuleInfo) bundle.getSerializable("Refund");
		}
	}

	private void findViews() {

		rule_change_layout = (LinearLayout) findViewById(R.id.rule_change_layout);
		rule_refund_layout = (LinearLayout) findViewById(R.id.rule_refund_layout);
		rule_modify_layout = (LinearLayout) findViewById(R.id.rule_modify_layout);

		rule_change_text = (TextView) findViewById(R.id.rule_change_text);
		rule_refund_text = (TextView) findViewById(R.id.rule_refund_text);
		rule_modify_text = (TextView) findViewById(R.id.rule_modify_text);

		root_refund_pop = (RelativeLayout) findViewById(R.id.root_refund_pop);
		// Any touch on the root closes the pop-up and is consumed.
		root_refund_pop.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				finish();
				return true;
			}
		});

		// changeRule, backRule and noteEi fill the change, refund and modify sections in that
		// order.
		setChangeText(info.changeRule);
		setRefundText(info.backRule);
		setModifyText(info.noteEi);
	}
	
	/**
	 * Each of these three setters needs the views found in findViews first.
	 */
	public void setChangeText(String text) {
		if (ValueUtils.isStrEmpty(text)) {
			rule_change_layout.setVisibility(View.GONE);
		} else {
			rule_change_layout.setVisibility(View.VISIBLE);
			rule_change_text.setText(text);
		}
	}

	public void setRefundText(String text) {
		if (ValueUtils.isStrEmpty(text)) {
			rule_refund_layout.setVisibility(View.GONE);
		} else {
			rule_refund_layout.setVisibility(View.VISIBLE);
			rule_refund_text.setText(text);
		}
	}
	
	public void setModifyText(String text) {
		if (ValueUtils.isStrEmpty(text)) {
			rule_modify_layout.setVisibility(View.GONE);
		} else {
			rule_modify_layout.setVisibility(View.VISIBLE);
			rule_modify_text.setText(text);
		}
	}
	

}
