/*
 * Dialog with a spinner of counts 0 to 5. Every spinner selection is passed at once to the
 * GetEdittext callback as the chosen string, and both buttons simply close the dialog.
 */
package com.selrevio.flightbooking.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.norvavel.ule.api.base.util.UleLog;
import com.selrevio.flightbooking.R;

public class ChoosePiceDilog extends Dialog implements android.view.View.OnClickListener {

	private Spinner input_dialog_spinner;
	private Button ok_dialog_btn;
	private Button cancel_dialog_btn;
    private ArrayAdapter<String> adapter; 
    
    private GetEdittext mGetEdittext ;
    
    /**
     * Spinner choices; positions map straight to these strings in both directions.
     */
    private String []picnum={"0","1","2","3","4","5"};
    
    private final String TAG="ChoosePiceDilog";

	public ChoosePiceDilog(Context context, int theme, GetEdittext mGetEdittext) {
		super(context, theme);
		this.setContentView(R.layout.pic_dialog_layout);
		this.mGetEdittext = mGetEdittext;
		input_dialog_spinner = (Spinner) findViewById(R.id.input_dialog_spinner);
		ok_dialog_btn = (Button) findViewById(R.id.ok_dialog_btn);
		cancel_dialog_btn = (Button) findViewById(R.id.cancel_dialog_btn);
		ok_dialog_btn.setOnClickListener(this);
		cancel_dialog_btn.setOnClickListener(this);
		
		adapter = new ArrayAdapter<String>(context,
			    android.R.layout.simple_spinner_item, picnum);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		input_dialog_spinner.setAdapter(adapter);
		
		input_dialog_spinner.setOnItemSelectedListener(mOnItemSelectedListener);
		
	}

    
	@Override
	public void onClick(View v) {
		// No id is handled, so OK and Cancel act the same; the value was already delivered on
		// selection.
		switch (v.getId()) {
		default:
			break;
		}
		this.dismiss();
	}
	
	/** 
     * spinner选中监听器 
     */ 
    public AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// position indexes picnum directly because the adapter was built from the same array.
			mGetEdittext.getEdittext(picnum[position]);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
    };
    

	/**
	 * Selects the entry equal to str, e.g. "3" selects index 3; an unmatched value leaves the
	 * selection as it is. str must not be null.
	 */
	public void setEdittext(String str) {
		UleLog.debug(TAG, "=============="+TAG+"============="+str);
		for (int i = 0; i < picnum.length; i++) {
			if(str.equals(picnum[i])){
				input_dialog_spinner.setSelection(i);
				break;
			}
		}
	}
	
    public interface GetEdittext{
    	public void getEdittext(String str);
    }
}
