/*
 * Runs one image load as a Runnable. It stops repeat loads of the same image and keeps results in
 * two cache tiers. run calls DoRequest, which turns MapedimageURL into a key and joins this task's
 * handler to the shared group for that key. It returns early if another task already holds that
 * key. Otherwise it checks memory, then the optional custom provider, and only on a miss calls the
 * subclass's dorequestcore. sendMessage then caches a good network result and notifies every
 * waiting handler through sendMessageCore.
 */
package com.selrevio.flightbooking.ui.component.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import com.selrevio.flightbooking.file.FileUtility;
import com.selrevio.flightbooking.net.download.IFileCache;
import com.selrevio.flightbooking.utils.LogUtility;
import com.selrevio.flightbooking.utils.UtilTools;

import java.util.HashMap;
import java.util.Hashtable;

public abstract class imagataskbase implements Runnable{
	// 分配默认的缓存类型
	private static IFileCache defaultimagecachprovider = new ImageMemoryCacheProvider();
	// 客户定制的缓存类型
	protected static IFileCache customercachprovider = null;
	/**
	 * Maps each cache key to the handlers waiting for that image, each handler keyed by its
	 * hashCode. An entry lives from the first groupHandler call for a key until GetHandler removes
	 * it.
	 */
	private static Hashtable<Object, HashMap<Object, Handler>> handlergroup = new Hashtable<Object, HashMap<Object, Handler>>();

	/**
	 * Static, so it takes effect for later LoadCatche and addCatche calls in every task.
	 */
	public static void setCustomerCacheProvider(
			IFileCache Customercachprovider) {
		customercachprovider = Customercachprovider;
	}

	public String OrgImageURL = null;
	// 返回的地址
	public String MapedimageURL = null;
	// 服务器重定向后的地址
	public String RedirectImageURL = null;
	public DrawableCache Imagecache = null;

	protected ImageViewEx imageTemp = null;
	public boolean isOver = false;
	public Handler handler = null;
	public ImageType imageType;
	/**
	 * Stays -1 unless dorequestcore sets it; sendMessage writes to the caches only when it is 200.
	 */
	public int ResponseCode = -1;

	protected String laststate = "ready to load";

	/**
	 * Checks memory first, then the custom provider; a custom hit is copied into memory so the
	 * next lookup stops at the first tier. Returns null when neither holds the key.
	 */
	public static synchronized DrawableCache LoadCatche(Object key) {
		DrawableCache dr = getfromdefault(key);
		if (dr == null) {
			if (customercachprovider != null) {
				dr = (DrawableCache) customercachprovider.get(key);
				Log.d("LoadCatche", "image load from disk , and iamge'string is :" + dr);
				if (dr != null)
					adddefaultcatch(key, dr.obj);
			}

		}
		return dr;
	}

	public static DrawableCache getfromdefault(Object key) {
		if (defaultimagecachprovider == null)
			return null;
		return (DrawableCache) defaultimagecachprovider.get(key);
	}

	private static void adddefaultcatch(Object key, Drawable pic) {
		if (defaultimagecachprovider != null)
			defaultimagecachprovider.put(key, pic);
	}

	private static synchronized void addCatche(Object key, Drawable pic) {
		adddefaultcatch(key, pic);
		if (customercachprovider != null)
			customercachprovider.put(key, pic);
	}

	/**
	 * Removes the whole group, so only the first sendMessage for a key sees the waiting handlers;
	 * later calls get null.
	 */
	protected static synchronized HashMap<Object, Handler> GetHandler(Object key) {
		HashMap<Object, Handler> retorhd = null;
		if (handlergroup.containsKey(key))
			retorhd = handlergroup.remove(key);
		return retorhd;
	}

