/*
 * Binds a list of TerminalBusInfo records to rows inflated from item_bus_info, reusing recycled
 * rows through a ViewHolder kept in the view tag. Each row shows the bus name, the first and last
 * bus times, the start and end stations and the price, all built as plain strings.
 */
package com.selrevio.flightbooking.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.TerminalBusInfo;
import com.selrevio.flightbooking.R;

import java.util.List;

public class BusAdapter extends BaseAdapter {
    private static final String TAG = BusAdapter.class.getSimpleName();

    /**
     * Kept by reference; it must be non-null because getCount calls size on it.
     */
    private List<TerminalBusInfo> mBus;
    private Context mContext;

    public BusAdapter(Context context, List<TerminalBusInfo> value) {
        this.mContext = context;
        this.mBus = value;
    }

    @Override
    public int getCount() {
        return mBus.size();
    }

    @Override
    public Object getItem(int position) {
        return mBus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows without a holder tag are re-inflated; any other recycled row reuses its cached
        // child views.
        if (null == convertView || null == convertView.getTag()) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bus_info, null);
            holder.bus_Name = (TextView) convertView.findViewById(R.id.bus_Name);
            holder.bus_Time = (TextView) convertView.findViewById(R.id.bus_Time);
            holder.bus_Station = (TextView) convertView.findViewById(R.id.bus_Station);
            holder.bus_price = (TextView) convertView.findViewById(R.id.bus_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TerminalBusInfo info = mBus.get(position);

        holder.bus_Name.setText("" + info.busName);
        // departureTime is labelled as the first bus and arrivalTime as the last bus, e.g.
        // "首班车：06:00 末班车:22:00".
        holder.bus_Time.setText("首班车：" + info.departureTime  + " 末班车:" + info.arrivalTime);
        // The two stations are joined with " - ", e.g. "A - B".
        holder.bus_Station.setText(info.departingStation + " - " + info.destinationStation);
        holder.bus_price.setText("" + info.price);
        return convertView;
    }
    
    public class ViewHolder{        
        private TextView bus_Name;
        private TextView bus_Time;
        private TextView bus_Station;
        private TextView bus_price;
    }

}
