/*
 * Supplies one row per TerminalAirlineInfo to an Android list view, inflating item_airlines_info
 * and keeping its child views in a ViewHolder stored as the row's tag. getView fills each row with
 * the airline's icon, found by airline code in the shared Consts.airlineIcons map, along with its
 * names and check-in counter.
 */
package com.selrevio.flightbooking.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.TerminalAirlineInfo;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.utils.Consts;

import java.util.List;

public class AirlinesAdapter extends BaseAdapter {
    private static final String TAG = AirlinesAdapter.class.getSimpleName();

    /**
     * Held by reference and not copied; getCount and getView read it directly, so it must be
     * non-null.
     */
    private List<TerminalAirlineInfo> mAirlines;
    private Context mContext;

    public AirlinesAdapter(Context context, List<TerminalAirlineInfo> value) {
        this.mContext = context;
        this.mAirlines = value;
    }

    @Override
    public int getCount() {
        return mAirlines.size();
    }

    @Override
    public Object getItem(int position) {
        return mAirlines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view without a ViewHolder tag is treated as if there were no view, and a
        // fresh row is inflated.
        if (null == convertView || null == convertView.getTag()) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_airlines_info, null);
            holder.airline_icon = (ImageView) convertView.findViewById(R.id.airline_icon);
            holder.airline_name = (TextView) convertView.findViewById(R.id.airline_name);
            holder.airline_name_english = (TextView) convertView.findViewById(R.id.airline_name_english);
            holder.airline_checkin = (TextView) convertView.findViewById(R.id.airline_checkin);
            holder.airline_call_img = (ImageView) convertView.findViewById(R.id.airline_call_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TerminalAirlineInfo info = mAirlines.get(position);
        String airline =  info.airlineCode;

        // The icon map is shared and built lazily, by whichever adapter binds a row first.
        if (Consts.airlineIcons == null) {
            Consts.initAirLineIcons(mContext);
        }
        Integer res_id = Consts.airlineIcons.get(airline);
        // If this code has no icon, the image view is left untouched, so a recycled row keeps the
        // icon it showed before.
        if(null != res_id) {
            holder.airline_icon.setImageResource(res_id);
        }

        holder.airline_name.setText("" + info.airlineName);
        // The English name is shown upper-cased, e.g. "sky air" becomes "SKY AIR".
        holder.airline_name_english.setText("" + info.airlineNameInEnglish.toUpperCase());
        holder.airline_checkin.setText("值机柜台：" + info.checkinCounter);
        
        return convertView;
    }
    
    public class ViewHolder{        
        private ImageView airline_icon;
        private TextView airline_name;
        private TextView airline_name_english;
        private TextView airline_checkin;
        private ImageView airline_call_img;
    }

}
