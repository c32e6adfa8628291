/*
 * Shows one category of hotel filter options in a list and returns the entry the user taps. The
 * category is an int extra of 1, 2 or 3. onCreate reads the category, sets the title and wires the
 * list, then getData sends an asynchronous filter request. On a success code, setData points the
 * adapter's backing list at the matching category of the response. A tap returns the category, id
 * and name with RESULT_OK and closes the screen; a failed or rejected response shows a toast and
 * closes.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncFilterService;
import com.norvavel.ule.common.travel.domain.CommonProperty;
import com.norvavel.ule.common.travel.domain.Filters;

import java.util.ArrayList;

public class FilterPropertyActivity extends BaseActivity { 
	
	
	
	public static final String PROPERTY_ID = "property_id";
	public static final String PROPERTY_NAME = "property_NAME";
	public static final String PROPERTY = "property";
	
	/**
	 * Category taken from the PROPERTY extra; it is 0 when the extra is absent, which leaves the
	 * title unset and the list empty.
	 */
	private int type;
	private boolean whereIn;

	/**
	 * setData replaces this whole list; because the adapter reads the field on every call,
	 * reassigning it and then notifying is enough to show the new rows.
	 */
	private ArrayList<CommonProperty> data = new ArrayList<CommonProperty>();
	private BaseAdapter adapter = new BaseAdapter(){

		@Override
		public int getCount() {
			return data.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// The ListView hands back old rows for reuse, so a row is inflated only when none is
			// given and the text is set again for every position.
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.property_item, null);
			}
			TextView text = (TextView) convertView.findViewById(R.id.text);
			text.setText(data.get(position).name);
			return convertView;
		}
		
	};
	private Filters filtersData;
	private ListView property_list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_property);
		type = getIntent().getIntExtra(PROPERTY, 0);
		whereIn = getIntent().getBooleanExtra("wherein", false);
		switch (type) {
		
		case 1:
			requestTitleBar().setTitle("热门商圈");
			break;
  		case 2:
  			requestTitleBar().setTitle("行政区");
			break;
		case 3:
			requestTitleBar().setTitle("酒店品牌");
			break;

		default:
			break;
		}
		
		property_list = (ListView) findViewById(R.id.property_list);
		property_list.setAdapter(adapter);
		property_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Intent intent = new Intent();
				// The category goes back with the choice, so one result handler can tell which of
				// the three lists the id and name came from.
				intent.putExtra(PROPERTY, type);
				intent.putExtra(PROPERTY_ID, data.get(position).id);
				intent.putExtra(PROPERTY_NAME, data.get(position).name);
				setResult(RESULT_OK, intent);
				finish();
				
			}
			
		});

		getData();
	}
	
	private void setData(Filters item) {
		filtersData = item;
		switch (type) {
		case 1:
			// For a category other than 1 to 3 the list is left as it was, so no rows appear.
			data = item.commAreas;
			break;
		case 2:
			data = item.districts;
			break;
		case 3:
			data = item.brands;
			break;

		default:
			break;
		}
		adapter.notifyDataSetChanged();
	}

	private void getData() {
		AsyncFilterService service = new AsyncFilterService(
				App.config.SERVER_TRIP, App.appinfo, App.user,
				App.dev.deviceInfo, "", App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(),FilterActivity.CITY_ID);
		AsyncFilterService.QueryHotelFilterServiceListener listener = new AsyncFilterService.QueryHotelFilterServiceListener() {

			@Override
			public void Success(httptaskresult api, Filters item) {
				((App) getApplicationContext()).endLoading();
				// Only "0000" counts as success; any other code shows the server's message and
				// finishes without setResult, so the caller gets RESULT_CANCELED.
				if (item.returnCode.equals("0000")) {

					setData(item);
				} else {
					Toast.makeText(FilterPropertyActivity.this, item.returnMessage,
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			@Override
			public void Start(httptaskresult api) {
				((App) getApplicationContext())
						.startLoading(FilterPropertyActivity.this);
			}

			@Override
			public void Failure(httptaskresult api) {
				((App) getApplicationContext()).endLoading();
				Toast.makeText(FilterPropertyActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
				finish();
			}

		};
		service.setQueryHotelFilterServiceListener(listener);

		// An exception thrown while starting the request is only printed; no toast or finish
		// follows, so the screen stays open.
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
}
