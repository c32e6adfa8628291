/*
 * Draws one row of a contact list, with name, phone, a check icon and an arrow, inflated from
 * list_contacts_item. Callers fill in the text and then toggle between picking mode, which shows
 * the check icon, and browsing mode, which shows the arrow. They also switch the checked icon and
 * text colors to match the row's selection.
 */
package com.selrevio.flightbooking.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrevio.flightbooking.R;

public class ContactListItem extends LinearLayout {

	private ImageView mIcon, mArrow;
	private TextView mName, mPhone, mPhoneTitle;
	private boolean mChecked = false;// create a flag to indicate the status

	public ContactListItem(Context context) {
		super(context);
		// Inflating with this as the root attaches the layout's views as children, so findViewById
		// below searches them.
		View v = LayoutInflater.from(context).inflate(
				R.layout.list_contacts_item, this);
		mIcon = (ImageView) v.findViewById(R.id.contactcheck_imgview);
		mArrow = (ImageView) v.findViewById(R.id.contact_item_arrow);
		mName = (TextView) v.findViewById(R.id.contact_name_text);
		mPhone = (TextView) v.findViewById(R.id.contact_phone_text);
		mPhoneTitle = (TextView) v.findViewById(R.id.contact_phone_title);
	}

	public void setNameText(String name) {
		mName.setText(name);
	}

	public void setPhoneText(String phone) {
		mPhone.setText(phone);
	}

	/**
	 * true shows the checked drawable and false the unchecked one. The row keeps no selection
	 * state of its own, so callers must pass the current state.
	 */
	public void setIconResource(boolean flag) {
		if (flag) {
			mIcon.setImageResource(R.drawable.btn_check_on);// 选中
		} else {
			mIcon.setImageResource(R.drawable.btn_check_off);// 未选中
		}
	}

	/**
	 * true paints all three text views in one highlight color. false restores separate defaults,
	 * with the name darker than the phone and its title.
	 */
	public void setTextColor(boolean flag) {
		if (flag) {
			mName.setTextColor(Color.parseColor("#01b154"));
			mPhone.setTextColor(Color.parseColor("#01b154"));
			mPhoneTitle.setTextColor(Color.parseColor("#01b154"));
		} else {
			mName.setTextColor(Color.parseColor("#ff444444"));
			mPhone.setTextColor(Color.parseColor("#ff6d6d6d"));
			mPhoneTitle.setTextColor(Color.parseColor("#ff6d6d6d"));
		}
	}

	/**
	 * The check icon and the arrow are never shown together. Picking mode shows the icon and hides
	 * the arrow, and the other mode does the reverse.
	 */
	public void pickMode(boolean isPickMode) {
		mIcon.setVisibility(isPickMode ? android.view.View.VISIBLE
				: android.view.View.GONE);
		mArrow.setVisibility(isPickMode ? android.view.View.GONE
				: android.view.View.VISIBLE);
	}
}
