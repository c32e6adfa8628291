/*
 * Shows a read-only summary of the current order, filled from MyMainActivity's static fields, in
 * one of three layouts chosen by exact screen size. The back button and the back key close it. It
 * sends no requests, so requestContent and handlerMessage_ do nothing.
 */
package com.brilavia.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.ConfirmOrderScreen;
import unnamed.OrderConfirmLayout;
import unnamed.MediumOrderConfirmLayout;
import unnamed.OrderInfoBackTouchListener;
import unnamed.PictureLoader;
import unnamed.ResourcePaths;
import unnamed.TopBarLayout;

public class BrilaviaOrderInfoActivity extends BaseActivity 
{
	private TextView product_name_textview;
	private TextView blank_name_text;
	private TextView product_price_text;
	private TextView product_count_text;
	private TextView total_price_text;
	private TextView date_text;
	private TextView stream_text;
	
	private int width = 0;
	private int height = 0;
	public String path = "";
	public PictureLoader picture;
	
	public ImageButton backButton;

	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		picture = new PictureLoader();
		// 240x320 and 320x480 each get their own layout and image path; every other size uses
		// OrderConfirmLayout with an empty path.
		if(width == 240 && height == 320)
		{
			path = ResourcePaths.PATH_SMALL;
			setContentView(new ConfirmOrderScreen().buildConfirmOrderView(this,picture));
		}else if(width == 320 && height == 480)
		{
			path = ResourcePaths.PATH_MEDIUM;
			setContentView(new MediumOrderConfirmLayout().build(this,picture));
		}else if(width == 480 && height >= 800)
		{
			setContentView(new OrderConfirmLayout().buildView(this,picture));
		}else 
		{
			setContentView(new OrderConfirmLayout().buildView(this,picture));
		}
		

		// The back button gets its own listener, which is given this activity.
		backButton = (ImageButton)findViewById(TopBarLayout.backButtonId);
		backButton.setOnTouchListener(new OrderInfoBackTouchListener(this));

		
		
		// Lookups use OrderConfirmLayout's ids for all three layouts, so the smaller layouts must
		// reuse those ids.
		blank_name_text = (TextView)findViewById(OrderConfirmLayout.merchantNameValueId);
		blank_name_text.setText(MyMainActivity.sbank);
		product_name_textview = (TextView)findViewById(OrderConfirmLayout.productNameValueId);
		product_name_textview.setText(MyMainActivity.sproduct);
		product_price_text = (TextView)findViewById(OrderConfirmLayout.priceValueId);
		// Price and total get a trailing yuan sign.
		product_price_text.setText(MyMainActivity.sprice+"￥");
		product_count_text = (TextView)findViewById(OrderConfirmLayout.quantityValueId);
		product_count_text.setText(MyMainActivity.snumber);
		total_price_text = (TextView)findViewById(OrderConfirmLayout.totalValueId);
		total_price_text.setText(MyMainActivity.sallPrice+"￥");
		date_text = (TextView)findViewById(OrderConfirmLayout.timeValueId);
		date_text.setText(MyMainActivity.sdate);
		stream_text = (TextView)findViewById(OrderConfirmLayout.orderValueId);
		stream_text.setText(MyMainActivity.sorderId);
		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back finishes the activity and still forwards the key to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK)
        {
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
	public void handlerMessage_(Message msg) {
		
	}

}
