/*
 * Shows a list of TerminalMetroInfo as rows with the line name, first and last train hours, start
 * and end stations, and a price description. getView reuses a ViewHolder kept in each row's tag
 * and inflates item_bus_info only when no tagged row is offered.
 */
package com.selrevio.flightbooking.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.TerminalMetroInfo;
import com.selrevio.flightbooking.R;

import java.util.List;

public class MetroAdapter extends BaseAdapter {
	private static final String TAG = MetroAdapter.class.getSimpleName();
	private Context mContext;
	private List<TerminalMetroInfo> mMetros;

	public MetroAdapter(Context mContext, List<TerminalMetroInfo> mMetros) {
		super();
		this.mContext = mContext;
		this.mMetros = mMetros;
	}

	@Override
	public int getCount() {
		// mMetros must be non-null; it is read directly, so its current size drives the row count.
		return mMetros.size();
	}

	@Override
	public Object getItem(int position) {

		return mMetros.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Positions serve as ids, so an id is not tied to a particular metro entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bus_info, null);

			holder.bus_Name = (TextView) convertView.findViewById(R.id.bus_Name);
			holder.bus_Time = (TextView) convertView.findViewById(R.id.bus_Time);
			holder.bus_Station = (TextView) convertView.findViewById(R.id.bus_Station);
			holder.bus_price = (TextView) convertView.findViewById(R.id.bus_price);

			convertView.setTag(holder);
		}
		// position + 0 is the same index as position.
		final TerminalMetroInfo metroInfo = mMetros.get(position +0);
		holder.bus_Name.setText("" + metroInfo.metroLineName);
		// Example: the hours "06:00" and "23:00" give "首班车：06:00 末班车:23:00".
		holder.bus_Time.setText("首班车：" + metroInfo.firstVehicleHour + " 末班车:" + metroInfo.finalVehicleHour);
		// A null station name appears as the text "null" through string concatenation.
		holder.bus_Station.setText(metroInfo.departingStationName + " - " + metroInfo.destinationStationName);
		holder.bus_price.setText("" + metroInfo.indicativePriceDesc);

		return convertView;
	}

	/**
	 * Holds the four text views, which are looked up once for each inflated row.
	 */
	public class ViewHolder {
		private TextView bus_Name;
		private TextView bus_Time;
		private TextView bus_Station;
		private TextView bus_price;
	}

}
