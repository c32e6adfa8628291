/*
 * Lists seat classes with their adult price and marks at most one chosen row, kept in
 * chosedPosition (-1 means none). setData swaps the list and setChosedPosition moves the mark,
 * each followed by a redraw. No holder is kept, so every bind looks its child views up again.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.Seat;
import com.selrevio.flightbooking.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 选择航班舱位适配器
 */
public class SpacePickAdapter extends BaseAdapter {

    private List<Seat> datas;
    private Context context;
    /**
     * -1 matches no row, so nothing is marked until setChosedPosition is called.
     */
    private int chosedPosition = -1;

    public SpacePickAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<Seat>();
    }

    /**
     * Uses the given list directly; a null list would fail as soon as getCount is called.
     */
    public SpacePickAdapter(Context context, List<Seat> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setData(List<Seat> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void setChosedPosition(int chosedPosition) {
        this.chosedPosition = chosedPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no view is supplied; a recycled view has the same layout, so the
        // lookups below still find their children.
        if (null == convertView)
            convertView = LayoutInflater.from(context).inflate(R.layout.space_item_select_layout, null);
        
        final TextView tv_ItemText = (TextView) convertView.findViewById(R.id.select_text);
        tv_ItemText.setText(datas.get(position).spaceInfo);

        final TextView tv_Price = (TextView) convertView.findViewById(R.id.seat_price);
        // The price text is the currency character followed by the seat's adult value.
        tv_Price.setText(context.getString(R.string.RMB_character) + datas.get(position).adult);

        ImageView choseImg = (ImageView) convertView.findViewById(R.id.icon_img);
        // Both branches set the icon's visibility and both colours, so recycled rows never keep a
        // stale mark; INVISIBLE keeps the icon's space so the text stays aligned.
        if (chosedPosition == position) {
            choseImg.setVisibility(View.VISIBLE);
            tv_ItemText.setTextColor(context.getResources().getColor(R.color.item_choiced_text_color));
            tv_Price.setTextColor(context.getResources().getColor(R.color.item_choiced_text_color));
        } else {
            choseImg.setVisibility(View.INVISIBLE);
            tv_ItemText.setTextColor(context.getResources().getColor(R.color.item_unchoiced_text_color));
            tv_Price.setTextColor(context.getResources().getColor(R.color.item_unchoiced_text_color));
        }
        return convertView;
    }
}
