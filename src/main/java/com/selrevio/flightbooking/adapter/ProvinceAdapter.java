package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/***
 * 省、市、区选择列表（ProvinceDialog），行点击交给对话框的 OnItemClickListener
 */
public class ProvinceAdapter extends ItemSelectAdapter {

	public ProvinceAdapter(Context context) {
		this(context, new ArrayList<String>());
	}

	public ProvinceAdapter(Context context, List<String> list) {
		super(context, list, -1, null);
	}

	public void setprovincePosition(int position) {
		setPosition(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.dialog_linearlayout.setOnClickListener(null);
		holder.dialog_linearlayout.setClickable(false);
		return view;
	}
}
