/*
 * Lists cabin seats with a discount label and an adult price on each row. A ViewHolder kept in
 * each row's tag avoids repeating view lookups.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.Seat;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.ui.DashedLineView;

import java.util.List;

/**
 * 显示打折机票的适配器
 */
public class DiscountAdaapter extends BaseAdapter {

	/**
	 * 舱位的集合
	 */
	private List<Seat> mSeats;

	private Context mContext;

	public DiscountAdaapter(Context context, List<Seat> seat) {
		mContext = context;
		mSeats = seat;
	}

	@Override
	public int getCount() {
		return mSeats.size();
	}

	@Override
	public Object getItem(int position) {
		return mSeats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A reused view without a tag is inflated afresh, because the holder can only be read back
		// from the tag.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.info_discount_item, null);

			holder.mDashedLineView = (DashedLineView) convertView.findViewById(R.id.info_discount_horizontal_dashed);

			// 舱位信息
			holder.discountTextView = (TextView) convertView.findViewById(R.id.info_discount_item_tv_discount);
			// 价格
			holder.priceTextView = (TextView) convertView.findViewById(R.id.info_discount_item_tv_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// rebate is a string parsed to a float. A value of 1 or more shows only the cabin text;
		// below 1, ten times the rebate and 折 are appended, so "0.75" gives spaceInfo followed by
		// 7.5折.
		float rebate = Float.valueOf(mSeats.get(position).rebate);
		if (rebate >= 1) {
			holder.discountTextView.setText(mSeats.get(position).spaceInfo);
		} else {
			holder.discountTextView.setText(mSeats.get(position).spaceInfo
					+ String.valueOf((float) 10 * rebate) + "折");
		}

		// The price is the adult fare prefixed with ￥.
		holder.priceTextView.setText("￥" + mSeats.get(position).adult);

		// The dashed divider shows on even positions (0, 2, 4) and is hidden on odd ones, so rows
		// alternate.
		if (position % 2 == 0) {
			holder.mDashedLineView.setVisibility(View.VISIBLE);
		} else {
			holder.mDashedLineView.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		public DashedLineView mDashedLineView;
		public TextView discountTextView;
		public TextView priceTextView;
	}

}
