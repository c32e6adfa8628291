/*
 * Keeps decoded drawables in the app-wide App.lrucache and returns hits wrapped as memory-sourced
 * DrawableCache entries; when App.lrucache is null, reads return null and writes do nothing.
 */
package com.selrevio.flightbooking.ui.component.image;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.selrevio.flightbooking.App;
import com.selrevio.flightbooking.net.download.FilePermanentCacheProvider;
import com.selrevio.flightbooking.net.download.IFileCache;

import java.io.InputStream;

public class ImageMemoryCacheProvider implements IFileCache {

	public DrawableCache get(Object key){
		if(App.lrucache==null)
			return null;
		Drawable d=App.lrucache.getDrawable(key);
		if(d!=null){
			DrawableCache obj=new DrawableCache(DrawableCache.SRC_MEMORY);
			obj.localpath="";
			obj.obj=d;
			return obj;
		}
		else
		{
			// A miss also removes the key, so a lookup that yields no drawable leaves no entry
			// behind.
			App.lrucache.removeKey(key);
			return null;
		}
	}

	public void put(Object key, Object value){
		Log.d(toString(), "add drawable into lrucache");
		if(App.lrucache!=null)
		{
			App.lrucache.addDrawable(key, (Drawable)value);
		}
	}

	/**
	 * Raw streams are not cached in memory; only Drawable values passed to put(Object, Object) are
	 * stored.
	 */
	@Override
	public void put(Object key, InputStream value) {		
	}
	
	@Override
	public void setonProgressListener(FilePermanentCacheProvider.onProgressListener listener) {
	}
}
