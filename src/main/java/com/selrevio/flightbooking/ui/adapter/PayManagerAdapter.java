/*
 * Lists TravelPostCardInfo cards with a checkbox each and keeps the selection in the isSelected
 * map, keyed by position. The constructor seeds the map so that position 0 starts checked and
 * every other position starts unchecked. getView colors the texts and sets the checkbox from the
 * map, then shows the last four card digits. Tapping the checkbox or the row calls the registered
 * BankCardCheckLisenter with null if the box was checked, or with the card if it was not. The
 * handlers leave the map alone; setSingleChecked and setNoCheck change it, and getView reflects
 * the change on the next bind.
 */
package com.selrevio.flightbooking.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.TravelPostCardInfo;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.ui.UleCheckBox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayManagerAdapter extends ArrayAdapter<TravelPostCardInfo> {

	/**
	 * The map is public and mutable; after init it holds keys 0 to count-1, and getView reads a
	 * missing key as unchecked.
	 */
	public Map<Integer, Boolean> isSelected;

	/**
	 * Field initializers run after the ArrayAdapter constructor, so getContext already returns the
	 * context passed in.
	 */
	private Context mContext = getContext();
	private LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
	private BankCardCheckLisenter l;

	/**
	 * Example: a count of 3 gives {0=true, 1=false, 2=false}, and a count of 0 leaves the map
	 * empty.
	 */
	private void init(int count) {
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < count; i++) {
			if (i == 0) {
				isSelected.put(i, true);
			} else {
				isSelected.put(i, false);
			}
		}
	}

	public PayManagerAdapter(Context context, int textViewResourceId, List<TravelPostCardInfo> objects) {
		// textViewResourceId goes only to ArrayAdapter, because getView inflates its own layout;
		// objects must be non-null for size().
		super(context, textViewResourceId, objects);
		init(objects.size());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = mLayoutInflater.inflate(R.layout.pay_manager_item_normal, null);
			PayManagerCache cache = new PayManagerCache(v);
			v.setTag(cache);
		}
		// Any recycled row is expected to come from this adapter and to carry a PayManagerCache
		// tag.
		final PayManagerCache cache = (PayManagerCache) v.getTag();
		Boolean isSelect = isSelected.get(position);
		if(isSelect == null){
			isSelect = false;
		}
		final UleCheckBox checkbox = cache.checkBox;

		if (isSelect) {
			cache.mPostNo.setTextColor(mContext.getResources().getColor(R.color.bank_list_checked));
			cache.mPostName.setTextColor(mContext.getResources().getColor(R.color.bank_list_checked));
			cache.mPostHide.setTextColor(mContext.getResources().getColor(R.color.bank_list_checked));
		}else{
			cache.mPostNo.setTextColor(mContext.getResources().getColor(R.color.bank_list_unchecked));
			cache.mPostName.setTextColor(mContext.getResources().getColor(R.color.bank_list_unchecked));
			cache.mPostHide.setTextColor(mContext.getResources().getColor(R.color.bank_list_unchecked));
		}
		
		checkbox.setChecked(isSelect);
		cache.upData(getItem(position), position);
		// Listeners are replaced on every bind so the captured position matches the row now shown
		// in a recycled view.
		checkbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (checkbox.getCheckedState()) {
					if (l != null) {
						l.BankCardCheck(null, position);// 如果点击的这一项原来是勾选，那么点击后，要变成不勾选
					}
				} else {
					if (l != null) {
						l.BankCardCheck(getItem(position), position);// 点击这一项，原来不勾选，点击后变成勾选
					}
				}
			}
		});
		
		// The whole row behaves the same as the checkbox, sending null or the card depending on
		// the box's current state.
		cache.payManagerLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (checkbox.getCheckedState()) {
					if (l != null) {
						l.BankCardCheck(null, position);// 如果点击的这一项原来是勾选，那么点击后，要变成不勾选
					}
				} else {
					if (l != null) {
						l.BankCardCheck(getItem(position), position);// 点击这一项，原来不勾选，点击后变成勾选
					}
				}
			}
		});
		return v;
	}

	/**
	 * Example: with {0=true, 1=false, 2=false}, setSingleChecked(2, true) gives {0=false, 1=false,
	 * 2=true}; with check false, every entry ends up false.
	 */
	public void setSingleChecked(int position, boolean check) {
		isSelected.put(position, check);
		for (int i = 0; i < isSelected.size(); i++) {
			if (i != position) {
				isSelected.put(i, false);
			}
		}
	}
	
	/**
	 * Sets every key from 0 to size-1 to false, keeping the map's size.
	 */
	public void setNoCheck(){
		for (int i = 0; i < isSelected.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public void setBankCardCheckLisenter(BankCardCheckLisenter l) {
		this.l = l;
	}

	public class PayManagerCache extends BaseAdapterCache {
		public TextView mPostNo;
		public TextView mPostHide;
		public TextView mPostName;
		public TravelPostCardInfo mPostCard;
		public UleCheckBox checkBox;
		public RelativeLayout payManagerLayout;

		public PayManagerCache(View v) {
			mPostName = (TextView) v.findViewById(R.id.post_card_name);
			mPostHide = (TextView) v.findViewById(R.id.pay_bank_hide);
			mPostNo = (TextView) v.findViewById(R.id.pay_manager_list_post);
			checkBox = (UleCheckBox) v.findViewById(R.id.check_bank_card);
			payManagerLayout =((RelativeLayout) v.findViewById(R.id.pay_manager_layout));
		}

		public void upData(TravelPostCardInfo mPostCard, int position) {
			this.mPostCard = mPostCard;
			refreshData(position);
		}

		private void refreshData(int position) {
			// Shows only the last four characters, so a cardNo of "1234567890123456" shows "3456";
			// cardNo needs at least four characters for subSequence.
			mPostNo.setText(mPostCard.cardNo.subSequence(mPostCard.cardNo.length() - 4, mPostCard.cardNo.length()));
		}
	}

	public interface BankCardCheckLisenter {
		public void BankCardCheck(TravelPostCardInfo card, int position);
	}
}
