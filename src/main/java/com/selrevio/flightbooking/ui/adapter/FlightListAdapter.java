/*
 * Renders flight search results, one FlightInfo per row, with airline icon, flight number, times,
 * airports, lowest price, remaining count and a discount label. One row at a time can be selected
 * through setSelectedTab. getView makes only that row clickable, and only when its flight has
 * seats; a click is reported to IFlightListListener.OnLayoutClick with the row position. Airline
 * icons come from the shared Consts.airlineIcons map, which is built lazily on first bind.
 */
package com.selrevio.flightbooking.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.FlightInfo;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.utils.Consts;
import com.selrevio.flightbooking.utils.String2Double;

import java.util.List;

public class FlightListAdapter extends BaseAdapter {
    private Context mContext;
    private List<FlightInfo> mInfo;
    private IFlightListListener mFlightListListener;
    /**
     * Position of the selected row, or -1 when no row is selected.
     */
    private int mSelected = -1;
    private boolean haveReturn = false;
    private boolean isArr = false;

    public FlightListAdapter(Context context, List<FlightInfo> value,
            IFlightListListener listener, boolean isHaveReturn, boolean isgo) {
        this.mContext = context;
        this.mInfo = value;
        this.mFlightListListener = listener;
        this.haveReturn = isHaveReturn;
        this.isArr = isgo;
    }

    @Override
    public int getCount() {
        return mInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Toggles selection: passing a new row selects it, and passing the selected row clears it to
     * -1; both paths redraw the list. Example: with 2 selected, setSelectedTab(2) gives -1, and
     * then setSelectedTab(5) gives 5.
     */
    public void setSelectedTab(int position) {
        if (position != mSelected) {
            mSelected = position;
            notifyDataSetChanged();
        } else if (position == mSelected) {
            mSelected = -1;
            notifyDataSetChanged();
        }
    }

    public int getSelectedTab() {
        return mSelected;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView || null == convertView.getTag()) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.flight_list_item, null);
            holder.list_item_layout = (LinearLayout) convertView
                    .findViewById(R.id.list_item_layout);
            holder.iv_airline_icon = (ImageView) convertView
                    .findViewById(R.id.list_item_iv_airline_icon);
            holder.tv_airline_name = (TextView) convertView
                    .findViewById(R.id.list_item_tv_airline_name);
            holder.tv_model = (TextView) convertView
                    .findViewById(R.id.list_item_tv_model);
            holder.tv_take_off_time = (TextView) convertView
                    .findViewById(R.id.list_item_tv_take_off_time);
            holder.tv_take_off_airport_name = (TextView) convertView
                    .findViewById(R.id.list_item_tv_take_off_airport_name);
            holder.tv_take_off_price = (TextView) convertView
                    .findViewById(R.id.list_item_tv_take_off_price);
            holder.tv_take_off_num = (TextView) convertView
                    .findViewById(R.id.list_item_tv_take_off_num);
            holder.tv_fall_off_time = (TextView) convertView
                    .findViewById(R.id.list_item_tv_fall_off_time);
            holder.tv_fall_off_airport_name = (TextView) convertView
                    .findViewById(R.id.list_item_tv_fall_off_airport_name);
            holder.tv_fall_off_discount = (TextView) convertView
                    .findViewById(R.id.list_item_tv_fall_off_discount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row position is written to the layout tag on every bind, because recycled views move
        // between positions.
        holder.list_item_layout.setTag(position);
        if (mInfo != null) {
            String airline = mInfo.get(position).airline;
            if (Consts.airlineIcons == null) {
                Consts.initAirLineIcons(mContext);
            }
            // A row whose airline code has no icon keeps whatever icon the recycled view last
            // showed.
            Integer res_id = Consts.airlineIcons.get(airline);
            if (null != res_id) {
                holder.iv_airline_icon.setImageResource(res_id);
            }
            holder.tv_airline_name.setText(mInfo.get(position).airlineName
                    + " " + mInfo.get(position).flightNo);
            holder.tv_model.setText(mInfo.get(position).flightModel);
            holder.tv_take_off_time.setText(mInfo.get(position).depTime);
            holder.tv_take_off_airport_name
                    .setText(mInfo.get(position).depPortName);
            // Prices and times are shown as the raw strings from FlightInfo; the remaining count
            // from lExplain gets the suffix 张.
            holder.tv_take_off_price.setText(mInfo.get(position).lPrice);
            holder.tv_take_off_num.setText(mInfo.get(position).lExplain + "张");
            holder.tv_fall_off_time.setText(mInfo.get(position).arrTime);
            holder.tv_fall_off_airport_name
                    .setText(mInfo.get(position).arrPortName);

             // lRebate is a string parsed as a float; a non-numeric value throws
             // NumberFormatException and aborts the bind.
             float lRebate = Float.valueOf(mInfo.get(position).lRebate);
             // A rebate of 1 or more means no discount: lInfo is shown with the full-price suffix
             // 全价 when lCode contains Y, and alone otherwise.
             if (lRebate >= 1 ) {
                 if (mInfo.get(position).lCode.contains("Y")) {
                     holder.tv_fall_off_discount.setText(mInfo.get(position).lInfo + "全价");
                 } else {
                     holder.tv_fall_off_discount.setText(mInfo.get(position).lInfo);                     
                 }
             } else {
                 // Below 1, the rebate is passed as a string together with "10" to
                 // String2Double.mul, and the result is shown with the suffix 折; e.g. 0.75 is sent
                 // as "0.75".
                 String str = String.valueOf(String2Double.mul(String.valueOf(lRebate), "10"));
                 holder.tv_fall_off_discount
                     .setText(mInfo.get(position).lInfo + str + "折");                 
             }

            // The click listener is attached only to the selected row when its seat list is
            // non-empty, and it captures position at bind time.
            if (mSelected == position && mInfo.get(position).seat != null && mInfo.get(position).seat.size() > 0) {
                holder.list_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mFlightListListener) {
                            mFlightListListener.OnLayoutClick(position);
                        }
                    }
                });
            } else {
                // Clearing the listener and clickability stops a recycled row from firing a
                // handler that was set for an earlier position.
                holder.list_item_layout.setOnClickListener(null);
                holder.list_item_layout.setClickable(false);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public LinearLayout list_item_layout;
        public ImageView iv_airline_icon;
        public TextView tv_airline_name;
        public TextView tv_model;
        public TextView tv_take_off_time;
        public TextView tv_take_off_airport_name;
        public TextView tv_take_off_price;
        public TextView tv_take_off_num;
        public TextView tv_fall_off_time;
        public TextView tv_fall_off_airport_name;
        public TextView tv_fall_off_discount;

    }

    /**
     * Callback for a click on the selected row; position is the adapter position.
     */
    public interface IFlightListListener {
        public void OnLayoutClick(int position);
    }
}
