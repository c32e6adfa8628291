/*
 * Supplies a Gallery with fixed-width cells, each showing one string from the list twice: once as
 * the time and once, after the currency character resource, as the price. The adapter keeps one
 * selected index. setSelectedTab changes it and triggers a redraw. getView then paints the cell at
 * that index in the pressed colours and every other cell in the default colours. Views are reused
 * through a ViewHolder kept in each view's tag.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.selrevio.flightbooking.R;

import java.util.List;

public class InfoTimeAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mStrings;
	/**
	 * Index of the highlighted cell; it starts at 0, so the first item is highlighted until
	 * setSelectedTab is called.
	 */
	private int mSelected = 0;
	/**
	 * Width in pixels for each cell's Gallery.LayoutParams; the height always matches the parent.
	 */
	private int mWidth;

	public InfoTimeAdapter(Context context, List<String> objects, int width) {
		this.mContext = context;
		this.mStrings = objects;
		this.mWidth = width;
	}

	@Override
	public int getCount() {
		return mStrings.size();
	}

	@Override
	public Object getItem(int position) {
		return mStrings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Redraws only when the index changes, so repeating the current selection does no work; idx is
	 * not range-checked.
	 */
	public void setSelectedTab(int idx) {
		if (idx != mSelected) {
			mSelected = idx;
			notifyDataSetChanged();
		}
	}

	public int getSelectedTab() {
		return mSelected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a tag is treated like a new one, because no holder can be read
		// from it.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.info_time_item, null);
			// The row is inflated without a parent, so its size has to be set here explicitly as
			// Gallery params.
			Gallery.LayoutParams lp = new Gallery.LayoutParams(mWidth,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			convertView.setLayoutParams(lp);
			holder.timeTextView = (TextView) convertView
					.findViewById(R.id.info_time_item_tv_time);
			holder.priceTextView = (TextView) convertView
					.findViewById(R.id.info_time_item_tv_price);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.timeTextView.setText(mStrings.get(position));
		holder.priceTextView.setText(mContext.getResources().getString(
				R.string.RMB_character)
				+ mStrings.get(position));
		// Both branches set all three colours, so a recycled view never keeps the highlight of the
		// position it showed before.
		if (mSelected == position) {
			convertView.setBackgroundColor(mContext.getResources().getColor(
					R.color.info_gallery_item_paress));
			holder.timeTextView.setTextColor(mContext.getResources().getColor(
					R.color.info_top_bg_default));
			holder.priceTextView.setTextColor(mContext.getResources().getColor(
					R.color.info_top_bg_default));
		} else {
			convertView.setBackgroundColor(mContext.getResources().getColor(
					R.color.info_gallery_bg));
			holder.timeTextView.setTextColor(mContext.getResources().getColor(
					R.color.info_text_color));
			holder.priceTextView.setTextColor(mContext.getResources().getColor(
					R.color.info_gallery_price_color));
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView timeTextView;
		public TextView priceTextView;
	}
}
