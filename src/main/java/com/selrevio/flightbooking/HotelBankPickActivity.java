/*
 * Lets the user pick a bank from a sectioned, searchable list and returns the choice to the
 * caller. The hot, main and overseas bank lists live in static Consts fields; each is loaded and
 * sorted only when still null. BankPickAdapter shows history, hot, main and overseas banks in that
 * order, and mAlphaIndex maps section keys to the first row of each section so the SideBar can
 * jump to it. Typing a query swaps in bankSearchAdapter, which filters the main and overseas banks
 * by name or pinyin prefix. A tap moves the bank to the front of the per-user history, returns it
 * and finishes; onPause then serializes the history into shared preferences.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norvavel.ule.api.base.util.UleLog;
import com.selrevio.flightbooking.ui.SideBar;
import com.selrevio.flightbooking.utils.Consts;
import com.selrevio.flightbooking.utils.HanziToPinyin;
import com.selrevio.flightbooking.utils.UtilTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class HotelBankPickActivity extends BaseActivity{
	
	public static final String TAG = HotelBankPickActivity.class.getSimpleName();
	/**
	 * Extra key under which the picked bank name is returned with RESULT_OK.
	 */
	public static final String PICKED_BANK_KEY = "picked_bank_key";	// 返回给调用该Activity的结果key
	public static final String HISTROY_BANK_KEY = "history_bank_key";
	
	private final static String hotValue = "热门银行";
	private final static String historyValue = "历史银行";
	private final static String overseasValue = "境外银行";
	/**
	 * These three characters serve as section keys in mAlphaIndex, next to the pinyin first
	 * characters of the main bank list.
	 */
	private final static Character hotKey = '#';
	private final static Character historyKey = '$';
	private final static Character overseasKey = '{';
	/**
	 * Most recent pick first; loaded per user in initHistoryData and saved in onPause.
	 */
	LinkedList<String> historyData;		// 用户选择的历史银行
	EditText etQuery;
	ListView listView;
	LayoutInflater mInflater;
	BankPickAdapter pickAdapter;
	bankSearchAdapter searchAdapter;
	SideBar sideBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
		setContentView(R.layout.city_pick_layout);
		app = (App) getApplication();
		requestTitleBar().setTitle("银行列表");
		
		// initData must run before initView, because the adapter constructor reads the sizes of
		// the Consts lists and would fail on a null list.
		initData();
		initView();
	}
	
	/**
	 * Orders bank names by their getPinYin strings rather than their raw text, so the letter
	 * sections of the main list form contiguous runs.
	 */
	private Comparator<String> aplhaComparator = new Comparator<String>() {
		@Override
		public int compare(String lhs, String rhs) {
			return HanziToPinyin.getPinYin(lhs).compareTo(HanziToPinyin.getPinYin(rhs));
		}
	};
	
	private void initData(){
		Log.e(TAG, System.currentTimeMillis()+"开始");
		// 初始化热门银行数据
		if (Consts.hotelHotBankList == null) {
			// The Consts lists are static, so loading and sorting happen once while they stay
			// non-null, and later openings reuse the sorted lists.
			Consts.initHotelHotBankList(this);
			Collections.sort(Consts.hotelHotBankList, aplhaComparator);
		}
		Log.e(TAG, System.currentTimeMillis()+"1");
		// 初始化银行数据
		if(Consts.hotelBankList == null){
			Consts.initHotelBankList(this);
			Collections.sort(Consts.hotelBankList, aplhaComparator);
		}
		Log.e(TAG, System.currentTimeMillis()+"2");
		// 初始化境外银行数据
		if (Consts.hotelOverseasBankList == null) {
			Consts.initHotelOverseasBankList(this);
			// Unlike the other two lists, the overseas list is sorted in natural String order, not
			// by pinyin.
			Collections.sort(Consts.hotelOverseasBankList);
		}
		Log.e(TAG, System.currentTimeMillis()+"3");
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		sideBar = (SideBar) findViewById(R.id.side_bar);
		
		etQuery = (EditText) findViewById(R.id.query_edit);
		etQuery.addTextChangedListener(watcher);
		listView = (ListView) findViewById(android.R.id.list);
		// The browse adapter is the default; the text watcher swaps in the search adapter while
		// the query is non-empty.
		pickAdapter = new BankPickAdapter();
		listView.setAdapter(pickAdapter);
		listView.setOnItemClickListener(onItemClickListener);
		
		((SideBar)sideBar).addDataAhead("历史");
		((SideBar)sideBar).addDataBack("境外");
		((SideBar)sideBar).setListView(listView);
		
	}
	
	/**
	 * 封装BaseAdapter，用于银行浏览列表
	 *
	 */
	private class BankPickAdapter extends BaseAdapter implements SectionIndexer {

		private String selectedBank = "中国银行";
		
		public BankPickAdapter() {
			super();
			// 初始化历史银行数据
			initHistoryData();
			// 初始化定位列表位置索引
			mAlphaIndex = new HashMap<Character, Integer>();
			// Section start rows follow the display order. For example, with 2 history, 5 hot and
			// 40 main banks, history starts at 0, hot at 2, the main list at 7 and overseas at 47;
			// if main index 3 is the first bank whose pinyin begins with 'g', then 'g' maps to row
			// 10.
			int len = historyData.size();
			if(len > 0){
				mAlphaIndex.put(historyKey, 0);
			}
			int len2 = Consts.hotelHotBankList.size();
			if (len2 > 0) {
				mAlphaIndex.put(hotKey, len + 0);
			}
			int len3 = Consts.hotelBankList.size();
			// Only the first row for each first character is stored, which is that letter's header
			// row; this relies on the list having been sorted by pinyin in initData.
			for (int i = 0; i < len3; i++) {
				Character ch = HanziToPinyin.getPinYin(
						Consts.hotelBankList.get(i)).charAt(0);
				if (!mAlphaIndex.containsKey(ch))
					mAlphaIndex.put(ch, len + len2 + i);
			}
			int len4 = Consts.hotelOverseasBankList.size();
			if (len4 > 0) {
				mAlphaIndex.put(overseasKey, len + len2 + len3);
			}
			if(historyData.size() > 0){
				// The head of the history, the latest pick, replaces the default checked bank.
				setSelectedCity(historyData.peek());
			}
		}
		
		HashMap<Character, Integer> mAlphaIndex;
		/**
		 * 设置当前选择的银行，不支持多选
		 * @param value
		 */
		public void setSelectedCity(String value){
			selectedBank = value;
		}
		
		/**
		 * 初始化用户浏览历史
		 */
		public void initHistoryData(){
			// The key joins a fixed prefix with the current user's id, so each user keeps a
			// separate history; App.user must already be set.
			String temp = app.getSharedPreferences(HISTROY_BANK_KEY+App.user.userID);
			if (temp != null && !temp.equals("")) {
				try {
					// The stored string is deserialized by UtilTools.fromString; if it throws,
					// historyData stays null and becomes an empty list below.
					historyData = (LinkedList<String>) UtilTools.fromString(temp);
					UleLog.debug(TAG, historyData.toString());
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			if(historyData == null){
				historyData = new LinkedList();
			}
		}

		@Override
		public int getCount() {
			return historyData.size() + Consts.hotelHotBankList.size() + Consts.hotelBankList.size() + Consts.hotelOverseasBankList.size();
		}

		@Override
		public Object getItem(int position) {
			int len = historyData.size();
			int len2 = Consts.hotelHotBankList.size();
			int len3 = Consts.hotelBankList.size();
			// Walks the cumulative section lengths. With len 2, len2 5 and len3 40, position 8
			// maps to main list index 8 - 5 - 2 = 1, and position 47 maps to overseas index 0.
			return position < len ? historyData.get(position) : 
					(position < len + len2 ? Consts.hotelHotBankList.get(position - len) : 
						(position < len + len2 + len3 ? Consts.hotelBankList.get(position - len2 - len) : Consts.hotelOverseasBankList.get(position - len2 - len - len3)));
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		View view;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				view = mInflater.inflate(R.layout.city_pick_item, parent, false);
			} else {
				view = convertView;
			}
			TextView title = (TextView) view.findViewById(R.id.title);
			TextView cityText = (TextView) view.findViewById(R.id.city_text);
			View cityLayout = view.findViewById(R.id.business_btn);
			View icon = view.findViewById(R.id.icon1);
			View item_xuxian = view.findViewById(R.id.item_xuxian);//灰色线
			// The divider is reset to visible for every row because a recycled view may have had
			// it hidden by a header branch.
			item_xuxian.setVisibility(View.VISIBLE);
			String info = (String) getItem(position);
			
			Integer historyPosition = mAlphaIndex.get(historyKey);
			Integer hotPosition = mAlphaIndex.get(hotKey);
			Character pinIndex = HanziToPinyin.getPinYin(info).charAt(0);
			Integer alphaPosition = mAlphaIndex.get(pinIndex);
			Integer overseasPosition = mAlphaIndex.get(overseasKey);
			// A row gets a header only when its position equals the stored start of a section,
			// checked in this order; a history or hot row whose pinyin letter matches a main-list
			// letter gets no letter header, because that letter maps to a main-list row.
			if(historyPosition != null && historyPosition == position){
				title.setVisibility(View.VISIBLE);
				cityLayout.setVisibility(View.VISIBLE);
				title.setText(historyValue);
				cityText.setText(info);
				item_xuxian.setVisibility(View.GONE);
				
			} else if(hotPosition != null && hotPosition == position){
				title.setVisibility(View.VISIBLE);
				cityLayout.setVisibility(View.VISIBLE);
				title.setText(hotValue);
				cityText.setText(info);
				item_xuxian.setVisibility(View.GONE);
				
			} else if(alphaPosition != null && alphaPosition == position){
				title.setVisibility(View.VISIBLE);
				cityLayout.setVisibility(View.VISIBLE);
				title.setText(String.valueOf(pinIndex).toUpperCase());
				cityText.setText(info);
				item_xuxian.setVisibility(View.GONE);
				
			} else if(overseasPosition != null && overseasPosition == position){
				title.setVisibility(View.VISIBLE);
				cityLayout.setVisibility(View.VISIBLE);
				title.setText(overseasValue);
				cityText.setText(info);
				item_xuxian.setVisibility(View.GONE);
				
			} else {
				title.setVisibility(View.GONE);
				cityText.setText(info);
			}
			// The checkmark and selected text state mark the row equal to selectedBank and are
			// cleared on all other rows, including recycled ones.
			if(info.equals(selectedBank)){
				icon.setVisibility(View.VISIBLE);
				cityText.setSelected(true);
			} else {
				icon.setVisibility(View.GONE);
				cityText.setSelected(false);
			}
			return view;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		@Override
		public int getPositionForSection(int section) {
			// The section number indexes the side bar labels; the history label falls back to the
			// hot section when no history entry exists.
			String se = (String) sideBar.getData().get(section);
			if(se.equals("历史")) {
				if(mAlphaIndex.containsKey(historyKey)) {
					return mAlphaIndex.get(historyKey);
				} else se = "热门";
			}
			
			if(se.equals("热门")) {
				return mAlphaIndex.get(hotKey);
			} else if(se.equals("境外")) {
				return mAlphaIndex.get(overseasKey);
			}
			
			if(se == null || se.length() <= 0)
				return -1;
			
			// Letter labels are lowercased to match the pinyin keys, and a letter with no bank
			// returns -1.
			Integer i = mAlphaIndex.get(se.toLowerCase().charAt(0));
			if(i != null) {
				return i;
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}
	}
	
	/**
	 * 封装BaseAdapter，用于银行搜索列表，每一个item都显示，所以没必要实现SectionIndexer
	 *
	 */
	private class bankSearchAdapter extends BaseAdapter
	{	
		private Object mLock = new Object();
		private List<String> mOriginalValues;
		private List<String> data;
		
		public bankSearchAdapter(List<String> data) {
			super();
			this.data = data;
		}
		
		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View nView = convertView;
			if(convertView == null){
				nView = mInflater.inflate(R.layout.city_pick_item, parent, false);
			} 
			
			String info = (String) getItem(position);
			
			TextView cityText = (TextView) nView.findViewById(R.id.city_text);
			cityText.setText(info);
			nView.setTag(info);
			return nView;
		}
		
		/**
		 *  查询输入的字符，匹配（拼音或汉字）过滤列表
		 * @param str 输入字符
		 */
		public void queryText(String str){
			// Filtering and publishing run directly on the calling thread, so the list updates
			// before the text watcher returns.
			if (mFilter == null) {
				mFilter = new MyFilter();
			}
			mFilter.publishResults(str, mFilter.performFiltering(str));
		}

		private MyFilter mFilter;
		
		class MyFilter extends Filter {
			
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();

				// The full list is copied on the first query, and later queries filter that copy
				// rather than the narrowed data, so deleting characters widens the results again.
				if (mOriginalValues == null) {
					synchronized (mLock) {
						mOriginalValues = new ArrayList<String>(data);
					}
				}

				// An empty prefix yields a copy of every bank.
				if (prefix == null || prefix.length() == 0) {
					List<String> list;
					synchronized (mLock) {
						list = new ArrayList<String>(mOriginalValues);
					}
					results.values = list;
					results.count = list.size();
				} else {
					String prefixString = prefix.toString();

					final List<String> values;
					synchronized (mLock) {
						values = new ArrayList<String>(mOriginalValues);
					}
					
					final int count = values.size();
					final ArrayList<String> newValues = new ArrayList<String>();

					for (int i = 0; i < count; i++) {
						final String value = values.get(i);
						
						// First match against the whole, non-splitd value
						if(value.startsWith(prefixString))
							newValues.add(value);
						else {
							// When the raw name does not start with the prefix, its lowercased
							// pinyin is tried, so a prefix such as "ab" matches a name or a
							// getPinYin result that begins with "ab".
							String pinyin = HanziToPinyin.getPinYin(value);
							if(pinyin.toLowerCase().startsWith(prefixString))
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
				// The adapter's data is replaced by the filtered list; zero matches invalidate the
				// view instead of only notifying a change.
				data = (List<String>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		}
	}
	
	/**
	 * 监听item click事件，记录浏览历史，同时将选择的银行设置为返回结果
	 */
	private AdapterView.OnItemClickListener onItemClickListener = 
			new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// getItemAtPosition reads from whichever adapter is active, so this handler serves
			// both the browse list and the search list.
			String info = (String) arg0.getItemAtPosition(position);
			// 写历史纪录
			int size = historyData.size();
			// Moves the pick to the front and keeps at most three entries: [A,B,C] plus B gives
			// [B,A,C], while [A,B,C] plus D drops C and gives [D,A,B].
			if(historyData.contains(info)) {
				historyData.remove(info);
			}
			if(historyData.size() < 3){
				historyData.add(0, info);
			} else {
				historyData.remove(size - 1);
				historyData.add(0, info);
			}
			// 完成功能
			Intent intent = new Intent();
			intent.putExtra(PICKED_BANK_KEY, info);
			// 将选择的银行返回
			setResult(RESULT_OK, intent);
			finish();
		}
	};
	
	/**
     *当输入内容变化时,动态地去搜索,数据源为本地数据
     */
    private TextWatcher watcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            String Str = s.toString().trim();
            String str=Str.trim();
            if (!TextUtils.isEmpty(str)) {
            	sideBar.setVisibility(View.GONE);
                if(searchAdapter == null) {
                	// Search data is built once from the main and overseas lists; history and hot
                	// entries are not appended.
                	List<String> data = new ArrayList<String>(Consts.hotelBankList);
                	int size = Consts.hotelOverseasBankList.size();
                	for(int i = 0; i < size; i++){
                		data.add(Consts.hotelOverseasBankList.get(i));
                	}
                	searchAdapter = new bankSearchAdapter(data);
                	// The adapter is set only when it differs from the current one, so typing more
                	// characters does not reattach it.
                	if (listView.getAdapter() != searchAdapter) {
    					listView.setAdapter(searchAdapter);
    				}
                }else if (listView.getAdapter() != searchAdapter) {
					listView.setAdapter(searchAdapter);
				}
                // The query is lowercased so it compares against the lowercased pinyin in
                // performFiltering.
                searchAdapter.queryText(str.toLowerCase());
            }
            else {
            	// Clearing the query restores the side bar and the browse adapter, then refreshes
            	// the browse rows.
            	sideBar.setVisibility(View.VISIBLE);
            	if (listView.getAdapter() != pickAdapter) {
					listView.setAdapter(pickAdapter);
				}
                pickAdapter.notifyDataSetChanged();
            }
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }
        
        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };
	
	/**
	 * 当页面不可见时，将历史访问记录写入缓存
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// If serialization fails, an empty string is stored, which initHistoryData later reads as
		// no history.
		String s = "";
		try {
			s = UtilTools.toString(historyData);
		} catch (IOException e) {
			e.printStackTrace();
		}
		app.setSharedPreferences(HISTROY_BANK_KEY+App.user.userID, s);
	}
}
