/*
 * Lists the seat classes of one flight; each row shows a discount label, a seat description, the
 * adult price, the remaining count and a choose button. Every choose button shares the single
 * listener given to the constructor and carries its row position in its tag.
 */
package com.selrevio.flightbooking.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.Seat;
import com.selrevio.flightbooking.R;

import java.math.BigDecimal;
import java.util.List;

public class FlightSeatAdapter extends BaseAdapter {
    private Context mContext;
    private List<Seat> mSeats;
    /**
     * Shared by every row's choose button; the adapter only attaches it.
     */
    private View.OnClickListener listenner;

    public FlightSeatAdapter(Context context, List<Seat> value, View.OnClickListener listener) {
        this.mContext = context;
        this.mSeats = value;
        listenner = listener;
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
        if (null == convertView || null == convertView.getTag()) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.flight_seat_item,
                    null);
            holder.flight_discount = (TextView) convertView
                    .findViewById(R.id.flight_discount);
            holder.flight_remExplain = (TextView) convertView
                    .findViewById(R.id.flight_remExplain);
            holder.flight_adult_price = (TextView) convertView
                    .findViewById(R.id.flight_adult_price);
            holder.flight_remaining = (TextView) convertView
                    .findViewById(R.id.flight_remaining);
            holder.flight_seat_choice = (Button) convertView
                    .findViewById(R.id.flight_seat_choice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Seat info = mSeats.get(position);
        String spaceInfo = info.spaceInfo;
        // rebate is parsed from a string, so a value that is not a number throws during bind.
        float rebate = Float.valueOf(info.rebate);
        String adult = info.adult;
        String remExplain = info.remExplain;
        String spaceExplain = info.spaceExplain;
        
        // A rebate of 1 or more is treated as full price and shown as spaceInfo followed by 全价.
        if (rebate >=1 ) {
            holder.flight_discount
            .setText(spaceInfo + "全价");
        } else {
            // The discount is rebate × 10 rounded half up to one decimal, which also absorbs float
            // error; e.g. 0.75 gives 7.5 and 0.333 gives 3.3, shown as "7.5折".
            float f = new BigDecimal(rebate * 10).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            holder.flight_discount
                .setText(spaceInfo + String.valueOf(f) + "折"); 
        }
        holder.flight_remExplain.setText(spaceExplain);
        // adult is shown as-is after a yuan sign, with no number formatting.
        holder.flight_adult_price.setText("￥" + adult);
        holder.flight_remaining.setText(remExplain + "张");

        // The tag is reset on every bind because recycled buttons move between positions.
        holder.flight_seat_choice.setTag(position);
        holder.flight_seat_choice.setOnClickListener(listenner);
        return convertView;
    }

    public class ViewHolder {
        public TextView flight_discount;
        public TextView flight_remExplain;
        public TextView flight_adult_price;
        public TextView flight_remaining;
        public Button flight_seat_choice;
    }
    
    
}
