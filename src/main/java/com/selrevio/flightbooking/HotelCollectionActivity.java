/*
 * Loads the user's saved hotels from the collection service and lists them in two sections through
 * one adapter: up to five most recently saved, then all of them ordered by numeric city id.
 * Tapping a row opens HotelRoomTypeActivity with today as check-in and tomorrow as check-out, and
 * the title button toggles the adapter's edit mode. Delete taps reach onClick with a row position,
 * the item is kept in hc, and a successful delete service call removes it from both lists.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncHotelCollectionService;
import com.norvavel.ule.api.travel.service.AsyncHotelDeleteService;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.travel.domain.HotelCollection;
import com.norvavel.ule.common.travel.domain.HotelCollectionModel;
import com.selrevio.flightbooking.adapter.HotelCollectionAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class HotelCollectionActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * First section: at most newSize entries, newest first; the same objects also appear in
	 * allData.
	 */
	private ArrayList<HotelCollection> newest = new ArrayList<HotelCollection>();
	private ArrayList<HotelCollection> allData = new ArrayList<HotelCollection>();
	private final int newSize = 5;

	private Comparator<HotelCollection> newCompare;
	private Comparator<HotelCollection> allCompare;
	private boolean isEdit;
	private HotelCollectionAdapter adapter;
	private SimpleDateFormat goHotel = new SimpleDateFormat("yyyy/MM/dd",
			Locale.CHINA);
	private Calendar now = Calendar.getInstance();
	private String arrivalDate;
	private String departureDate;
	

	private ListView collection_list;
	/**
	 * Item waiting to be deleted; the delete success callback removes this object from both lists.
	 */
	HotelCollection hc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_collection);

		initData();
		initTitleBar();
		getData();

	}

	private void initData() {

		// Check-in is today and check-out is tomorrow, both formatted as yyyy/MM/dd; now is
		// advanced in place.
		arrivalDate = goHotel.format(now.getTime());
		now.add(Calendar.DAY_OF_MONTH, 1);
		departureDate = goHotel.format(now.getTime());

		collection_list = (ListView) findViewById(R.id.collection_list);
		newCompare = new Comparator<HotelCollection>() {

			@Override
			public int compare(HotelCollection lhs, HotelCollection rhs) {
				// Sorts by createTime, newest first: the older item compares greater. Comparing
				// instead of subtracting means a long difference is never narrowed to int.
				long l = lhs.createTime.time;
				long r = rhs.createTime.time;
				return l - r < 0 ? 1 : l == r ? 0 : -1;
			}

		};

		allCompare = new Comparator<HotelCollection>() {

			@Override
			public int compare(HotelCollection lhs, HotelCollection rhs) {
				// Sorts ascending by city id parsed as an integer; a non-numeric id throws
				// NumberFormatException.
				Integer l = Integer.parseInt(lhs.cityId);
				Integer r = Integer.parseInt(rhs.cityId);
				return l - r;
			}
		};
		adapter = new HotelCollectionAdapter(HotelCollectionActivity.this,
				newest, allData, HotelCollectionActivity.this);
		collection_list.setAdapter(adapter);

		collection_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(HotelCollectionActivity.this,
						HotelRoomTypeActivity.class);
				i.putExtra("checkinTime", arrivalDate);
				i.putExtra("checkoutTime", departureDate);
				// Items are read from the adapter by list position, so the adapter maps positions
				// across both sections.
				i.putExtra("hotelId", adapter.getItem(position).hotelId);
				i.putExtra("isFromOrder", false);
				i.putExtra("hotel_praise", adapter.getItem(position).score);
				i.putExtra("isAgain", false);
				startActivity(i);
			}
		});
	}

	/**
	 * Fills both sections from one response; it appends without clearing, so each load of the list
	 * should call it only once.
	 */
	private void setData(HotelCollectionModel item) {
		// The list is sorted in place twice: first by time to take the newest, then by city for
		// the full section; for example, 8 items give 5 newest and 8 in allData.
		Collections.sort(item.collections, newCompare);
		int length = 0;
		if (item.collections.size() <= newSize) {
			length = item.collections.size();
		} else {
			length = newSize;
		}
		for (int i = 0; i < length; i++) {
			newest.add(item.collections.get(i));
		}
		Collections.sort(item.collections, allCompare);
		for (HotelCollection hc : item.collections) {
			allData.add(hc);
		}
		adapter.notifyDataSetChanged();
	}

	private void getData() {
		// The query sends an empty body.
		String json = "";
		AsyncHotelCollectionService hotelCollection = new AsyncHotelCollectionService(
				App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, "", App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), json);
		AsyncHotelCollectionService.QueryHotelCollectionServiceListener listener = new AsyncHotelCollectionService.QueryHotelCollectionServiceListener() {

			@Override
			public void Start(httptaskresult result) {
				((App) getApplicationContext()).startLoading(HotelCollectionActivity.this);
			}

			@Override
			public void Success(httptaskresult result, HotelCollectionModel item) {
				((App) getApplicationContext()).endLoading();
				// Any return code other than 0000 shows the server message and closes the screen.
				if (item.returnCode.equals("0000")) {
					setData(item);
				} else {
					Toast.makeText(HotelCollectionActivity.this,
							item.returnMessage, Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			@Override
			public void Failure(httptaskresult result) {
				((App) getApplicationContext()).endLoading();
				Toast.makeText(HotelCollectionActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		};
		hotelCollection.setQueryHotelCollectionServiceListener(listener);
		// Exceptions thrown while starting the request are only printed; no callback or message
		// follows.
		try {
			hotelCollection.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initTitleBar() {
		requestTitleBar().setTitle("我的收藏").setRightText("编辑",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isEdit) {
							isEdit = false;
							requestTitleBar().setRightViewText("编辑");
							adapter.setIsEdit(isEdit);
						} else {
							isEdit = true;
							requestTitleBar().setRightViewText("完成");
							adapter.setIsEdit(isEdit);
						}
						adapter.notifyDataSetChanged();
					}
				});
	}

	 /**
	  * Delete taps carry their row position as the view tag, and positions past the end of newest
	  * index into allData; with 5 newest, position 7 is allData[2].
	  */
	 @Override public void onClick(View v) {
		 int position = (Integer)v.getTag();
		 if (position < newest.size()) {
		 hc = newest.get(position); }
		  else { hc = allData.get(position - newest.size());
		 
		 } deleteData(hc.hotelId); }
		 
	

	private void deleteData(String hotelId) {
		// The delete request body is the hotel id itself.
		String json = hotelId;
		AsyncHotelDeleteService hDelete = new AsyncHotelDeleteService(
				App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, "", App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), json);
		AsyncHotelDeleteService.DeleteHotelServiceListener listener = new AsyncHotelDeleteService.DeleteHotelServiceListener() {

			@Override
			public void Start(httptaskresult result) {
				((App) getApplicationContext()).startLoading(HotelCollectionActivity.this);
			}

			@Override
			public void Success(httptaskresult result, ResultViewModle item) {
				((App) getApplicationContext()).endLoading();
				if (item.returnCode.equals("0000")) {
					// remove(Object) drops the first equal entry from each list, so an item listed
					// in both sections disappears from both.
					newest.remove(hc);
					allData.remove(hc);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(HotelCollectionActivity.this,
							item.returnMessage, Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			@Override
			public void Failure(httptaskresult result) {
				((App) getApplicationContext()).endLoading();
				Toast.makeText(HotelCollectionActivity.this, "网络异常",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		};
		hDelete.setDeleteHotelServiceListener(listener);
		try {
			hDelete.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
