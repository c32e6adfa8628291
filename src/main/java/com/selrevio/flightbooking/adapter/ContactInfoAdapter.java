/*
 * Shows contacts as ContactListItem rows, with one row highlighted as selected and a pick mode
 * applied to every row. setSelectedItem stores a position and redraws, while setData swaps the
 * list and clears the selection.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norvavel.ule.common.travel.domain.PersonInfo;
import com.selrevio.flightbooking.ui.ContactListItem;

import java.util.List;

public class ContactInfoAdapter extends BaseAdapter {
	/**
	 * -1 means no row is selected, since positions start at 0.
	 */
	private int SelectedItem = -1;
	private final String TAG = "ContactInfoAdapter";

	private Context context;

	private List<PersonInfo> mData;
	private boolean mPickMode;

	public ContactInfoAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<PersonInfo> data) {
		mData = data;
		// The selection is reset without notifying, so the list redraws only when the caller
		// triggers it.
		SelectedItem = -1;
	}

	public void setSelectedItem(int selectedItem) {
		SelectedItem = selectedItem;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public PersonInfo getItem(int position) {
		return mData != null ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setPickMode(boolean pickMode) {
		mPickMode = pickMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new ContactListItem(context);
		}
		((ContactListItem) convertView).pickMode(mPickMode);
		((ContactListItem) convertView).setNameText(mData.get(position).cstmName);
		((ContactListItem) convertView).setPhoneText(mData.get(position).mobile);
		// Only the row whose position equals the stored one gets the selected icon and text
		// colour. Every other row is explicitly reset, which matters because recycled rows may
		// still carry the highlight.
		if (SelectedItem == position) {
			((ContactListItem) convertView).setIconResource(true);
			((ContactListItem) convertView).setTextColor(true);
		} else {
			((ContactListItem) convertView).setIconResource(false);
			((ContactListItem) convertView).setTextColor(false);

		}
		convertView.setTag(mData.get(position));
		return convertView;
	}

}
