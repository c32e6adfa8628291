/*
 * Shows one pager page: it inflates an item layout with an image and a name label and loads the
 * image from the "imageUrl" field of a JSON object. setData stores the object and starts the load.
 * reload repeats the load from the stored object, so it needs setData to have run first. recycle
 * clears the image view.
 */
package com.selrevio.flightbooking.ui.viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.ui.component.image.ImageViewEx;
import com.selrevio.flightbooking.ui.component.image.imagataskbase;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewPagerItemView extends FrameLayout {

	private ImageViewEx mImageView;
	private TextView mImageName;
	private Bitmap mBitmap;
	private JSONObject mObject;
	private OnClickListener listenner;

	public ViewPagerItemView(Context context, OnClickListener listener) {
		super(context);
		this.listenner = listener;
		setupViews();
	}

	public ViewPagerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews();
	}

	private void setupViews() {
		// Inflating with no parent drops the root's layout attributes; the view is then added as
		// this frame's only child.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_viewpager, null);
		mImageView = (ImageViewEx) view.findViewById(R.id.viewpager_imgview);
		mImageName = (TextView) view.findViewById(R.id.viewpager_name);
		// In the XML constructor the listener field is still null at this point, so no click
		// handler from the caller is attached.
		view.setOnClickListener(listenner);
		addView(view);
	}

	public void setData(JSONObject object) {
		mObject = object;
		try {
			// A missing or non-string key throws JSONException, which is logged and leaves the
			// current image unchanged.
			final String imageUrl = object.getString("imageUrl");
			mImageView.SetRemoteImgUrl(imageUrl, imagataskbase.ImageType.O);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void recycle() {
		mImageView.setImageBitmap(null);
		if(mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	public void reload() {
		try {
			// mObject must already be set by setData.
			final String imageUrl = mObject.getString("imageUrl");
			mImageView.SetRemoteImgUrl(imageUrl, imagataskbase.ImageType.O);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
}
