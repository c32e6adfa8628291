/*
 * Presents an airport picker whose rows are the hot airports first, followed by all other airports
 * sorted by pinyin name. setData sorts the list and builds mAlphaIndex, which maps '#' to the
 * start of the hot block and each first pinyin letter to the adapter position of its first
 * airport. getView uses that map to decide which rows show a section header, and
 * getPositionForSection uses it to answer SideBar letters. The entry matching the string given to
 * setDefaultCity is marked with an icon and a selected state.
 */
package com.selrevio.flightbooking.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norvavel.ule.common.travel.domain.LoadAirportListInfo;
import com.norvavel.ule.common.travel.domain.LoadAirportListModle;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.ui.SideBar;
import com.selrevio.flightbooking.utils.ValueUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class FlightAirportAdapter extends BaseAdapter implements SectionIndexer {
    private static final String TAG = FlightAirportAdapter.class.getSimpleName();
    private static final String hotValue = "热门城市";
    private static final Character hotKey = '#';
    private LoadAirportListModle mData;
    private HashMap<Character, Integer> mAlphaIndex;
    private LayoutInflater mInflater;
    /**
     * Orders by airportNamePy using String.compareTo, so entries that share a first letter end up
     * next to each other, which the letter index depends on.
     */
    private Comparator<LoadAirportListInfo> airportComparator = new Comparator<LoadAirportListInfo>() {

        public int compare(LoadAirportListInfo o1,
                LoadAirportListInfo o2) {
            String s1 = o1.airportNamePy;
            String s2 = o2.airportNamePy;

            return s1.compareTo(s2);
        }
    };
    /**
     * Holds cityName + airportName of the entry to highlight; getView compares it by string
     * equality.
     */
    private String mDefalut;

    public FlightAirportAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(LoadAirportListModle data) {
        if(null != data) {
            mData = data;

            // Sorts the caller's list in place, so the model passed in is reordered.
            Collections.sort(data.airportList, airportComparator);
            mAlphaIndex = new HashMap<Character, Integer>();

            int hotNum = data.hotAirports.size();
            if(hotNum > 0) {
                // The hot block starts at position 0 and gets an index entry only when it is
                // non-empty.
                mAlphaIndex.put(hotKey, 0);
            }
            int num = data.airportList.size();
            for (int i = 0; i < num; i++) {
                String airportNamePy = data.airportList.get(i).airportNamePy;
                if(ValueUtils.isStrNotEmpty(airportNamePy)) {
                    Character index = airportNamePy.charAt(0);
                    if (!mAlphaIndex.containsKey(index)) {
                        // Positions are offset by the hot count because the sorted airports follow
                        // the hot block, and the first airport for each letter wins. Example: 3
                        // hot airports and a sorted list [baotou, beijing, chengdu] give b→3 and
                        // c→5.
                        mAlphaIndex.put(index, hotNum + i);
                    }
                }
            }
        }           
    }

    public void setDefaultCity(String value) {
        mDefalut = value;
    }

    @Override
    public int getCount() {
        return mData!=null? mData.hotAirports.size() + mData.airportList.size() : 0;
    }

    @Override
    public LoadAirportListInfo getItem(int position) {
        if(mData==null) {
            return null;
        }
        int hotSize = mData.hotAirports.size();
        // Positions below the hot count map into hotAirports and the rest into airportList shifted
        // down; e.g. with 3 hot airports, position 4 is airportList index 1.
        return position < hotSize ? mData.hotAirports.get(position)
                : mData.airportList.get(position - hotSize);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Rows are reused without a holder, so the child views are looked up again on every bind.
        if (convertView == null) {
             view = mInflater.inflate(R.layout.item_sortlist, parent, false);
        }else{
            view = convertView;
        }
        TextView sortlist_catalog = (TextView) view.findViewById(R.id.sortlist_catalog);
        TextView sortlist_title = (TextView) view.findViewById(R.id.sortlist_title);
        View sortlist_layout = (View) view.findViewById(R.id.sortlist_layout);
        View sortlist_icon = (View) view.findViewById(R.id.sortlist_icon);
        
        LoadAirportListInfo data = getItem(position);

        Integer hotIndex = mAlphaIndex.get(hotKey);
        String airportNamePy = data.airportNamePy;
        // index is the first position of this row's letter; it stays null when the pinyin name is
        // empty, so such a row never gets a letter header.
        Integer index = null;
        if(ValueUtils.isStrNotEmpty(airportNamePy)) {
            index = mAlphaIndex.get(data.airportNamePy.charAt(0));
        }

        // Show a section header on the first item of the hot list and of each letter
        if(hotIndex != null && hotIndex == position) {            
            sortlist_catalog.setVisibility(View.VISIBLE);       
            sortlist_layout.setVisibility(View.VISIBLE);
            sortlist_catalog.setText(hotValue);
            sortlist_title.setText(data.cityName + data.airportName);
        } else if (null != index && index == position) {
            sortlist_catalog.setVisibility(View.VISIBLE);       
            sortlist_layout.setVisibility(View.VISIBLE);
            sortlist_catalog.setText(String.valueOf(data.airportNamePy.charAt(0)).toUpperCase());
            sortlist_title.setText(data.cityName + data.airportName);   
        } else {
            // Only the catalog text is hidden here; sortlist_layout keeps whatever visibility it
            // had before.
            sortlist_catalog.setVisibility(View.GONE);
            sortlist_title.setText(data.cityName + data.airportName);
        }

        if((data.cityName + data.airportName).equals(mDefalut)) {
            sortlist_icon.setVisibility(View.VISIBLE);
            sortlist_layout.setSelected(true);
        } else {
            sortlist_icon.setVisibility(View.GONE);
            sortlist_layout.setSelected(false);
        }

        // The row's tag carries its LoadAirportListInfo, so code holding the view can read the
        // item back.
        view.setTag(data);

        return view;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Section numbers index SideBar.mData; section 0 is treated as the hot block and answered
        // from the '#' entry, whatever its label.
        String mChars = SideBar.mData[section];
        mChars = mChars.toLowerCase();
        if(section == 0) {
            Integer hot = mAlphaIndex.get(hotKey);
            return hot != null ? hot : -1;
        } else if(mChars != null && mChars.length() > 0){
            // Looks up the lowercased first character of the label, e.g. "B" becomes 'b'; -1 means
            // no airport starts with that letter.
            Integer i = mAlphaIndex.get(mChars.charAt(0));
            if(i != null) {
                return i;
            } else {
                return  -1;
            }
        } else {
            return  -1;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

}
