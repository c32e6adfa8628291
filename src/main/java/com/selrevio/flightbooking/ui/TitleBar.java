/*
 * A helper, not a View, that inflates the title layout into the container it is given and holds
 * the title, subtitle, arrow icon, back view and two right views. Setters return this so calls can
 * be chained. Clicks on the back view and the title both arrive at onClick, which hands them to
 * whichever back or title listener was registered; the right views get their click listeners
 * directly from the setter that configures them.
 */
package com.selrevio.flightbooking.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.utils.UtilTools;

public class TitleBar implements View.OnClickListener{
	/** 上下文对象 */
	private Context mCtx;

	private LayoutInflater mInflater;

	/** 根节点 */
	private View mTitleLayout;

	private TextView mLeftView;

	private TextView mTitle;
	
	private TextView mSubtitle;
	private TextView mRightView;
	private TextView mRightView1;
	private ImageView title_arrow_icon;

	public TitleBar(Context ctx, ViewGroup titleLayout) {
		mCtx = ctx;
		mInflater = LayoutInflater.from(ctx);
		// With a non-null root, inflate attaches the layout to titleLayout and returns that root,
		// so mTitleLayout is the caller's container and setVisibility acts on it.
		mTitleLayout = mInflater.inflate(R.layout.title_layout, titleLayout);
		mTitle = (TextView) mTitleLayout.findViewById(R.id.title);
		mSubtitle = (TextView) mTitleLayout.findViewById(R.id.sub_title);
		title_arrow_icon  = (ImageView) mTitleLayout.findViewById(R.id.title_arrow_icon);
		mLeftView = (TextView) mTitleLayout.findViewById(R.id.left_icon);
		mRightView = (TextView) mTitleLayout.findViewById(R.id.right_icon);
		mRightView1 = (TextView) mTitleLayout.findViewById(R.id.right_icon1);
		mLeftView.setOnClickListener(this);
		mTitle.setOnClickListener(this);
		// Currently returns this without changing anything.
		defaultTitleBar();
	}

	public TitleBar defaultTitleBar() {
		return this;
	}

	public TitleBar setLeftButton(int resid) {
		// Places the drawable on the left of the back view; its text and listener are left
		// unchanged.
		mLeftView.setCompoundDrawablesWithIntrinsicBounds(
				mTitleLayout.getResources().getDrawable(resid), null, null,
				null);
		return this;
	}
	public TitleBar setLeftButton(Drawable draw) {
		mLeftView.setCompoundDrawablesWithIntrinsicBounds(
		        draw, null, null,
				null);
		return this;
	}

	public TitleBar setTitle(CharSequence title) {
		mTitle.setText(title);
		return this;
	}

	public TitleBar setTitle(int id) {
		mTitle.setText(id);
		return this;
	}
	
	public TitleBar setIconVisible() {
		title_arrow_icon.setVisibility(View.VISIBLE);
		
		return this;
	}


	public TitleBar setRightImageView(int id, View.OnClickListener l) {
		// Resource id 0 hides the right view and leaves its old drawable and listener in place.
		if (id == 0)
			mRightView.setVisibility(View.GONE);
		else {
			mRightView.setVisibility(View.VISIBLE);
			mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mTitleLayout.getResources().getDrawable(id), null);
			mRightView.setOnClickListener(l);
		}

		return this;
	}
	
	public TitleBar setRightImage(int id, View.OnClickListener l) {
		if (id == 0)
			mRightView.setVisibility(View.GONE);
		else {
			mRightView.setVisibility(View.VISIBLE);
		    // The drawable comes from a bitmap that UtilTools builds from the resource, given 25
		    // dp converted by dip2Px.
		    Bitmap new_bitmap =  UtilTools.createBitmapFromRes(mCtx,id,UtilTools.dip2Px(mCtx, 25));
			Drawable draw = new BitmapDrawable(mCtx.getResources(),new_bitmap);
			mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
			mRightView.setOnClickListener(l);
		}

		return this;
	}
	
	/**
	 * Same as setRightImage, but for the second right view.
	 */
	public TitleBar setRightImage1(int id, View.OnClickListener l) {
		if (id == 0)
			mRightView1.setVisibility(View.GONE);
		else {
			mRightView1.setVisibility(View.VISIBLE);
		    Bitmap new_bitmap =  UtilTools.createBitmapFromRes(mCtx,id,UtilTools.dip2Px(mCtx, 25));
			Drawable draw = new BitmapDrawable(mCtx.getResources(),new_bitmap);
			mRightView1.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
			mRightView1.setOnClickListener(l);
		}

		return this;
	}

	public TitleBar setRightText(String str, View.OnClickListener l) {
		// Clears any drawable first so that the text is shown by itself.
		mRightView.setVisibility(View.VISIBLE);
		mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				null, null);
		mRightView.setText(str);
		mRightView.setOnClickListener(l);
		return this;
	}

	public void setRightViewText(String str) {
		// Changes only the text; visibility and listener are kept.
		mRightView.setText(str);
	}

	public TitleBar setSubTitle(CharSequence desc) {
		mSubtitle.setText(desc);
		return this;
	}

	public TitleBar setSubTitle(int id) {
		mSubtitle.setText(id);
		return this;
	}

	public void setVisibility(int visibility) {
		// Only calls setVisibility when the value actually changes.
		if (mTitleLayout.getVisibility() != visibility)
			mTitleLayout.setVisibility(visibility);
	}
	
	public static interface onBackClickListener {
		void onBackClick(View view);
	}
	
   public static interface onTitleClickListener {
        void onTitleClick(View view);
    }
	   
	private onBackClickListener mLeftListener;
	private onTitleClickListener clickListener;

	@Override
	public void onClick(View v) {
		// Dispatch is by view identity; with no listener set, a click does nothing.
		if (v == mLeftView && mLeftListener != null) {
			mLeftListener.onBackClick(v);
		} else if (v == mTitle && clickListener != null) {
            clickListener.onTitleClick(v);
        }
	}
	
	public void setOnBackClickListener(onBackClickListener l) {
		mLeftListener = l;
	}
	
	public void setOnTitleClickListener(onTitleClickListener click) {
	    this.clickListener = click;
	}
}
