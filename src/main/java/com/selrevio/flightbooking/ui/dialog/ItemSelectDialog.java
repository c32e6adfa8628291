/*
 * Dialog listing strings through ItemSelectAdapter; a tapped row sends its text and index to the
 * setPositionText callback and closes the dialog.
 */
package com.selrevio.flightbooking.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.ule.api.base.util.UleLog;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.adapter.ItemSelectAdapter;

import java.util.List;

public class ItemSelectDialog extends Dialog {
	private ListView dialog_list;
	private List<String> list;
	private TextView title;
	private ItemSelectAdapter adapter;
	public int defaultpositon;
	public setPositionText msetPositionText;
	private String dialogTitleName;
	private Context context;
	public ItemSelectDialog(Context context, int theme,String dialogname,List<String> list,setPositionText msetPositionText) {
		super(context, theme);
		this.context=context;
		this.list=list;
		this.msetPositionText=msetPositionText;
		this.dialogTitleName=dialogname;
	}

	/**
	 * The adapter is built here with the current defaultpositon, so a default set before show is
	 * passed in at creation.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_layout);
		UleLog.debug(TAG, "onCreate");
		dialog_list = (ListView) findViewById(R.id.dialog_list);
		title = (TextView) findViewById(R.id.dialog_title);
		adapter = new ItemSelectAdapter(context, list, defaultpositon,new ItemSelectAdapter.DialogItemListen() {
			@Override
			public void DialogItem(int positon) {
				// positon indexes the same list given to the adapter.
				msetPositionText.setTextString(list.get(positon),positon);
				dismiss();
			}
		});
		dialog_list.setAdapter(adapter);
		title.setText(dialogTitleName);
	}

	public void setDefaultSelect(int position) {
		UleLog.debug(TAG, "setDefaultSelect");
		defaultpositon = position;
		// Before onCreate only the field is set; afterwards the adapter is updated and redrawn.
		if (adapter != null) {
			adapter.setPosition(defaultpositon);
			adapter.notifyDataSetChanged();
		}
	}

	public interface setPositionText {
		void setTextString(String text, int position);
	}
	/**
	 * Initialised with the instance, so onCreate's log call can already use it.
	 */
	private final String TAG="ItemSelectDialog";
}
