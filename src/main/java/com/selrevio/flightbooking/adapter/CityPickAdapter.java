/*
 * Feeds a city picker list made of three stacked parts: recent cities read from stored
 * preferences, the hot city list, and all cities sorted by pinyin. setData must be called before
 * rows are drawn. It sorts the cities and builds mAlphaIndex, which holds the first row of each
 * section. getView uses that map to show section titles, and getPositionForSection uses it to jump
 * from a side bar entry. Until setData runs, getCount is 0. The row whose name equals the default
 * city is marked as selected.
 */
package com.selrevio.flightbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.AllCityInfoViewModle;
import com.norvavel.ule.common.travel.domain.CityInfo;
import com.selrevio.flightbooking.App;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.ui.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CityPickAdapter extends BaseAdapter implements SectionIndexer{
    private final static String historyValue = "历史城市";
    private final static String hotValue = "热门城市";

    /**
     * Keys for the history and hot sections, stored alongside the pinyin initials in mAlphaIndex.
     */
    private final static Character hotKey = '#';
    private final static Character historyKey = '$';

    private String mDefalut;
    private boolean mStartQuery;
    private LayoutInflater mInflater;
    private AllCityInfoViewModle mData;
    private List<CityInfo> historyData = new ArrayList<CityInfo>();
    /**
     * Maps a section key to the first list position of that section. Only the first occurrence of
     * each key is kept.
     */
    private HashMap<Character, Integer> mAlphaIndex;

    private Comparator<CityInfo> aplhaComparator = new Comparator<CityInfo>() {
        @Override
        public int compare(CityInfo lhs, CityInfo rhs) {
            return lhs.cityPinyin.compareTo(rhs.cityPinyin);
        }
    };

    /**
     * A v of 1 reads the flight history keys, and any other value reads the hotel keys, but city
     * ids are attached only when v is 2. The stored values are @-joined lists read as parallel
     * arrays, so the name, pinyin and id lists must be the same length.
     */
    public CityPickAdapter(Context context, App app, int v) {
        mInflater = LayoutInflater.from(context);

        String[] temp;
        String[] tempPinyin;
        String[] tempId = null;
        if(v == 1) {
            temp = app.getSharedPreferences("FlightHistoryCity8").split("@");
            tempPinyin = app.getSharedPreferences("FlightHistoryCity8Pinyin").split("@");
        }
        else {
            temp = app.getSharedPreferences("HotelHistoryCity8").split("@");
            tempPinyin = app.getSharedPreferences("HotelHistoryCity8Pinyin").split("@");
            tempId = app.getSharedPreferences("HotelHistoryCity8Id").split("@");
        }
        // An empty stored string splits into a single empty element, which means there is no
        // history.
        if(!temp[0].equals("")) {
            // Walks the stored list backwards, so the last stored city becomes the first history
            // row.
            for(int i = temp.length - 1; i >= 0; i--) {
                CityInfo cityinfo = new CityInfo();
                cityinfo.cityName = temp[i];
                cityinfo.cityPinyin = tempPinyin[i];
                if(v == 2)
                    cityinfo.cityId = tempId[i];
                historyData.add(cityinfo);
            }
        }
    }
    
    public void setData(AllCityInfoViewModle data) {
        if (data != null) {
            mData = data;
            // Sorts the caller's list in place by pinyin, using case-sensitive String order.
            Collections.sort(mData.cityInfo, aplhaComparator);
            mAlphaIndex = new HashMap<Character, Integer>();
            int historyNum = historyData.size();
            if (historyNum > 0) {
                mAlphaIndex.put(historyKey, 0);
            }
            int hotNum = data.hotInfo.size();
            if (hotNum > 0) {
                // Positions follow the list order: history first, then hot, then the sorted
                // cities.
                mAlphaIndex.put(hotKey, historyNum + 0);
            }
            
            int num = mData.cityInfo.size();
            // Example: with two history and three hot cities, and sorted pinyin baoding, beijing,
            // changsha, b maps to 5 and c maps to 7, while beijing gets no entry of its own.
            for (int i = 0; i < num; i++) {
                Character index = mData.cityInfo.get(i).cityPinyin.charAt(0);
                if (!mAlphaIndex.containsKey(index)) {
                    mAlphaIndex.put(index, historyNum + hotNum + i);
                }
            }
        }
    }
    
    public void setDefaultCity(String name) {
        mDefalut = name;
    }
    
    @Override
    public int getCount() {
        return mData != null ? historyData.size() + mData.hotInfo.size() + mData.cityInfo.size() : 0;
    }
    
    @Override
    public CityInfo getItem(int position) {
        if (mData == null) {
            return null;
        } else {
            int historySize = historyData.size();
            int hotSize = mData.hotInfo.size();
            // Example with two history and three hot cities: position 1 is history item 1,
            // position 4 is hot item 2, and position 6 is city item 1.
            return (position < historySize) ? historyData.get(position) : ((position < (historySize + hotSize)) ? 
                    mData.hotInfo.get(position - historySize) : mData.cityInfo.get(position - hotSize - historySize));
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as is. The title, the item_xuxian divider and the icon state
        // are set again for each position below.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.city_pick_item, parent, false);
        }
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView cityText = (TextView) view.findViewById(R.id.city_text);
        View cityLayout = view.findViewById(R.id.business_btn);
        View icon = view.findViewById(R.id.icon1);
        View item_xuxian = view.findViewById(R.id.item_xuxian);
        
        item_xuxian.setVisibility(View.VISIBLE);
        CityInfo info = this.getItem(position);
        
        // first position of each section; such a row shows the section title
        Integer historyStartIndex = mAlphaIndex.get(historyKey);
        Integer hotStartIndex = mAlphaIndex.get(hotKey);
        Integer alphaStartIndex = mAlphaIndex.get(info.cityPinyin.charAt(0));
        // The history and hot starts are tested first. A letter position can never equal either of
        // them, because letter positions start after both sections.
        if (historyStartIndex != null && historyStartIndex == position) {
            title.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.VISIBLE);
            title.setText(historyValue);
            cityText.setText(info.cityName);
            item_xuxian.setVisibility(View.GONE);
        } else if (hotStartIndex != null && hotStartIndex == position) {
            title.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.VISIBLE);
            title.setText(hotValue);
            cityText.setText(info.cityName);
            item_xuxian.setVisibility(View.GONE);
        } else if (alphaStartIndex != null && alphaStartIndex == position) {
            title.setVisibility(View.VISIBLE);
            cityLayout.setVisibility(View.VISIBLE);
            title.setText(String.valueOf(info.cityPinyin.charAt(0)).toUpperCase());
            cityText.setText(info.cityName);
            item_xuxian.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.GONE);
            cityText.setText(info.cityName);
        }

        // Matching is by name, so every row with that name, for example one in history and one in
        // the full list, gets the icon.
        if(info.cityName.equals(mDefalut)) {
            icon.setVisibility(View.VISIBLE);
            cityText.setSelected(true);
        }else {
            icon.setVisibility(View.GONE);
            cityText.setSelected(false);
        }
        
        view.setTag(info);
        return view;
    }
    
    @Override
    public Object[] getSections() {
        return null;
    }
    @Override
    public int getPositionForSection(int section) {
        int index = -1;
        if (mAlphaIndex != null) {
            // section indexes the SideBar entries. Section 0 jumps to the hot section if there is
            // one. Any other section jumps by the entry's first character, which must equal a
            // pinyin initial exactly, including case. The result is -1 when nothing matches or
            // setData has not run.
            String se = SideBar.mData[section];
            if (section == 0) {
                Integer hot = mAlphaIndex.get(hotKey);
                if (hot != null) {
                    index = hot;
                }
            } else if (se != null && se.length() > 0) {
                Integer i = mAlphaIndex.get(se.charAt(0));
                if (i != null) {
                    index = i;
                }
            }
        }
        return index;
    }
    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
