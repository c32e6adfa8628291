/*
 * Shows a fixed list of seven distance ranges, highlights the one whose index came in the INDEX
 * extra, and returns the tapped position under INDEX.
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

public class DistanceActivity extends BaseActivity {

	/**
	 * The same key carries the selected position both into and out of this screen.
	 */
	public static final String INDEX = "index";
	ListView distance_list;
	/**
	 * Position to highlight, read from INDEX and 0 by default, which highlights the first entry.
	 */
	int section;
	private String[] data = { "不限", "500米以内", "1公里以内", "2公里以内", "4公里以内", "8公里以内",
			"10公里以内" };
	private BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return data.length;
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
			// A new row is inflated each time and convertView is ignored, so only the row at
			// section is ever green and no colour needs resetting.
			View view = getLayoutInflater()
					.inflate(R.layout.distance_item, null);
			TextView text = (TextView) view.findViewById(R.id.text);
			if (position == section) {
				text.setTextColor(getResources().getColor(R.color.green_bg));
			}
			text.setText(data[position]);
			return view;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distance);
		requestTitleBar().setTitle("选择距离");
		section = getIntent().getIntExtra(INDEX, 0);
		distance_list = (ListView) findViewById(R.id.distance_list);
		distance_list.setAdapter(adapter);
		distance_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				// The returned value is the index into data, not the label text.
				i.putExtra(INDEX, position);
				setResult(RESULT_OK, i);
				finish();
			}

		});
	}
}
