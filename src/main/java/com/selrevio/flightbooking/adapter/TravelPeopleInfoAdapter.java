/*
 * Shows a list of ClientInfo travellers, one row each with name, certificate label and number,
 * plus an edit button. Which rows are selected is kept in one SparseBooleanArray keyed by list
 * position. It is filled either from App.selectedFlyers or, when a resultNameList is given, by
 * matching each client's cstmName. With hasCheckBox set, tapping a row toggles its selection and
 * recolours it in place. Without it, the tap goes to the listener's onEditClick.
 * notifyDataSetChanged rebuilds the selection map from its source whenever hasCheckBox is set.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.ClientInfo;
import com.selrevio.flightbooking.AddTravelpeopleActivity;
import com.selrevio.flightbooking.App;
import com.selrevio.flightbooking.R;

import java.util.ArrayList;
import java.util.List;

public class TravelPeopleInfoAdapter extends BaseAdapter {
	private Context context;

	/**
	 * When not null, selection is rebuilt by name matching instead of from App.selectedFlyers.
	 */
	private ArrayList<String> resultNameList = null;

	private List<ClientInfo> list;

	private LayoutInflater inflater = null;

	/**
	 * Keyed by position, not by client, so the entries only line up with list while its order is
	 * unchanged. Missing keys read as false.
	 */
	private SparseBooleanArray isSelected;
	private boolean hasCheckBox = false;

	private AddTravelpeopleActivity.TravelItemClickListener itemClickListener;

	public List<ClientInfo> getList() {
		return list;
	}

	/**
	 * Leaves list null, so setData must run before getCount or getView is called.
	 */
	public TravelPeopleInfoAdapter(Context ctx,
			AddTravelpeopleActivity.TravelItemClickListener itemClickListener) {
		this.context = ctx;
		isSelected = new SparseBooleanArray(20);
		inflater = LayoutInflater.from(context);
		this.itemClickListener = itemClickListener;
	}

	public TravelPeopleInfoAdapter(Context ctx, List<ClientInfo> list,
			AddTravelpeopleActivity.TravelItemClickListener itemClickListener) {
		this(ctx, itemClickListener);
		this.list = list;
		// Marks each position whose client is in App.selectedFlyers.
		initCheckedData();
	}

	public TravelPeopleInfoAdapter(Context ctx, List<ClientInfo> list,
			AddTravelpeopleActivity.TravelItemClickListener itemClickListener,
			ArrayList<String> resultNameList) {
		this(ctx, itemClickListener);
		this.list = list;
		this.resultNameList = resultNameList;
		// Selection here comes from names, so each client whose cstmName appears in resultNameList
		// starts checked.
		initCheckedNameData();
		System.out.println("====================");
	}

	public void setData(List<ClientInfo> list) {
		this.list = list;
		// Goes through the override below, so with hasCheckBox set the selection map is rebuilt
		// for the new list.
		this.notifyDataSetChanged();
	}

	/**
	 * Writes a true or false for every position from 0 to list.size() - 1, so every row gets an
	 * entry, not only the selected ones.
	 */
	private void initCheckedData() {
		for (int i = 0; i < list.size(); i++) {
			if (App.selectedFlyers.contains(list.get(i))) {
				getIsSelected().put(i, true);
			} else {
				getIsSelected().put(i, false);
			}
		}
	}

	/**
	 * Compares only cstmName, so two clients sharing a name are both checked if that name is in
	 * resultNameList.
	 */
	private void initCheckedNameData() {
		for (int i = 0; i < list.size(); i++) {
			if (resultNameList.contains(list.get(i).cstmName)) {
				System.out.println("list.get(i).cstmName true=" + list.get(i).cstmName);
				getIsSelected().put(i, true);
			} else {
				System.out.println("list.get(i).cstmName false=" + list.get(i).cstmName);
				getIsSelected().put(i, false);
			}
		}
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches the child views once per recycled row. Every bind below still resets
		// visibility, colours, listeners and text, because a reused view keeps the previous row's
		// state.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_travel_people_item,
					null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name_people);
			holder.checkView = (ImageView) convertView
					.findViewById(R.id.check_people);
			holder.nameIDView = (TextView) convertView
					.findViewById(R.id.people_id);
			holder.nameIDNumberView = (TextView) convertView
					.findViewById(R.id.people_id_number);
			holder.editView = (ImageView) convertView
					.findViewById(R.id.btn_edit);
			holder.leftLayout = (RelativeLayout) convertView
					.findViewById(R.id.ll_people_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (hasCheckBox) {
			holder.checkView.setVisibility(View.VISIBLE);

			if (getIsSelected().get(position)) {
				holder.checkView.setImageResource(R.drawable.btn_check_on);
				holder.nameView.setTextColor(Color.parseColor("#01b154"));
				holder.nameIDView.setTextColor(Color.parseColor("#01b154"));
				holder.nameIDNumberView.setTextColor(Color.parseColor("#01b154"));
			} else {
				holder.checkView.setImageResource(R.drawable.btn_check_off);
				holder.nameView.setTextColor(Color.parseColor("#3e3a39"));
				holder.nameIDView.setTextColor(Color.parseColor("#ff8e8e8e"));
				holder.nameIDNumberView.setTextColor(Color.parseColor("#ff8e8e8e"));
			}
			// Rebound on each call because the listener captures this call's position. The views
			// are looked up from v, the clicked layout, so the check image and the three texts
			// must sit inside ll_people_info.
			holder.leftLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getIsSelected().get(position)) {
						// Flips the stored flag and repaints just this row, with no
						// notifyDataSetChanged. A later notifyDataSetChanged would rebuild the map
						// from its source and drop toggles made here.
						getIsSelected().put(position, false);

						((ImageView) v.findViewById(R.id.check_people))
								.setImageResource(R.drawable.btn_check_off);
						((TextView) v.findViewById(R.id.name_people))
								.setTextColor(Color.parseColor("#3e3a39"));
						((TextView) v.findViewById(R.id.people_id))
								.setTextColor(Color.parseColor("#ff8e8e8e"));
						((TextView) v.findViewById(R.id.people_id_number))
								.setTextColor(Color.parseColor("#ff8e8e8e"));
					} else {
						getIsSelected().put(position, true);

						((ImageView) v.findViewById(R.id.check_people))
								.setImageResource(R.drawable.btn_check_on);
						((TextView) v.findViewById(R.id.name_people))
								.setTextColor(Color.parseColor("#01b154"));
						((TextView) v.findViewById(R.id.people_id))
								.setTextColor(Color.parseColor("#01b154"));
						((TextView) v.findViewById(R.id.people_id_number))
								.setTextColor(Color.parseColor("#01b154"));
					}

				}
			});
		} else {
			holder.checkView.setVisibility(View.GONE);
			holder.leftLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In non-checkbox mode, tapping the row acts the same as the edit button.
					itemClickListener.onEditClick(position,
							list.get(position));
				}
			});
		}

		holder.editView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onEditClick(position,
						list.get(position));
			}
		});

		holder.nameView.setText(list.get(position).cstmName);
		// Shows one fixed label when certType is "01" and another for any other value.
		holder.nameIDView.setText(list.get(position).certType.equals("01") ? "身份证":"证件号码");
		holder.nameIDNumberView.setText(list.get(position).certNo);
		return convertView;
	}

	static class ViewHolder {
		TextView nameView;
		ImageView checkView;
		TextView nameIDView;
		TextView nameIDNumberView;
		ImageView editView;

		RelativeLayout leftLayout;
	}

	public SparseBooleanArray getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(SparseBooleanArray isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isHasCheckBox() {
		return hasCheckBox;
	}

	public void setHasCheckBox(boolean hasCheckBox) {
		this.hasCheckBox = hasCheckBox;
	}

	/**
	 * Selection is rebuilt before the base call, so rows are redrawn with fresh flags. Without
	 * hasCheckBox the map is left as it is.
	 */
	@Override
	public void notifyDataSetChanged() {
		if (hasCheckBox && resultNameList != null) {
			initCheckedNameData();
		} else if (hasCheckBox) {
			initCheckedData();
		}
		super.notifyDataSetChanged();
	}
}
