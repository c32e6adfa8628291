/*
 * Shows airports in a plain list and narrows it to entries whose city name, airport name or pinyin
 * name starts with a typed query. queryText runs AirportFilter's performFiltering and then
 * publishResults directly, replacing mList with the filtered list and notifying observers. The
 * first query snapshots mList into mOriginalValues, and every later query filters that snapshot
 * rather than the current list.
 */
package com.selrevio.flightbooking.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.LoadAirportListInfo;
import com.selrevio.flightbooking.R;

import java.util.ArrayList;
import java.util.List;

public class FlightAirportBaseAdapter extends BaseAdapter{
    private static final String TAG = FlightAirportBaseAdapter.class.getSimpleName();
    /**
     * Snapshot of the full list, taken on the first query; setData does not refresh it.
     */
    private List<LoadAirportListInfo> mOriginalValues;
    private AirportFilter mFilter;
    private List<LoadAirportListInfo> mList;
    /**
     * Guards the copies made into and out of mOriginalValues.
     */
    private Object mLock = new Object();  
    private LayoutInflater mInflater;
    public FlightAirportBaseAdapter(Context context, List<LoadAirportListInfo> data) {
        mInflater = LayoutInflater.from(context);
        mList = data;
    }
    
    public void setData(List<LoadAirportListInfo> data) {
        // Replaces the shown list but sends no change notification.
        mList = data;
    }

    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    public LoadAirportListInfo getItem(int position) {
        return mList!=null? mList.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
             view = mInflater.inflate(R.layout.item_sortlist, parent, false);
        }else{
            view = convertView;
        }

        LoadAirportListInfo data = getItem(position);
        
        TextView sortlist_title = (TextView) view.findViewById(R.id.sortlist_title);
        
        // Only the title is set; the other views in item_sortlist keep their inflated state.
        sortlist_title.setText(data.cityName + data.airportName);
        view.setTag(data);

        return view;
    }

    // Filters synchronously on the calling thread
    public void queryText(String queryText) {
        if(mFilter == null){
            mFilter = new AirportFilter();
        }
        // The filter object is created once and reused for every later query, and its result goes
        // straight into publishResults.
        mFilter.publishResults(queryText, mFilter.performFiltering(queryText));
    }

    private class AirportFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (mOriginalValues == null) {
                synchronized (mLock) {   
                    mOriginalValues = new ArrayList<LoadAirportListInfo>(mList);   
                }   
            }   
            // A null or empty query restores a copy of the full snapshot.
            if (prefix == null || prefix.length() == 0) {  
                List<LoadAirportListInfo> list;   
                synchronized (mLock) {   
                    list = new ArrayList<LoadAirportListInfo>(mOriginalValues);   
                }   
                results.values = list;   
                results.count = list.size();   
             } else{
                 String prefixString = prefix.toString();  
                 List<LoadAirportListInfo> values;  
                 synchronized (mLock) {   
                     values = new ArrayList<LoadAirportListInfo>(mOriginalValues);  
                 }   
                 final int count = values.size();  
                 final ArrayList<LoadAirportListInfo> newValues = new ArrayList<LoadAirportListInfo>();  
                 for (int i = 0; i < count; i++) { 
                     LoadAirportListInfo value = values.get(i);  
                     String cityname = value.cityName; 
                     String itemname = value.airportName;   
                     String itemnamePY = value.airportNamePy; 
  
                     // Matching is a case-sensitive prefix test on each of the three names; e.g.
                     // the query "bei" matches a pinyin name "beijing" but not "Beijing".
                     if (cityname.startsWith(prefixString) || itemname.startsWith(prefixString) || itemnamePY.startsWith(prefixString)) {  
                         newValues.add(value);   
                     }
                 }   
                 results.values = newValues;   
                 results.count = newValues.size();   
              }
              return results;   
        }  
  
        @Override
        protected void publishResults(CharSequence constraint,
                FilterResults results) {
            // mList becomes the filtered copy, so getCount and getItem see only the matches until
            // the next query.
            mList = (List<LoadAirportListInfo>)results.values;   
            // When there are no matches, observers are told the data is invalid rather than
            // changed.
            if (results.count > 0) {   
                notifyDataSetChanged();   
            } else {   
                notifyDataSetInvalidated();   
            }   
        }     
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }  
    
}
