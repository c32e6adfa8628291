/*
 * Lists saved hotels as two consecutive sections, the newest list first and then the full list.
 * Flat positions past newest.size() map into allData. Row headers show a fixed label at position
 * 0; in the second section they show the city name wherever the city id changes from the row
 * above, so each contiguous run of one city gets one header. In edit mode each row shows a delete
 * icon wired to the host's click listener and tagged with the row's flat position.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.HotelCollection;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.ui.component.image.ImageViewEx;
import com.selrevio.flightbooking.ui.component.image.imagataskbase;

import java.util.ArrayList;

/**
 * 酒店收藏适配器
 * 
 */
public class HotelCollectionAdapter extends BaseAdapter {
	Context context;

	ArrayList<HotelCollection> newest = new ArrayList<HotelCollection>();

	ArrayList<HotelCollection> allData = new ArrayList<HotelCollection>();

	View.OnClickListener clickListener;

	boolean isEdit;

	public HotelCollectionAdapter(Context context,
			ArrayList<HotelCollection> newest, ArrayList<HotelCollection> all,
			View.OnClickListener onClick) {
		this.context = context;
		this.newest = newest;
		this.allData = all;
		this.clickListener = onClick;
	}

	public void setIsEdit(boolean edit) {
		this.isEdit = edit;
	}

	@Override
	public int getCount() {
		return newest.size() + allData.size();
	}

	@Override
	public HotelCollection getItem(int position) {
		// With two newest items, position 3 maps to allData.get(1).
		return position < newest.size() ? newest.get(position) : allData
				.get(position - newest.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder {
		TextView group_name;
		TextView hotel_address;
		TextView hotel_name;
		TextView hotel_star;
		TextView hotel_min_price;
		TextView hotel_distance;
		TextView hotel_mark;
		ImageView collection_delete;
		ImageViewEx hotel_icon;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			holder = new Holder();
			view = LayoutInflater.from(context).inflate(
					R.layout.hotel_collection_item, null);
			holder.group_name = (TextView) view.findViewById(R.id.group_name);
			holder.collection_delete = (ImageView) view
					.findViewById(R.id.collection_delete);

			View include = view.findViewById(R.id.content_include);
			holder.hotel_name = (TextView) include.findViewById(R.id.hotel_name);
			holder.hotel_distance = (TextView) include
					.findViewById(R.id.hotel_distance);
			holder.hotel_address = (TextView) include
					.findViewById(R.id.hotel_address);

			holder.hotel_min_price = (TextView) include
					.findViewById(R.id.hotel_min_price);
			holder.hotel_mark = (TextView) include
					.findViewById(R.id.hotel_mark);
			holder.hotel_star = (TextView) include
					.findViewById(R.id.hotel_star);
			holder.hotel_icon = (ImageViewEx) include
					.findViewById(R.id.hotel_icon);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// Hidden first because views are recycled; otherwise a header from an earlier row would
		// stay visible.
		holder.group_name.setVisibility(View.GONE);
		// Position 0 is tested first, so it always gets the newest label, even when it is also
		// newest.size().
		if (position == 0) {
			holder.group_name.setText("最新收藏");
			holder.group_name.setVisibility(View.VISIBLE);
		} else if (position == newest.size()) {
			holder.group_name.setText(getItem(position).cityName);
			holder.group_name.setVisibility(View.VISIBLE);
		} else if (position > newest.size()) {
			// Here position is past newest.size(), so the row above is also from allData and the
			// city ids being compared come from the same list.
			if (!getItem(position).cityId
					.equals(getItem(position - 1).cityId)) {
				holder.group_name.setText(getItem(position).cityName);
				holder.group_name.setVisibility(View.VISIBLE);
			}
		}

		if (isEdit) {
			holder.collection_delete.setVisibility(View.VISIBLE);
		} else {
			holder.collection_delete.setVisibility(View.GONE);
		}
		holder.collection_delete.setOnClickListener(clickListener);
		// The flat position across both lists lets the shared listener tell which row's delete
		// icon was tapped; getItem maps it back to a record.
		holder.collection_delete.setTag(position);

		// An image load starts only for a non-null, non-empty url.
		if (getItem(position).thumbNailUrl != null
				&& !getItem(position).thumbNailUrl.equals(""))
			holder.hotel_icon.SetRemoteImgUrl(getItem(position).thumbNailUrl,
					imagataskbase.ImageType.O);
		// starRate must parse as an integer. Unlike the result list, there is no category fallback
		// here.
		switch (Integer.parseInt(getItem(position).starRate)) {
		case 0:
		case 1:
		case 2:
			holder.hotel_star.setText("");
			break;
		case 3:
			holder.hotel_star.setText("三星/舒适");
			break;
		case 4:
			holder.hotel_star.setText("四星/高档");
			break;
		case 5:
			holder.hotel_star.setText("五星/豪华");
			break;
		}
		holder.hotel_min_price.setText("￥" + getItem(position).lowRates);
		// score must be non-null. It is cut at its first dot, so "88.0" shows as "好评:88%", and a
		// score with no dot is shown as is.
		int temp = getItem(position).score.indexOf('.');
		if (temp == -1) {
			holder.hotel_mark.setText("好评:" + getItem(position).score);
		} else {
			holder.hotel_mark.setText("好评:"
					+ getItem(position).score.substring(0, temp) + "%");
		}
		holder.hotel_address.setText(getItem(position).district + "/"
				+ getItem(position).businessZone);
		holder.hotel_address.setVisibility(View.VISIBLE);
		holder.hotel_min_price.setText("￥" + getItem(position).lowRates);
		holder.hotel_name.setText(getItem(position).hotelName);

		return view;
	}
}
