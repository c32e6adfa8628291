/*
 * Binds a list of HotelRoomInfo to hotel room rows and reuses each row's ViewHolder through the
 * view tag. getView fills the picture, name, sale icon, area, bed type, breakfast, price and
 * reserve button from the room at the given position. It tags the picture and the reserve button
 * with that position, so the one OnClickListener passed in can tell the rows apart. persistShow is
 * fixed at construction and hides or shows the hotel_item_danbao label for every row.
 */
package com.selrevio.flightbooking.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.HotelRoomInfo;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.ui.component.image.ImageViewEx;
import com.selrevio.flightbooking.ui.component.image.imagataskbase;
import com.selrevio.flightbooking.utils.ValueUtils;

import java.util.List;

public class HotelRoomAdapter extends BaseAdapter {

	private Context mContext;
	private List<HotelRoomInfo> rooms;
	/**
	 * One listener is shared by the picture and the reserve button of every row, and it tells rows
	 * apart by the clicked view's tag.
	 */
	private OnClickListener listenner;
	private boolean persistShow;
	
	public HotelRoomAdapter(Context mContext , List<HotelRoomInfo> rooms,OnClickListener listenner ,boolean persistShow) {
		super();
		this.mContext = mContext;
		this.rooms = rooms;
		this.listenner = listenner;
		this.persistShow = persistShow;
	}

	
	@Override
	public int getCount() {
		// rooms must be non-null, and the list's current size sets the row count.
		return rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id follows the slot rather than the room when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row that has no ViewHolder tag is treated like no row at all, and a fresh
		// layout is inflated.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {			
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hotel_room, null) ;
			
			holder.hotel_item_pic = (ImageViewEx) convertView.findViewById(R.id.hotel_item_pic);
			holder.hotel_item_name  = (TextView) convertView.findViewById(R.id.hotel_item_name);
			holder.hotel_item_special_icon  = (ImageView) convertView.findViewById(R.id.hotel_item_special_icon);
			holder.hotel_item_danbao  = (TextView) convertView.findViewById(R.id.hotel_item_danbao);
			holder.hotel_item_area = (TextView) convertView.findViewById(R.id.hotel_item_area);			
			holder.hotel_item_bed_type = (TextView) convertView.findViewById(R.id.hotel_item_bed_type);
			holder.hotel_item_breakfast  = (TextView) convertView.findViewById(R.id.hotel_item_breakfast);
			holder.hotel_item_price  = (TextView) convertView.findViewById(R.id.hotel_item_price);
			holder.hotel_item_reserve  = (Button) convertView.findViewById(R.id.hotel_item_reserve);
			
			
			convertView.setTag(holder);
		}
		
		HotelRoomInfo room = rooms.get(position) ;
		
		// The HD image wins over roomImg; when both are empty, no image URL is set during this
		// bind.
		if(ValueUtils.isStrNotEmpty(room.roomImgHD)){
			holder.hotel_item_pic.SetRemoteImgUrl(room.roomImgHD, imagataskbase.ImageType.O);
		} else if(ValueUtils.isStrNotEmpty(room.roomImg)){
			holder.hotel_item_pic.SetRemoteImgUrl(room.roomImg, imagataskbase.ImageType.O);
		}
		// Concatenating with "" turns a null roomName into the text "null" instead of throwing.
		holder.hotel_item_name.setText(""+room.roomName);
		if(room.lastMinuteSale){
			holder.hotel_item_special_icon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so the row does not shift between
			// sale and normal rooms.
			holder.hotel_item_special_icon.setVisibility(View.INVISIBLE);
		}
		if(persistShow){
			holder.hotel_item_danbao.setVisibility(View.GONE);
		} else {
			holder.hotel_item_danbao.setVisibility(View.VISIBLE);
			holder.hotel_item_danbao.setTextColor(Color.BLUE);
		}
		// Example: a roomArea of 25 shows as "面积：25m²".
		holder.hotel_item_area.setText("面积："+room.roomArea+"m²");
		holder.hotel_item_bed_type.setText("床型："+room.bedTypeName);
		holder.hotel_item_breakfast.setText(""+room.breakfast);
		holder.hotel_item_price.setText("￥"+room.averageRate);
		
		// Tags are reset on every bind because a recycled row may still carry an older position.
		holder.hotel_item_pic.setTag(position);
		holder.hotel_item_pic.setOnClickListener(listenner);
		
		
		// The button keeps the same click listener in both cases, so the listener also receives
		// clicks for rooms that show "已订完".
		if(room.saleStatus){
			holder.hotel_item_reserve.setBackgroundResource(R.drawable.green_btn_click_selector);
			holder.hotel_item_reserve.setText("预订");
		} else {
			holder.hotel_item_reserve.setBackgroundResource(R.color.flight_text_gray);
			holder.hotel_item_reserve.setText("已订完");
		}
		holder.hotel_item_reserve.setTag(position);
		holder.hotel_item_reserve.setOnClickListener(listenner);
		
		return convertView;
	}
	
	/**
	 * Per-row view cache stored in the row's tag; it is filled once on inflation, so findViewById
	 * runs only for new rows.
	 */
	public class ViewHolder {
		public ImageViewEx hotel_item_pic;
		public TextView hotel_item_name,hotel_item_area,hotel_item_bed_type,hotel_item_breakfast,hotel_item_danbao,hotel_item_price;
		public ImageView hotel_item_special_icon;
		public Button hotel_item_reserve;
	}

}
