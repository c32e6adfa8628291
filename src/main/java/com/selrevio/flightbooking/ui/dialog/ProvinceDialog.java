/*
 * Shows a list of strings through a ProvinceAdapter with an optional highlighted position, and
 * reports the tapped row to a listener before the dialog dismisses itself. Data, title and
 * position can be set before show. After creation, setDatas rebuilds the adapter and resizes the
 * list to hold at most five rows, and setPosition refreshes the highlight. setTitle only has an
 * effect when called before onCreate.
 */
package com.selrevio.flightbooking.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.ule.api.base.util.UleLog;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.adapter.ProvinceAdapter;

import java.util.List;

public class ProvinceDialog extends Dialog {
	private final String TAG = "ProvinceDialog";
	private TextView title;
	private ListView dialog_list;
	private String titleText;
	private ProvinceAdapter adapter;
	private OnProvinceItemClick mOnProvinceItemClick;
	/**
	 * The value -1 is passed to setprovincePosition when the caller has not set a position.
	 */
	private int mStartPosition = -1;
	private List<String> datas;

	public ProvinceDialog(Context context) {
		super(context);
	}

	public ProvinceDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_layout);
		dialog_list = (ListView) findViewById(R.id.dialog_list);
		title = (TextView) findViewById(R.id.dialog_title);
		if (titleText != null) {
			title.setText(titleText);
		}
		// With no data set, the adapter is built with the constructor that takes only a context.
		if (datas == null) {
			adapter = new ProvinceAdapter(getContext());
		} else {
			adapter = new ProvinceAdapter(getContext(), datas);
		}
		adapter.setprovincePosition(mStartPosition);
		dialog_list.setAdapter(adapter);
		dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				UleLog.debug(TAG,
						"==================ProvinceDialog onItemClick===================");
				// Marks the tapped row in the adapter before telling the listener, then closes the
				// dialog after the callback returns.
				adapter.setprovincePosition(position);
				if (mOnProvinceItemClick != null) {
					mOnProvinceItemClick.OnProvinceClick(v, position);
				}
				dismiss();
			}
		});

	}

	/**
	 * Sets the list height to fit up to five rows: it adds the measured heights of the first
	 * min(count, 5) item views plus one divider between each pair. For example, 3 rows of 48 px
	 * with 1 px dividers give 146 px, and 8 rows give five rows plus four dividers. Measuring with
	 * 0, 0 is UNSPECIFIED, so each row reports its natural height.
	 */
	private void reMeasuredHeight() {
		UleLog.debug(TAG, "ProvinceDialog reMeasuredHeight");
		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		if (adapter.getCount() <= 5) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, dialog_list);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();

			}
			ViewGroup.LayoutParams params = dialog_list.getLayoutParams();
			params.height = totalHeight
					+ (dialog_list.getDividerHeight() * (adapter.getCount() - 1));
			dialog_list.setLayoutParams(params);
		} else {
			for (int i = 0; i < 5; i++) {
				View listItem = adapter.getView(i, null, dialog_list);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();

			}
			ViewGroup.LayoutParams params = dialog_list.getLayoutParams();
			params.height = totalHeight + (dialog_list.getDividerHeight() * 4);
			dialog_list.setLayoutParams(params);
		}

	}

	/**
	 * Only stores the text; onCreate reads it, so a call after show does not change the visible
	 * title.
	 */
	public void setTitle(String titleText) {
		this.titleText = titleText;
	}

	public void setDatas(List<String> datas) {
		this.datas = datas;
		// A non-null adapter means onCreate has run; before that the list is only stored for
		// onCreate to use.
		if (adapter != null) {
			adapter = datas == null ? new ProvinceAdapter(getContext())
					: new ProvinceAdapter(getContext(), datas);
			adapter.setprovincePosition(mStartPosition);
			dialog_list.setAdapter(adapter);
			reMeasuredHeight();
		}

	}

	/**
	 * Kept for any adapter built later, and applied to the current adapter with a refresh if one
	 * exists.
	 */
	public void setPosition(int position) {
		mStartPosition = position;
		if (adapter != null) {
			adapter.setprovincePosition(position);
			adapter.notifyDataSetChanged();
		}
	}

	public void setOnProvinceItemClick(
			OnProvinceItemClick mOnProvinceItemClick) {
		this.mOnProvinceItemClick = mOnProvinceItemClick;
	}

	public interface OnProvinceItemClick {
		public void OnProvinceClick(View view, int position);
	}

}
