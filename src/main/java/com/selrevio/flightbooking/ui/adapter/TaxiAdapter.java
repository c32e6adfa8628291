/*
 * Shows PriceIndicateInfo entries as taxi rows with the place, estimated fare and distance,
 * reusing a ViewHolder from each row's tag. The fare line includes a night price only when
 * priceNight is non-zero.
 */
package com.selrevio.flightbooking.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.PriceIndicateInfo;
import com.selrevio.flightbooking.R;

import java.util.List;

public class TaxiAdapter extends BaseAdapter {
	private static final String TAG = TaxiAdapter.class.getSimpleName();
	private Context mContext;
	private List<PriceIndicateInfo> mPriceIndicates;

	public TaxiAdapter(Context mContext, List<PriceIndicateInfo> mPriceIndicates) {
		super();
		this.mContext = mContext;
		this.mPriceIndicates = mPriceIndicates;
	}

	@Override
	public int getCount() {
		// mPriceIndicates must be non-null, and its current size sets the row count.
		return mPriceIndicates.size();
	}

	@Override
	public Object getItem(int position) {
		return mPriceIndicates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row without a tag is treated like no row, and item_taxi_info is inflated
		// again.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_taxi_info, null);

			holder.taxi_place = (TextView) convertView.findViewById(R.id.taxi_place);
			holder.taxi_price = (TextView) convertView.findViewById(R.id.taxi_price);
			holder.taxi_distance = (TextView) convertView.findViewById(R.id.taxi_distance);

			convertView.setTag(holder);
		}
		final PriceIndicateInfo priceIndicate = mPriceIndicates.get(position);
		holder.taxi_place.setText("" + priceIndicate.place);
		// A priceNight of 0 hides the night part: a price of 30 gives "白天约30元", and a priceNight
		// of 40 gives "白天约30元/夜间约40元".
		if ( priceIndicate.priceNight == 0) {
			holder.taxi_price.setText("白天约" + priceIndicate.price + "元" );
		}else
		{
			holder.taxi_price.setText("白天约" + priceIndicate.price + "元" +"/"+  "夜间约"+ priceIndicate.priceNight + "元");
		}
		// Example: a distance of 12 shows as "约12公里".
		holder.taxi_distance.setText("约"+priceIndicate.distance+"公里");
		

		return convertView;
	}

	/**
	 * Built once for each inflated row and stored as that row's tag.
	 */
	public class ViewHolder{
		private TextView taxi_place;
		private TextView taxi_price;
		private TextView taxi_distance;
	}
}
