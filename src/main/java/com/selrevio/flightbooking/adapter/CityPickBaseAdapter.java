/*
 * Feeds a list of cities to a list view and narrows it by a typed prefix. queryText runs
 * MyFilter's filtering and publishing directly, and the first run snapshots the current data into
 * mOriginalValues. Later runs filter that snapshot, so a new prefix can both shorten and widen the
 * list. publishResults replaces mData with the result, and setData drops the snapshot so the next
 * query starts from the new list.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.CityInfo;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.utils.HanziToPinyin;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择adapter
 */
public class CityPickBaseAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<CityInfo> mData;
    private MyFilter mFilter;
    private int type;//类型（1为使用城市自带拼音，否则由城市名生成拼音）

    public CityPickBaseAdapter(Context context, List<CityInfo> data,int type) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        this.type = type;
    }

    public void setData(List<CityInfo> data) {
        mData = data;
        // Clearing the snapshot under mLock makes the next performFiltering copy the fresh mData;
        // without it, queries would keep searching the old list.
        synchronized (mLock) {
            mOriginalValues = null;
        }
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public CityInfo getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_pick_item, parent, false);
        }
        CityInfo cInfo = getItem(position);

        ((TextView)convertView.findViewById(R.id.city_text)).setText(cInfo.cityName);

        // The row's tag holds its CityInfo, so a click handler can read the city back from the
        // view.
        convertView.setTag(cInfo);
        return convertView;
    }

    public void queryText(String text) {
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        // Both halves are called directly instead of through Filter.filter, so filtering and the
        // list refresh happen synchronously on the caller's thread.
        mFilter.publishResults(text, mFilter.performFiltering(text));
    }

    public LayoutInflater getInflater(){
        return mInflater;
    }

    private List<CityInfo> mOriginalValues; // Original Values
    private Object mLock = new Object();

    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The snapshot is taken once, from whatever mData holds at the first query;
            // publishResults later overwrites mData, so this copy is what keeps the unfiltered
            // list.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<CityInfo>(mData);
                }
            }

            // A null or empty prefix returns a copy of the whole snapshot, restoring every city.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<CityInfo> list;
                synchronized (mLock) {
                    list = new ArrayList<CityInfo>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = prefix.toString();

                ArrayList<CityInfo> values;
                synchronized (mLock) {
                    values = new ArrayList<CityInfo>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<CityInfo> newValues = new ArrayList<CityInfo>();

                for (int i = 0; i < count; i++) {
                    final CityInfo value = values.get(i);
                    final String cityName = value.cityName;
                    final String cityPinyin;
                    if(type==1){
                        cityPinyin = value.cityPinyin.toLowerCase();
                    }else{
                        cityPinyin = HanziToPinyin.getPinYin(value.cityName).toLowerCase();
                    }

                    // The name is matched case-sensitively. The pinyin is lower-cased but the
                    // prefix is not, so only a lower-case prefix can match it: stored pinyin
                    // "Shanghai" becomes "shanghai", which matches "sh" but not "Sh".
                    if (cityName.startsWith(prefixString) || cityPinyin.startsWith(prefixString)) {
                        // The lower-cased pinyin is written back onto the shared CityInfo, so
                        // matched items keep this value after the query.
                        value.cityPinyin = cityPinyin;
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mData = (List<CityInfo>) results.values;
            // An empty result invalidates the list rather than refreshing it.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
