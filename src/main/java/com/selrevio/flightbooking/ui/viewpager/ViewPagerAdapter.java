package com.selrevio.flightbooking.ui.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;

/***
 * 酒店图片翻页：每页一个 ViewPagerItemView，移出时回收图片，再次显示时重新加载
 */
public class ViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private JSONArray mJsonArray;
	private View.OnClickListener mListener;
	private SparseArray<ViewPagerItemView> mItemViews = new SparseArray<ViewPagerItemView>();

	public ViewPagerAdapter(Context context, JSONArray data, View.OnClickListener listener) {
		mContext = context;
		mJsonArray = data;
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mJsonArray.length();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewPagerItemView itemView = mItemViews.get(position);
		if (itemView == null) {
			itemView = new ViewPagerItemView(mContext, mListener);
			itemView.setData(mJsonArray.optJSONObject(position));
			mItemViews.put(position, itemView);
		} else {
			itemView.reload();
		}
		container.addView(itemView);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPagerItemView itemView = (ViewPagerItemView) object;
		itemView.recycle();
		container.removeView(itemView);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
