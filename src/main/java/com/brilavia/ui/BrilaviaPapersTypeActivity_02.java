/*
 * Lets the user pick an identity-document type from a radio list and returns the choice to the
 * caller. onCreate builds one row per type in a size-specific layout, checks the row whose code
 * equals the incoming "number" extra, and gives each radio a PaperTypeClickListener holding its
 * index. On the back key the current type and number are added to the launching Intent and
 * returned as RESULT_OK.
 */
package com.brilavia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.CardTypeScreen;
import unnamed.CertTypeLayout;
import unnamed.IdTypeLayout;
import unnamed.PaperTypeClickListener;
import unnamed.PapersTypeBackTouchListener;
import unnamed.PictureLoader;
import unnamed.RadioRowBuilder;
import unnamed.RadioRowLayout;
import unnamed.ResourcePaths;
import unnamed.SelectableRowLayout;
import unnamed.TopBarLayout;

public class BrilaviaPapersTypeActivity_02 extends BaseActivity 
{

	public ImageButton backButton;
	/**
	 * Type code from the "number" extra, 0 when absent, and sent back on exit.
	 */
	public int number = 0;
	/**
	 * Label returned with the result; it starts as the first entry and is not read from the
	 * incoming Intent here.
	 */
	public String type = "身份证";
	
	private LinearLayout paperTypeList;
	public RadioButton[] radios;
	
	private int width = 0;
	private int height = 0;
	public String path = "";
	public PictureLoader picture;
	
	private ImageView titleView;
	
	/**
	 * Parallel arrays: label i has code typeNum[i]. The codes skip 8, 10, 11, 13 and 14, so from
	 * index 8 on, a row's index differs from its code; index 8 has code 9.
	 */
	public String[] papertype_data = {"身份证","护照","军官证","士兵证","港澳台通行证","临时身份证","户口本","其他类型证件","警官证","外国人居留证","回乡证"};
	public int[] typeNum = {0,1,2,3,4,5,6,7,9,12,15};
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		picture = new PictureLoader();
		if(width == 240 && height == 320)
		{
			path = ResourcePaths.PATH_SMALL;
			// Only 240x320 and 320x480 get their own layouts and image path; every other size uses
			// IdTypeLayout with an empty path.
			setContentView(new CardTypeScreen().buildCardTypeView(this,picture));
		}else if(width == 320 && height == 480)
		{
			path = ResourcePaths.PATH_MEDIUM;
			setContentView(new CertTypeLayout().build(this,picture));
		}else if(width == 480 && height >= 800)
		{
			setContentView(new IdTypeLayout().buildView(this,picture));
		}else 
		{
			setContentView(new IdTypeLayout().buildView(this,picture));
		}
		
		backButton = (ImageButton)findViewById(TopBarLayout.backButtonId);
		// The title view is found with IdTypeLayout's id whichever layout was built.
		titleView = (ImageView)findViewById(IdTypeLayout.imageId);
		titleView.setImageBitmap(picture.getBitmap(this, path+"a00000title_01"));
		backButton.setOnTouchListener(new PapersTypeBackTouchListener(this));
		
		Intent intent = getIntent();
		number = intent.getIntExtra("number", 0);
		
		paperTypeList = (LinearLayout)findViewById(IdTypeLayout.listId);
		
		// One radio is checked when number matches a code; if it matches none, the list opens with
		// nothing checked.
		radios = new RadioButton[typeNum.length];
		for(int i=0; i<typeNum.length; i++)
		{
			View l = null;
			if(width == 240 && height == 320)
			{
				l = new RadioRowBuilder().createRadioRow(this);
			}else if(width == 320 && height == 480)
			{
				l = new SelectableRowLayout().build(this);
			}else if(width == 480 && height >= 800)
			{
				l = new RadioRowLayout().buildView(this);
			}else 
			{
				l = new RadioRowLayout().buildView(this);
			}
			// Label and radio are found with RadioRowLayout's ids in every row layout.
			TextView t = (TextView)l.findViewById(RadioRowLayout.labelId);
			t.setText(papertype_data[i]);
			
			RadioButton r = (RadioButton)l.findViewById(RadioRowLayout.radioId);
			radios[i] = r;
			if(typeNum[i] == number)
			{
				r.setChecked(true);
			}else 
			{
				r.setChecked(false);
			}
			// The listener gets the row index, not the type code.
			r.setOnClickListener(new PaperTypeClickListener(this,i));
			paperTypeList.addView(l);
			
			// A 1-pixel grey divider goes between rows but not after the last, giving 10 dividers
			// for 11 rows.
			if(i != typeNum.length-1)
			{
				TextView divider = new TextView(this);
				divider.setBackgroundColor(0xff888888);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 1);
				lp.leftMargin = 2;
				lp.rightMargin = 2;
				paperTypeList.addView(divider, lp);
			}
			
			
		}
		
		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
        {
			// Extras are added to the Intent that started this activity, so the caller gets its
			// own extras back along with type and number.
			Intent re = getIntent();
			re.putExtra("type", type);
			re.putExtra("number", number);
			setResult(RESULT_OK, re);
			System.gc();
			finish();
        }
		return super.onKeyDown(keyCode, event);
	}
	
	protected void onStop() 
	{
		super.onStop();
		System.gc();
	}

	@Override
	public void requestContent(Object Data, int Method) {
		
	}
	@Override
	public void handlerMessage_(Message msg) 
	{
		
	}
}
