/*
 * Shows a remotely loaded image in an ImageView, reusing a shared drawable cache before
 * downloading. loadImage builds the request URL from imgurl and imgtype and looks up the cache by
 * FileUtility's file name for that URL. On a miss it starts an ImageTask whose Handler gets the
 * finished task back. The handler applies the result only while the task's original URL still
 * equals the view's current imgurl, so a view reused for another URL ignores older downloads; a
 * 302 result starts a follow-up task for the resolved URL. Detaching clears the image, marks the
 * task over and lets the next attach load again.
 */
package com.selrevio.flightbooking.ui.component.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.selrevio.flightbooking.App;
import com.selrevio.flightbooking.R;
import com.selrevio.flightbooking.file.FileUtility;

public class ImageViewEx extends ImageView {
	private static long refreshnum = 0;
	private String imgurl = "";
	private static final int REFRESAHFLAG = 5;

	private imagataskbase.ImageType imgtype;
	private Drawable noneimg;

	/**
	 * Nonzero shows the placeholder while a new URL loads.
	 */
	private int reset = 0;
	/**
	 * Nonzero fades in a freshly downloaded image; cache hits are shown without the fade.
	 */
	private int animation = 0;
	GestureDetector gst = null;

	/**
	 * Set true once SetRemoteImgUrl takes a new URL; onAttachedToWindow loads only while it is
	 * false, and detaching resets it.
	 */
	private boolean flagAttach = false;

	ImageTask task = null;
	private App app_context;

	public void setReset(int reset) {
		this.reset = reset;
	}

	public void setImageAnimation(int imageAnimation) {
		this.animation = imageAnimation;
	}
	
	public ImageViewEx(Context context, Drawable noneimg, int resouceid) {
		super(context);
		app_context= (App)this.getContext().getApplicationContext();
		setBackgroundResource(resouceid);
		this.noneimg=noneimg;
	}
	
	public ImageViewEx(Context context) {
		super(context);
		app_context= (App)this.getContext().getApplicationContext();
		this.noneimg=this.getResources().getDrawable(R.drawable.none_60_60);
	}
	
	public ImageViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		app_context= (App)this.getContext().getApplicationContext();
		// Attribute indexes follow R.styleable.ImageViewEx: 0 is the placeholder, 1 is reset and 2
		// is animation; a missing placeholder falls back to none_60_60.
		TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.ImageViewEx);
		noneimg = array.getDrawable(0);
		noneimg=noneimg==null?this.getResources().getDrawable(R.drawable.none_60_60):noneimg;
		reset = array.getInt(1, 0);
		animation = array.getInt(2, 0);
	}

	private OnImageLoadCallback _callback;

	public void setOnImageLoadCallback(OnImageLoadCallback callback) {
		this._callback = callback;
	}

	public void SetRemoteImgUrl(String imgurl, imagataskbase.ImageType type) {
		this.clearAnimation();
		// trim throws NullPointerException for a null URL. An empty or unchanged URL keeps the
		// current state but still calls loadImage, so the image is taken from the cache or fetched
		// again.
		if (imgurl.trim().length() != 0 && !(this.imgurl.equals(imgurl))) {
			this.imgurl = imgurl;
			flagAttach = true;
			this.imgtype = type;
			if (this.reset != 0)
				this.setImageDrawable(this.noneimg);
		}
		loadImage();
	}
	/**
	 * Unlike the two-argument form, this neither sets flagAttach nor shows the placeholder.
	 */
	public void SetRemoteImgUrl(String imgurl, imagataskbase.ImageType type,int localreplacement) {
		this.clearAnimation();
		if (imgurl.trim().length() != 0 && !(this.imgurl.equals(imgurl))) {
			this.imgurl = imgurl;
			this.imgtype = type;
		}
		loadImage();
	}


	private void loadImage() {
		Log.d(this.toString(),"into loadImage first");
		if (this.imgurl == null || "".equals(this.imgurl))
			return;
		// The cache key comes from this mapped URL, not from imgurl itself.
		String url = imagataskbase.GetImageURL(this.imgurl, this.imgtype);
		String key = FileUtility.createFileName(url);
		DrawableCache dr = imagataskbase.getfromdefault(key);
		if (dr != null) {
			if(_callback!=null)
			{
				// With a callback, the drawable is converted to a Bitmap first; the same choice is
				// made for downloaded results below.
				this.setImageBitmap(_callback.handleBitmap(dr.obj));
			}
			else
				this.setImageDrawable(dr.obj);
		} else {
			try {
				Log.d(this.toString(),"into loadImage");
				task = new ImageTask(this.imgurl, this.imgtype, this,
						Imagehandler());
				task.setuleappcontext(app_context);
				// Marked not over here; onDetachedFromWindow sets it true when the view leaves the
				// window.
				task.setIsOver(false);
				task.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private Handler Imagehandler() {
		// The no-argument Handler binds to the looper of the calling thread, normally the UI
		// thread, so handleMessage may touch the view.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				ImageTask task = (ImageTask) message.obj;
				if (task != null) {
					// Compares against the view's current URL, not the one at request time, so a
					// result for a URL the view no longer shows is dropped.
					if (task.OrgImageURL.equals(ImageViewEx.this.imgurl)) {
						if (task.Imagecache != null
								&& task.Imagecache.obj != null) {
							if (animation != 0) {
								switchanimation(task);
							} else {
								if(_callback!=null){
									ImageViewEx.this.setImageBitmap(_callback.handleBitmap(task.Imagecache.obj));
								}else{
									ImageViewEx.this.setImageDrawable(task.Imagecache.obj);
								}									
							}
						} else {
							
							// follow the redirect with a new task for the resolved URL
							if (task.ResponseCode == 302) {
								ImageTask t = new ImageTask(imgurl,
										task.RedirectImageURL,
										Imagehandler(), ImageViewEx.this);
								t.start();
							}
						}
					}
				} else {
					// Only a message without a task shows the placeholder; a failed download
					// leaves the view as it was.
					ImageViewEx.this.setImageDrawable(noneimg);
				}
			}
		};
		return handler;
	}

	private void switchanimation(ImageTask task) {
		// Fades from 10% to full opacity over 1000 ms and keeps the final state.
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
		aa.setDuration(1000);
		aa.setFillAfter(true);
		if(_callback!=null)
		{
			this.setImageBitmap(_callback.handleBitmap(task.Imagecache.obj));
		}
		else
			this.setImageDrawable(task.Imagecache.obj);
		this.startAnimation(aa);
	}

	@Override
	protected void onAttachedToWindow() {
		// Skips loading when SetRemoteImgUrl has already started it for this attachment.
		if (flagAttach == false) {
			Log.d(this.toString(),"into onAttachedToWindow");
			loadImage();
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clears the displayed image on detach, so a reattached view shows nothing until loadImage
		// sets it again.
		this.setImageDrawable(null);
		refreshnum += 1;
		flagAttach = false;
		if (task != null) {
			task.setIsOver(true);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Lets the owner turn each loaded Drawable into the Bitmap that is actually displayed.
	 */
	public interface OnImageLoadCallback {
		Bitmap handleBitmap(Drawable drawble);
	}
}
