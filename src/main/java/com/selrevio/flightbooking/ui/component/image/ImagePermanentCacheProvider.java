/*
 * Stores images as files in the device cache folder and reads them back as disk-sourced
 * DrawableCache entries. Writes either compress a BitmapDrawable into the format named by the
 * key's extension or copy a raw stream byte for byte, and both skip keys whose file already
 * exists. A sidecar file named key plus ".xml" marks an entry as unusable: reads delete the image
 * and the sidecar and report a miss, while a completed Drawable write removes the sidecar. The xml
 * field carries the sidecar found by isKeyXML to the code that deletes it, so isKeyXML must run
 * before each xml.delete().
 */
package com.selrevio.flightbooking.ui.component.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.selrevio.flightbooking.device.AndroidDevice;
import com.selrevio.flightbooking.file.FileUtility;
import com.selrevio.flightbooking.net.download.FilePermanentCacheProvider;
import com.selrevio.flightbooking.net.download.IFileCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePermanentCacheProvider implements IFileCache {
    private AndroidDevice _device = null;
	public ImagePermanentCacheProvider(AndroidDevice device){
		_device = device;
	}

    public DrawableCache get(Object key) {
        // Keys must be Strings; any other type throws ClassCastException here.
        return this.getfromexternalstorage((String) key);
    }

    private DrawableCache getfromexternalstorage(String key) {
        File file = FileUtility.findLocalFileInCacheFolder(_device, key);
        if (file != null && file.exists()) {
            // When the sidecar exists, the image is deleted along with it and the method falls
            // through to return null, so the caller sees a miss.
            if(isKeyXML(key)){
                file.delete();
                xml.delete();
            } else{
                Log.d(getClass().toString(), "get cache from disk, file:" + file.getPath());
                DrawableCache obj = new DrawableCache(DrawableCache.SRC_DISK);
                obj.localpath = file.getPath();
                // Drawable.createFromPath returns null if the file cannot be decoded; the entry is
                // still returned in that case, with its path set and a null obj.
                obj.obj = Drawable.createFromPath(file.getPath());
                return obj;
            }
        }
        return null;
    }
    /**
     * Set as a side effect of each isKeyXML call to the sidecar file for that key, and read by the
     * callers right after.
     */
    private File xml=null;
    private boolean isKeyXML(Object key) {
        try {
            // The sidecar path is the key plus ".xml", so key "a.png" gives "a.png.xml" in the
            // same cache folder; any exception here counts as no sidecar.
            xml=FileUtility.createLocalFileInCachedforder(_device, (String) key + ".xml");
            if (xml!= null &&xml.exists())
                return true;
            else
                return false;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
	public void put(Object key, Object value) {
    	try{
            File file = FileUtility.createLocalFileInCachedforder(_device, (String) key);
            // An existing file is never overwritten, so a second put for the same key keeps the
            // first image.
            if (file != null && !file.exists()) {
            	InputStream is=null;
        		OutputStream os=null;
        		try {
        			Bitmap.CompressFormat format=gettype((String)key);
                     file.createNewFile();
                    // Only a BitmapDrawable can be encoded; for any other drawable the helper
                    // returns null.
                    is=drawable2Inputstream((Drawable)value,format);

            		os = new FileOutputStream(file);
            		byte[] buf = new byte[1024];
            		int len;
            		while ((len = is.read(buf)) > 0) {
            			os.write(buf, 0, len);
            		}
            		os.close();
                    // After the image is written, a leftover sidecar for the key is removed, so
                    // the next get reads this file instead of deleting it.
                    if(isKeyXML(key))
                        xml.delete();
                    is.close();
            		Log.d(getClass().toString(), "cache into disk, file:" + file.getPath());
            	} catch (FileNotFoundException e) {
            		e.printStackTrace();
            	} catch (IOException e) {
            		e.printStackTrace();
            	}finally{
            		try {
            			if(is!=null)
            				is.close();
            			if(os!=null)
            				os.close();
            		} catch (IOException e) {
            			e.printStackTrace();
            		}
            	}
            }
    	}catch (Exception e) {
    		e.printStackTrace();
        }
	}

    
    private InputStream drawable2Inputstream(Drawable d,Bitmap.CompressFormat format)
	{
    	BitmapDrawable bitDw=null;
    	Bitmap bitmap=null;
		try
		{
			bitDw=((BitmapDrawable)d);
		    bitmap = bitDw.getBitmap();
		    ByteArrayOutputStream stream = null;
		    ByteArrayInputStream bis =null;
		    try
		    {
		         stream = new ByteArrayOutputStream();
		         // Quality 100 asks for the least lossy output; PNG ignores the quality value.
		         bitmap.compress(format, 100, stream);
		         byte[] imageInByte = stream.toByteArray();
		         bis = new ByteArrayInputStream(imageInByte);
		         // The bytes are already copied out of stream, so closing it in finally does not
		         // affect the returned input stream.
		         return  bis;
		    }
		    catch(Exception e)
		    {
		         return  null;
		    }
		    finally
		    {
		    	try {
		    		if(stream !=null)
		    			stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		    }
		}catch (Exception e)
		{
			return null;
		}
	}
    
    private Bitmap.CompressFormat gettype(String key){
    	// The text after the last dot is taken as the format name: "logo.png" gives "png",
    	// upper-cased to "PNG", which matches CompressFormat.PNG; a key with no dot uses the whole
    	// key.
    	String exn =key.substring(key.lastIndexOf(".")+1);
    	Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    	try {
    		format=Bitmap.CompressFormat.valueOf(exn.toUpperCase());
		} catch (Exception e) {
			Log.e(getClass().toString(), "Unkonw bitmap format:"+exn);
			e.printStackTrace();
			format=Bitmap.CompressFormat.JPEG;
		}
		if(format==null){
			format = Bitmap.CompressFormat.JPEG;
		}
		return format;
    }
    
    
	@Override
	public void put(Object key, InputStream value) {
		try {
            InputStream is=value;
            File file = FileUtility.createLocalFileInCachedforder(_device, (String) key);
            // As with Drawable writes, an existing file is left untouched, and in that case the
            // caller's stream is neither read nor closed.
            if (file != null && !file.exists()) {
        		OutputStream os=null;
        		try {
            		file.createNewFile();
            		os = new FileOutputStream(file);
            		byte[] buf = new byte[1024];
            		int len;
            		while ((len = is.read(buf)) > 0) {
            			os.write(buf, 0, len);
            		}
            		os.close();
                    // The caller's stream is closed here on success and again in finally on
                    // failure, so it is not left open once the file was new.
                    is.close();
            	} catch (FileNotFoundException e) {
            		e.printStackTrace();
            	} catch (IOException e) {
            		e.printStackTrace();
            	}finally{
            		try{
            			if(is!=null)
            				is.close();
            			if(os!=null)
            				os.close();
            		} catch (IOException e) {
            			e.printStackTrace();
            		}
            	}
            }
    	}catch (Exception e) {
    		e.printStackTrace();
        }
		
	}
	
	/**
	 * Disk writes report no progress; the listener is ignored.
	 */
	@Override
	public void setonProgressListener(FilePermanentCacheProvider.onProgressListener listener) {
	}
}
