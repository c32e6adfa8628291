/*
 * A compound button with a text label and an image, inflated from myhbtn_layout. When created from
 * XML it reads the MyHButton styleable attributes. Index 0 sets the label from a string resource
 * or a literal, and index 1 sets the image background from a drawable resource or a color.
 */
package com.selrevio.flightbooking.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrevio.flightbooking.R;

public class MyHBtn extends LinearLayout {

	private TextView BtnText;
	private ImageView BtbImage;
	/**
	 * Reused for whichever attribute is being read, so after the constructor it holds the last
	 * resource ID looked up.
	 */
	private int resouceId = -1;

	public MyHBtn(Context context) {
		super(context);
		initView(context);
	}

	public MyHBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initView must run before the attribute loop, which writes into BtnText and BtbImage.
		initView(context);

		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.MyHButton);
		int N = typeArray.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attri = typeArray.getIndex(i);
			// The cases compare against the styleable's positional indices, 0 and 1, so reordering
			// the MyHButton attributes changes which branch handles each one.
			switch (attri) {
			case 0:
				resouceId = typeArray.getResourceId(0, 0);
				BtnText.setText(resouceId > 0 ? typeArray.getResources().getText(
						resouceId) : typeArray.getString(0));
				break;
			case 1:
				resouceId = typeArray.getResourceId(1, 0);
				// A positive resource ID means a drawable reference. Anything else is read as a
				// color.
				if (resouceId > 0) {
					BtbImage.setBackgroundDrawable(typeArray
							.getDrawable(1));
				} else {
					BtbImage.setBackgroundColor(typeArray.getColor(1, -1));
				}
				break;
			}
		}
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.myhbtn_layout, this);
		BtnText = (TextView) findViewById(R.id.imgbtn_text);
		BtbImage = (ImageView) findViewById(R.id.imgbtn_image);
	}

}