	/**
	 * Returns true when the key already had a group, meaning another task is loading it. The
	 * handler is added either way, and a handler whose hashCode is already present is kept once.
	 */
	protected static synchronized boolean groupHandler(Object groupkey,
			Handler hd) {
		boolean alreadcontainImage = false;
		if (handlergroup.containsKey(groupkey)) {
			alreadcontainImage = true;
			int hdkey = hd.hashCode();
			if (!handlergroup.get(groupkey).containsKey(hdkey))
				handlergroup.get(groupkey).put(hdkey, hd);
		} else {
			int hdkey = hd.hashCode();
			HashMap<Object, Handler> hds = new HashMap<Object, Handler>();
			hds.put(hdkey, hd);
			handlergroup.put(groupkey, hds);
		}
		return alreadcontainImage;
	}

	/**
	 * Type O returns the URL unchanged; every other type passes it to appedImageTypeSuffix with
	 * its own code, e.g. M with "m".
	 */
	public static String GetImageURL(String imageURL, ImageType imageType) {
		String imageLoadURL = "";
		switch (imageType) {
		case O:
			imageLoadURL = imageURL;
			break;
		case S:
			imageLoadURL = UtilTools.appedImageTypeSuffix(imageURL, "s");
			break;
		case M:
			imageLoadURL = UtilTools.appedImageTypeSuffix(imageURL, "m");
			break;
		case L:
			imageLoadURL = UtilTools.appedImageTypeSuffix(imageURL, "l");
			break;
		case SL:
			imageLoadURL = UtilTools.appedImageTypeSuffix(imageURL, "sl");
			break;
		case XL:
			imageLoadURL = UtilTools.appedImageTypeSuffix(imageURL, "xl");
			break;
		case Y:
			imageLoadURL = UtilTools.appedImageTypeSuffix(imageURL, "y");
			break;
		}
		return imageLoadURL;
	}

	public void run() {
		if (isOver){
			Log.d(this.toString(), "imagataskbase is over :" + isOver);
			return;
		}
		Log.d(this.toString(), "imagataskbase is over :" + isOver);
		Log.d(this.toString(), LogUtility.getCurrentTime());
		try {
			DoRequest();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.d(this.toString(), LogUtility.getCurrentTime());

	}

	public void DoRequest() throws InterruptedException {

		String key = FileUtility.createFileName(MapedimageURL);
		// True means this handler has joined another task's group and is notified when that task
		// calls sendMessage.
		if (groupHandler(key, handler)) {
			return;
		}

		Imagecache = LoadCatche(key);
		if (Imagecache != null) {
			sendMessage();
			return;
		}

		// sendMessage runs whatever dorequestcore returns, so waiting handlers still get their
		// sendMessageCore call.
		dorequestcore();
		sendMessage();

	}

	public void sendMessage() {
		String key = FileUtility.createFileName(MapedimageURL);
		int responseCode = this.ResponseCode;
		// Only a result whose fromnet() is true and whose response is 200 is written to both
		// tiers.
		if (this.Imagecache != null && this.Imagecache.fromnet()
				&& responseCode == 200)
			addCatche(key, this.Imagecache.obj);

		HashMap<Object, Handler> taskhandler = GetHandler(key);
		if (taskhandler != null && taskhandler.size() > 0) {
			Object[] h = taskhandler.values().toArray();
			Log.d(this.toString(), "task's handler count:" + taskhandler.size());
			for (int i = 0; i < h.length; i++)
				sendMessageCore((Handler) h[i]);
		} else {
			if (this.handler == null)
				return;
			sendMessageCore(handler);
		}
		
	}

	public void setIsOver(boolean is) {
		isOver = is;
	}

	public enum ImageType {
		O, S, M, SL, L, XL, Y,
	};

	protected abstract boolean dorequestcore();

	protected abstract void sendMessageCore(Handler messageHandler);

	protected imagataskbase(String orgURL, ImageType type) {
		OrgImageURL = orgURL;
		MapedimageURL = GetImageURL(orgURL, type);
		Imagecache = null;
		imageType = type;
	}

	protected imagataskbase(String orgURL, ImageType type, ImageViewEx image) {
		OrgImageURL = orgURL;
		MapedimageURL = GetImageURL(orgURL, type);
		Imagecache = null;
		imageType = type;
		imageTemp = image;
	}

}
