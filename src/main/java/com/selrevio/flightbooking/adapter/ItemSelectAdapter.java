/*
 * Shows strings as selectable dialog rows, keeps one row marked as selected and reports taps
 * through DialogItemListen. The selected index starts at the constructor's default position and
 * changes through setPosition or a tap. setData and setPosition both redraw through UpdateAdapter.
 * A tap only records the row in selectposition and calls the listener; it does not redraw by
 * itself.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.ule.api.base.util.UleLog;
import com.selrevio.flightbooking.R;

import java.util.List;

public class ItemSelectAdapter extends BaseAdapter{

	private final String TAG = "ItemSelectAdapter";
	private Context context;
	public List<String> list;// 数据源
	/**
	 * Index whose text and icon are drawn in the selected state; a value outside the list
	 * highlights no row.
	 */
	public int selectposition;
	public DialogItemListen mDialogItemListen;
	
	
	public interface DialogItemListen{
		/***
		 * 点击item回调
		 * @param selectPosition 选中的位置
		 */
		public void DialogItem(int selectPosition);
	}
	
	public ItemSelectAdapter(){
	}
	
	public ItemSelectAdapter(Context context,List<String> list,int defaultpositon,DialogItemListen mDialogItemListen){
		this.context=context;
		this.list=list;
		this.mDialogItemListen=mDialogItemListen;
		this.selectposition=defaultpositon;
	}
	
	
	public void setData(List<String> list){
		this.list=list;
		UpdateAdapter();
	}
	
	public void setPosition(int selectposition){
		this.selectposition=selectposition;
		UpdateAdapter();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_select_item, null);
			holder.dialog_linearlayout=(LinearLayout)convertView.findViewById(R.id.dialog_linearlayout);
			holder.select_text = (TextView)convertView.findViewById(R.id.select_text);
			holder.icon_img=(ImageView)convertView.findViewById(R.id.icon_img);
			convertView.setTag(holder);
		}
		
		holder.select_text.setText(list.get(position));
		
		// A fresh listener is attached on every bind, so the captured position always matches the
		// row this recycled view now shows.
		holder.dialog_linearlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UleLog.debug(TAG, "=========onClick==============");
				selectposition=position;
				// The listener is called without a null check, so it must be supplied before any
				// row can be tapped.
				mDialogItemListen.DialogItem(selectposition);
			}
		});
		
		
		// Both branches set the selected state on the text and the icon, so a recycled row drops a
		// stale selection.
		if(selectposition==position){
			holder.select_text.setSelected(true);
			holder.icon_img.setSelected(true);
		}else{
			holder.select_text.setSelected(false);
			holder.icon_img.setSelected(false);
		}
		
		return convertView;
	}
	
	public final class ViewHolder {
		public LinearLayout dialog_linearlayout;
		public TextView select_text;
		public ImageView icon_img;
	}

	/**
	 * Thin wrapper over notifyDataSetChanged; setData and setPosition use it.
	 */
	public void UpdateAdapter() {
		super.notifyDataSetChanged();
	}
}
