/*
 * Binds flight notice entries to the same row layout as the flight status list: airline icon,
 * flight number, airports, date, times and a status drawable. A ViewHolder stored in each row's
 * tag caches the views, and icons come from the static map in Consts, which is built on first use.
 * Unlike the status list, rows register no click handler, and the adapter has no setter for
 * replacing its list.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.DynamicFlightInfo;
import com.norvavel.ule.common.travel.domain.DynamicNoticeInfo;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.utils.Consts;
import com.selrevio.flightbooking.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicNoticeAdapter extends BaseAdapter {

	/**
	 * The single-argument constructor starts with an empty list. getCount reads the size directly,
	 * so the list must not be null.
	 */
	private List<DynamicNoticeInfo> datas;
	private Context context;

	public DynamicNoticeAdapter(Context context) {
		this.context = context;
		this.datas = new ArrayList<DynamicNoticeInfo>();
	}

	public DynamicNoticeAdapter(Context context, List<DynamicNoticeInfo> datas) {
		this.context = context;
		this.datas = datas;
	}

	public interface OnItemClick {
		void onClick(View view, DynamicFlightInfo info);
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
		View v = convertView;
		ViewHolder holder = null;
		// A fresh view gets a new holder; a recycled one reuses the holder from its tag.
		if(v==null) {
			v = View.inflate(context, R.layout.dynamic_list_item, null);
			holder = new ViewHolder(v);
			v.setTag(holder);
		}else {
			holder = (ViewHolder) v.getTag();
		}
		final DynamicNoticeInfo dynamicInfo = datas.get(position);
		// The two-character airline code from the flight number, such as "CA" from "CA1234", is
		// the icon map key; codes absent from the map set no image.
		String airline = dynamicInfo.flightno.substring(0, 2);
		// The map is built once on the first bind and shared through Consts with DynamicAdapter.
		if (Consts.airlineIcons == null) {
			Consts.initAirLineIcons(context);
		}
		Integer res_id = Consts.airlineIcons.get(airline);
		if (res_id != null) {
			holder.dynamic_list_icon.setImageResource(res_id);
		}
		
		// Concatenating with "" turns a null field into the text "null".
		holder.dynamic_list_flight_no.setText(""+dynamicInfo.flightno);
		holder.dynamic_list_leave_airport.setText(""+dynamicInfo.from);
		holder.dynamic_list_arrive_airport.setText(""+dynamicInfo.to);
		// Every row shows element 4 of DateUtils.getNowDate(), not a date carried by the notice.
		holder.dynamic_list_date.setText(""+DateUtils.getNowDate()[4]);
		holder.dynamic_list_time.setText(""+dynamicInfo.planTakeofTime+"-"+dynamicInfo.planArriveTime);
		
		// Known status strings map to button backgrounds; any other value sets none.
		if("PLAN".equals(dynamicInfo.status)) {//计划
			holder.dynamic_list_status.setBackgroundResource(R.drawable.dynamic_normal);
		}else if("TAKEOF".equals(dynamicInfo.status)) {//起飞
			holder.dynamic_list_status.setBackgroundResource(R.drawable.dynamic_takeoff);
		}else if("ARRIVED".equals(dynamicInfo.status)) {//到达
			holder.dynamic_list_status.setBackgroundResource(R.drawable.dynamic_arrived);
		}else if("CANCEL".equals(dynamicInfo.status)) {//取消
			holder.dynamic_list_status.setBackgroundResource(R.drawable.dynamic_cancle);
		}else if("DELAY".equals(dynamicInfo.status)) {//延误
			holder.dynamic_list_status.setBackgroundResource(R.drawable.dynamic_delay);
		}else if("NONE".equals(dynamicInfo.status)) {//待定
			holder.dynamic_list_status.setBackgroundResource(R.drawable.dynamic_no);
		}else if("PREPARATION_DROPPINT".equals(dynamicInfo.status)) {//备降
			holder.dynamic_list_status.setBackgroundResource(R.drawable.dynamic_diversion);
		}else if("RETURN".equals(dynamicInfo.status)) {//返航
			holder.dynamic_list_status.setBackgroundResource(R.drawable.dynamic_back);
		}
		
		return v;
	}

	public class ViewHolder {
		public View convertView;
		public ImageView dynamic_list_icon;
		public TextView dynamic_list_flight_no;
		public TextView dynamic_list_leave_airport;
		public TextView dynamic_list_arrive_airport;
		public TextView dynamic_list_date;
		public TextView dynamic_list_time;
		public Button dynamic_list_status;

		public ViewHolder(View convertView) {
			this.convertView = convertView;
			dynamic_list_icon = (ImageView) convertView.findViewById(R.id.dynamic_list_icon);
			dynamic_list_flight_no = (TextView) convertView.findViewById(R.id.dynamic_list_flight_no);
			dynamic_list_leave_airport = (TextView) convertView.findViewById(R.id.dynamic_list_leave_airport);
			dynamic_list_arrive_airport = (TextView) convertView.findViewById(R.id.dynamic_list_arrive_airport);
			dynamic_list_date = (TextView) convertView.findViewById(R.id.dynamic_list_date);
			dynamic_list_time = (TextView) convertView.findViewById(R.id.dynamic_list_time);
			dynamic_list_status = (Button) convertView.findViewById(R.id.dynamic_list_status);
		}
	}

}
