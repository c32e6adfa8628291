/*
 * Backs a paged hotel result list: rows are bound from Detail records, and reading an item near
 * the end of the list asks the listener for the next page. setData drains a page's list into the
 * adapter and clears the loading flag. getItem dereferences page, so setOnNextPageListener must
 * run before rows are read, and each onNextPage callback is expected to be answered with setData.
 * The query type given at construction decides whether rows show distance or district and business
 * zone.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.Detail;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.ui.component.image.ImageViewEx;
import com.selrevio.flightbooking.ui.component.image.imagataskbase;
import com.selrevio.flightbooking.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelAdapter extends ArrayAdapter<Detail> {
	/**
	 * Holds records not yet added to the adapter; installData removes each one from this same
	 * list, so a list passed to setData is emptied in place.
	 */
	public List<Detail> data = new ArrayList<Detail>();
	private Page page;
	/**
	 * True from the moment a next page is requested until setData delivers it, so at most one
	 * request is outstanding.
	 */
	private boolean loading = false;
	private OnNextPagerListener nextpagelistener = null;

	Context context;

	/**
	 * Set once in the constructor; 1 switches rows to showing distance instead of address.
	 */
	int queryType;

	public HotelAdapter(Context contexts, int type) {
		super(contexts, R.layout.hotel_list_item);

		queryType = type;
		context = contexts;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public int getItemViewType(int position) {

		// Even and odd positions recycle views from separate pools, matching the two types
		// reported by getViewTypeCount.
		return position % 2;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	class Holder {
		TextView hotel_address;
		TextView hotel_name;
		TextView hotel_star;
		TextView hotel_min_price;
		TextView hotel_distance;
		TextView hotel_mark;
		ImageViewEx hotel_icon;
		ImageView special_icon;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		if (view == null) {
			holder = new Holder();
			view = LayoutInflater.from(context).inflate(
					R.layout.hotel_list_item, null);
			holder.hotel_address = (TextView) view
					.findViewById(R.id.hotel_address);
			holder.hotel_name = (TextView) view.findViewById(R.id.hotel_name);
			holder.hotel_distance = (TextView) view
					.findViewById(R.id.hotel_distance);
			holder.hotel_min_price = (TextView) view
					.findViewById(R.id.hotel_min_price);
			holder.hotel_mark = (TextView) view.findViewById(R.id.hotel_mark);
			holder.hotel_star = (TextView) view.findViewById(R.id.hotel_star);
			holder.special_icon = (ImageView) view
					.findViewById(R.id.special_icon);
			holder.hotel_icon = (ImageViewEx) view
					.findViewById(R.id.hotel_icon);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		if (ValueUtils.isStrNotEmpty(getItem(position).thumbNailUrl)) {
			holder.hotel_icon.SetRemoteImgUrl(getItem(position).thumbNailUrl,
					imagataskbase.ImageType.O);
		} else {
			holder.hotel_icon.setImageResource(R.drawable.none_60_60);
		}

		holder.hotel_name.setText(getItem(position).hotelName);
		// starRate must parse as an integer or this throws. Values 0 to 2 clear the label and 3 to
		// 5 pick a star label. Any other value leaves whatever text the recycled view already had.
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
		// A star rate of "0" falls back to category, mapped the same way, so a category of 3 to 5
		// replaces the blank set just above.
		if (getItem(position).starRate.equals("0")) {
			switch (Integer.parseInt(getItem(position).category)) {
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
		}
		holder.hotel_min_price.setText("￥" + getItem(position).lowRates);
		if (ValueUtils.isStrNotEmpty(getItem(position).scoreReview)) {
			// The review score is cut at its first dot and shown as a percent, so "92.5" gives
			// "好评:92%". A score with no dot is shown as is, without a percent sign.
			int temp = getItem(position).scoreReview.indexOf('.');
			if (temp == -1) {
				holder.hotel_mark.setText("好评:"
						+ getItem(position).scoreReview);
			} else {
				holder.hotel_mark.setText("好评:"
						+ getItem(position).scoreReview.substring(0, temp) + "%");
			}
		} else {
			holder.hotel_mark.setText("");
		}

		// query type 1: nearby search, show distance instead of address
		if (queryType == 1) {
			// Distances under 1000 are shown in metres. For an integer distance of 2350 the else
			// branch gives 2350/1000 = 2 and 2350%1000/100 = 3, so it shows "2.3公里", truncated
			// rather than rounded.
			if (getItem(position).distance < 1000) {
				holder.hotel_distance.setText("距离 "
						+ getItem(position).distance + "米");
			} else {
				holder.hotel_distance.setText("距离 "
						+ getItem(position).distance / 1000 + "."
						+ getItem(position).distance % 1000 / 100 + "公里");
			}
			holder.hotel_distance.setVisibility(View.VISIBLE);
		} else {
			holder.hotel_address.setText(getItem(position).district + "/"
					+ getItem(position).businessZone);
			holder.hotel_address.setVisibility(View.VISIBLE);
		}

		if (getItem(position).isLastMinuteSale) {
			holder.special_icon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space in the row layout.
			holder.special_icon.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	public void clearData() {
		super.clear();
	}

	@Override
	public Detail getItem(int position) {
		// Reading the item prenum places before the last one triggers paging. getView reads the
		// same position many times, and fatchNextPage's pending-data check and loading flag keep
		// those reads from sending duplicate requests.
		if (position == getCount() - 1 - page.prenum)
			fatchNextPage();
		return super.getItem(position);
	}

	public void setOnNextPageListener(OnNextPagerListener listener, Page pager) {
		// A null listener or pager is ignored, and any earlier pair is kept.
		if (listener != null && pager != null) {
			this.nextpagelistener = listener;
			this.page = pager;
		}
	}

	public void setData(List<Detail> data) {
		this.data = data;
		installData();
		// Cleared only after the records are added, so the next trigger may request another page.
		loading = false;
	}

	/**
	 * Moves every pending record, in order, into the adapter and reports whether there were any. A
	 * null or empty list returns false.
	 */
	private boolean installData() {
		boolean hasData = false;
		if (data != null && data.size() != 0) {
			while (data.size() > 0) {
				super.add(data.remove(0));
			}
			hasData = true;
		}
		return hasData;
	}

	private void fatchNextPage() {
		// Waiting records are installed first. A new page is requested only when none were
		// waiting, no request is in flight and a listener is set.
		if (!installData() && !loading && nextpagelistener != null) {
			loading = true;
			nextpagelistener.onNextPage(page);
		}

	}
}
