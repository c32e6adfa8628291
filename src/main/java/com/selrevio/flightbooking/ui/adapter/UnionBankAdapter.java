/*
 * Lists bank names as strings with a checkbox each, keeping the selection in the isSelected map
 * keyed by position; every entry starts unchecked. getView colors the name and sets the checkbox
 * from the map, and hides the checkbox on the "更多银行" entry. Tapping the checkbox or the row calls
 * the registered UnionBankCardCheckLisenter with null if the box was checked, or with the name if
 * not, without touching the map. setSingleChecked and setNoCheck change the map, and
 * isUnionCardSelected reads it.
 */
package com.selrevio.flightbooking.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.ui.UleCheckBox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnionBankAdapter extends ArrayAdapter<String> {

	public Map<Integer, Boolean> isSelected;

	private Context mContext = getContext();
	private LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
	private UnionBankCardCheckLisenter l;

	/**
	 * Unlike the first entry in PayManagerAdapter, no entry starts checked here; a count of 0
	 * leaves the map empty.
	 */
	private void init(int count) {
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < count; i++) {
			isSelected.put(i, false);
		}
	}

	public UnionBankAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
		init(objects.size());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = mLayoutInflater.inflate(R.layout.union_bank_item_layout, null);
			PayManagerCache cache = new PayManagerCache(v);
			v.setTag(cache);
		}
		// Any recycled row is expected to carry this adapter's PayManagerCache tag.
		final PayManagerCache cache = (PayManagerCache) v.getTag();
		// A missing key is read as unchecked.
		Boolean isSelect = isSelected.get(position);
		if(isSelect == null){
			isSelect = false;
		}
		final UleCheckBox checkbox = cache.checkBox;

		if (isSelect) {
			cache.mUnionName.setTextColor(mContext.getResources().getColor(R.color.bank_list_checked));
		}else{
			cache.mUnionName.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		
		checkbox.setChecked(isSelect);
		cache.upData(getItem(position), position);
		// The listener is reset on every bind so the position captured in the closure tracks the
		// row now shown.
		checkbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (checkbox.getCheckedState()) {
					if (l != null) {
						l.UnionBankCardCheck(null, position);// 如果点击的这一项原来是勾选，那么点击后，要变成不勾选
					}
				} else {
					if (l != null) {
						l.UnionBankCardCheck(getItem(position), position);// 点击这一项，原来不勾选，点击后变成勾选
					}
				}
			}
		});
		
		// The whole row acts like the checkbox, so it still responds on the "更多银行" entry even
		// though its box is hidden.
		cache.payManagerLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (checkbox.getCheckedState()) {
					if (l != null) {
						l.UnionBankCardCheck(null, position);// 如果点击的这一项原来是勾选，那么点击后，要变成不勾选
					}
				} else {
					if (l != null) {
						l.UnionBankCardCheck(getItem(position), position);// 点击这一项，原来不勾选，点击后变成勾选
					}
				}
			}
		});
		return v;
	}

	/**
	 * Example: on four entries, setSingleChecked(1, true) leaves only key 1 true.
	 */
	public void setSingleChecked(int position, boolean check) {
		isSelected.put(position, check);
		for (int i = 0; i < isSelected.size(); i++) {
			if (i != position) {
				isSelected.put(i, false);
			}
		}
	}
	
	public void setNoCheck(){
		for (int i = 0; i < isSelected.size(); i++) {
			isSelected.put(i, false);
		}
	}

	/**
	 * Scans keys 0 to size-1 and returns true at the first checked one; an empty map gives false.
	 */
	public boolean isUnionCardSelected()
	{
		for (int i = 0; i < isSelected.size(); i++) {
			if (isSelected.get(i)) {
				return true;
			}
		}
		return false;
	}
	public void setUnionBankCardCheckLisenter(UnionBankCardCheckLisenter l) {
		this.l = l;
	}

	public class PayManagerCache extends BaseAdapterCache {
		public TextView mUnionName;
		public String mPostCard;
		public UleCheckBox checkBox;
		public RelativeLayout payManagerLayout;

		public PayManagerCache(View v) {
			mUnionName = (TextView) v.findViewById(R.id.union_post_card_name);
			checkBox = (UleCheckBox) v.findViewById(R.id.union_check_bank_card);
			payManagerLayout =((RelativeLayout) v.findViewById(R.id.union_pay_manager_layout));
		}

		public void upData(String mPostCard, int position) {
			this.mPostCard = mPostCard;
			refreshData(position);
		}

		private void refreshData(int position) {
			mUnionName.setText(mPostCard);
			// The "更多银行" entry gets an invisible checkbox, which still keeps its space in the
			// layout.
			if (mPostCard.equals("更多银行")) {
				checkBox.setVisibility(View.INVISIBLE);
			}else
			{
				checkBox.setVisibility(View.VISIBLE);
			}
		}
	}

	public interface UnionBankCardCheckLisenter {
		public void UnionBankCardCheck(String card, int position);
	}
}
