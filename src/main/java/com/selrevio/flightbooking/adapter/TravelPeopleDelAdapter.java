/*
 * Lists the chosen passengers with name, passenger type, certificate number and insurance count,
 * and gives each row a delete button. A delete removes the entry from the passenger list, and from
 * the parallel insurance-count list when there is one, then reports the position to
 * DelItemListener; the adapter does not redraw at that point. setData replaces both lists and
 * redraws. Passenger type labels come from Consts.clientType, which is filled on first use.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.travel.domain.ClientInfo;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.utils.Consts;

import java.util.List;

public class TravelPeopleDelAdapter extends BaseAdapter{

	private final String TAG = "TravelPeopleDelAdapter";
	private Context context;
	private DelItemListener mDelItemListener;
	private List<ClientInfo> list;// 数据源
	/**
	 * Insurance counts matched to list by index; when it is null, every row shows 1.
	 */
	private List<Integer> insuranceNumList;
	
	public interface DelItemListener{
		/***
		 * 点击item回调
		 * @param DelPosition 要删除的位置
		 */
		public void DelItemClick(int DelPosition);
	}
	
	public TravelPeopleDelAdapter(){
	}
	
	public TravelPeopleDelAdapter(Context context,List<ClientInfo> list,DelItemListener mDelItemListener){
		this.context=context;
		this.list=list;
		this.mDelItemListener=mDelItemListener;
		// Starts without counts until setData supplies them.
		this.insuranceNumList = null;
	}
	
	
	public void setData(List<ClientInfo> list,List<Integer> insuranceNumList){
		this.list=list;
		this.insuranceNumList = insuranceNumList;
		UpdateAdapter();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_del_travelpeople_item, null);
			holder.tpdelImageView=(ImageView)convertView.findViewById(R.id.travelpeople_del_imgbtn);
			holder.tpnameTextView = (TextView)convertView.findViewById(R.id.travelpeople_name_text);
			holder.tpIDCardTextView = (TextView)convertView.findViewById(R.id.travelpeople_IDCard_text);
			holder.tpinsuranceTextView = (TextView)convertView.findViewById(R.id.travelpeople_insurance_text);
			convertView.setTag(holder);
		}
		
		UleLog.debug(TAG, "getView-------------list.size()-------------"+list.size());
		
		// The listener is rebuilt on every bind so that position refers to the row now shown.
		// Removing the same position from both lists keeps them aligned.
		holder.tpdelImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list.remove(position);
				if (insuranceNumList != null) {
					insuranceNumList.remove(position);
				}
				if(mDelItemListener!=null){
					mDelItemListener.DelItemClick(position);
				}
			}
		});
		
        // Fills the shared type map before its first lookup if it has not been filled yet.
        if (Consts.clientType == null) {
            Consts.initClientTypes();
        }
		// Shows the name followed by the passenger type label in parentheses, looked up by the
		// entry's type.
		holder.tpnameTextView.setText(list.get(position).cstmName + "  (" + Consts.clientType.get(list.get(position).type) + ")");// 附加旅客类型
		holder.tpIDCardTextView.setText(list.get(position).certNo);
        // Counts are used only when both lists have the same length; otherwise the row shows the
        // default 1 instead of a count from another row.
        if (insuranceNumList != null && insuranceNumList.size() == list.size()) {
            holder.tpinsuranceTextView.setText("" + String.valueOf(insuranceNumList.get(position)));
        } else {
            holder.tpinsuranceTextView.setText("1");
        }

		
		return convertView;
	}
	
	public final class ViewHolder {
		public ImageView tpdelImageView;
		public TextView tpnameTextView;
		public TextView tpIDCardTextView;
		public TextView tpinsuranceTextView;
	}

	/**
	 * Wraps notifyDataSetChanged; setData calls it after swapping the lists.
	 */
	public void UpdateAdapter() {
		super.notifyDataSetChanged();
	}
}
