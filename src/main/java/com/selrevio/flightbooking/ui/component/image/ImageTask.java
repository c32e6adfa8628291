/*
 * Downloads one image over HTTP and decodes it into a Drawable held in Imagecache, leaving a
 * status text in laststate. start hands the task to a ThreadsPool or a new thread, and
 * dorequestcore then runs Connect, which opens the mapped URL, and Read. Read checks the status,
 * unwraps gzip bodies and buffers the whole body in memory. It then decodes that body twice: once
 * for bounds, once with a sample size taken from imageTemp's dimensions. A followed redirect is
 * turned into code 302 so no body is read, and sendMessageCore posts the task itself to a Handler
 * so the receiver can inspect the result.
 */
package com.selrevio.flightbooking.ui.component.image;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.norvavel.ule.api.base.ThreadsPool;
import com.selrevio.flightbooking.App;
import com.selrevio.flightbooking.file.FileUtility;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class ImageTask extends imagataskbase {
	private int heigh;
	private int width;
	private String lastimageURL="";
	private int attamptsize=0;
	private  String contentEncode="";
	private String contentType="";
	private int contentLength=0;
	/**
	 * Shared by every task that has no pool of its own, and read only when start runs.
	 */
	private static ThreadsPool _defaultexecutor=null;
	private ThreadsPool _executor=null;
	/**
	 * Shared by the bounds pass and the decode pass of one task, which set inJustDecodeBounds and
	 * inSampleSize in turn.
	 */
	BitmapFactory.Options options = new BitmapFactory.Options();
	public int position;
	private  App appContext;
	
	
	public ImageTask(ThreadsPool threadPool,String OrgImageURL,ImageType imageType,ImageView imgview,Handler handler)
	{
		// The view is cast to ImageViewEx, so passing any other ImageView throws
		// ClassCastException here.
		super(OrgImageURL,imageType,(ImageViewEx)imgview);
		this.handler=handler;
		this._executor=threadPool;
	}
	
	
	public ImageTask(String OrgImageURL,ImageType imageType,ImageView imgview,Handler handler)
	{
		super(OrgImageURL,imageType,(ImageViewEx)imgview);
		this.handler=handler;
	}
	
	public  ImageTask(String OrgImageURL,String MapedImageURL,Handler handler,ImageViewEx imgview){
		// Used for following redirects: the caller supplies the resolved URL directly as
		// MapedimageURL, and the type is fixed to ImageType.O.
		super(OrgImageURL,ImageType.O,imgview);
		this.MapedimageURL=MapedImageURL;
		this.handler=handler;
	}
	
	public static void set_defaultexecutor(ThreadsPool _defaultexecutor) {
		ImageTask._defaultexecutor = _defaultexecutor;
	}
	
	private void getExcecutor(){
		// Resolved at start time, so a default set after a task has started does not reach it.
		_executor=_executor==null?_defaultexecutor:_executor;
	}
	
	public void start(){
		getExcecutor();
		if (_executor!=null) {
			try {
				// If push throws, the exception is only printed and this task never runs.
				_executor.push(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// With no pool at all, each task gets its own thread, running ImageTask as the
			// Runnable.
			new Thread(this).start(); 
		}
	}
	
	private boolean Connect()
	{
		lastimageURL="";
		HttpURLConnection con = null;		
		try {
			// Stored before opening so that the error texts and the marker file in localPicInfo
			// name the URL actually requested.
			lastimageURL=MapedimageURL;
			URL url = new URL(lastimageURL);	
			con=(HttpURLConnection) url.openConnection();
			return Read(con);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			laststate="Error,invialed URL,"+e1.getMessage()+lastimageURL;
			return false;
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
			laststate="Error,"+e.getMessage()+","+lastimageURL;
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			laststate="Error,"+e.getMessage()+","+lastimageURL;
			return false;
		}catch (Exception e) {
			e.printStackTrace();
			laststate="Error,"+e.getMessage()+","+lastimageURL;
			return false;
		}
		finally{
			// Runs after Read has returned and closed its streams, so the connection is released
			// whether the download succeeded or not.
			if(con!=null)
				con.disconnect();
		}		
	}
	
	private void getHeighWidth()
	{
		// Target size for downsampling; a zero or negative value makes getcompressImageRate ignore
		// that axis.
		width= this.imageTemp.getWidth();
		heigh= this.imageTemp.getHeight();
	}
	
	private boolean Read(HttpURLConnection con) throws Exception
	{
		// Cleared first so that a failed attempt never returns a stale result from an earlier run.
		Imagecache=null;	
		con.setUseCaches(false);
 		con.setInstanceFollowRedirects( true );
 		// Times are in milliseconds: 5 seconds between reads, 15 seconds to connect.
 		con.setReadTimeout(5000);
 		con.setConnectTimeout(15000);	
 		InputStream is = null;
 		GZIPInputStream cis=null; 
		try {
 			con.connect();
 			// Needs appContext; without setuleappcontext the resulting exception lands in the
 			// generic catch as "Error,Unkown".
 			localPicInfo();
 			Thread.sleep(1);
			ResponseCode=con.getResponseCode();
			attamptsize=con.getContentLength();			
			contentEncode=con.getContentEncoding();
			RedirectImageURL=con.getURL().toString();
			// a followed redirect is reported as 302 so the caller can retry with the new URL
			if(!RedirectImageURL.equals(MapedimageURL))
				ResponseCode=302;
			// Any other code, including the forced 302, leaves Imagecache null, so laststate
			// becomes "loading failed" and Read returns false.
			if (ResponseCode == HttpURLConnection.HTTP_OK) {
				is = con.getInputStream();
				getHeighWidth();
				if( contentEncode!=null && contentEncode.equals("gzip"))
				{
					cis=new GZIPInputStream(new BufferedInputStream(is, 1024));
					Imagecache=new DrawableCache(1);
					// Imagecache is non-null even when the decoded Drawable is null, so Read still
					// reports success; callers must check obj as well.
					Imagecache.obj=opreateCompressImage(cis);
			  	}else{		  		
			  		Imagecache=new DrawableCache(1);
			  		Imagecache.obj=opreateCompressImage(is);
			  	}
			}
			laststate=Imagecache!=null?"loaded,cached!":"loading failed";
 		}catch ( SocketTimeoutException e1 ) {
 			e1.printStackTrace();
 			Imagecache=null;
 			laststate="Error,connect timeout";
		}catch (MalformedURLException e1) {
			e1.printStackTrace();
			Imagecache=null;
			laststate="Error,invialed URL"+lastimageURL;
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
			Imagecache=null;
			laststate="Error,"+e.getMessage()+","+lastimageURL;
		} catch (Exception e) {
			e.printStackTrace();
			Imagecache=null;
			laststate="Error,Unkown,"+lastimageURL;
		}finally{
			  // Errors while closing are ignored, since the outcome is already settled by
			  // Imagecache.
			  try {
	                if (cis != null) {
	                    cis.close();
	                }
	                if (is != null) {
	                    is.close();
	                }
	            } catch (IOException e) {
	            }
		}
		return Imagecache!=null;
	}

	@Override
	protected boolean dorequestcore() {
		return Connect();
	}

	@Override
	public void sendMessageCore(Handler _instancehandler) {
		if(_instancehandler!=null)
		{
			// What is 0 and obj is this task, which ImageViewEx's handler casts back to ImageTask.
			Message msg = _instancehandler.obtainMessage(0, this);
			_instancehandler.sendMessage(msg);
		}
	}

	/**
	 * Separate from Object.toString; builds a multi-line dump of the task's URLs, result, response
	 * headers and state.
	 */
	public String ToString() {
		
			StringBuilder sb=new StringBuilder();
			sb.append("\n=========================\n");
			sb.append("Image Task Info\n");
			sb.append("OrgImageURL:"+this.OrgImageURL+"\n");
			sb.append("MapedimageURL:"+this.MapedimageURL+"\n");
			sb.append("ImageType:"+this.imageType+"\n");
			sb.append("Drawable:"+(Imagecache==null?"null":Imagecache.ToString())+"\n");
			sb.append("attamptsize:"+attamptsize+"\n");
		    sb.append("contentlength:"+this.contentLength+"\n");
			sb.append("contentType:"+this.contentType+"\n");
			sb.append("contentEncode:"+this.contentEncode+"\n");
			sb.append("trycount:"+"\n");
			sb.append("ctimeout:"+"\n");
			sb.append("rtimeout:"+"\n");
			sb.append("State:"+this.laststate);
			sb.append("===============================\n");
			return sb.toString();
			
	}
	
	// reads the image once into memory: first pass for bounds, second pass to decode with a sample size
	private Drawable opreateCompressImage(InputStream is){
		// The whole body is held in memory. A null result means the read failed, while an empty
		// body gives an empty array that still goes on to decoding.
		byte[] basicData=readInputStream(is);	
		Drawable drawable=null;
		if(basicData==null)
			return null;
		InputStream is1=new ByteArrayInputStream(basicData);
		int rate=getcompressImageRate(is1);
		// A fresh stream over the same bytes, because the bounds pass has already consumed is1.
		InputStream is2=new ByteArrayInputStream(basicData);
		drawable=compressImage(is2,rate);
		try {
			is1.close();
			is2.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}
	
	private byte[] readInputStream(InputStream is){
		BufferedInputStream bis=new BufferedInputStream(is);
		int media_length=0;
		byte[] buffer = new byte[16384];  
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		try {
			// Copies in 16 KB chunks until read returns -1 at end of stream.
			while((media_length=bis.read(buffer))!=-1){
				bos.write(buffer, 0, media_length);
			}
			byte[] data=bos.toByteArray();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				bis.close();
				if(bos!=null)
					bos.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		// Reached only when reading threw an IOException.
		return null;
	}
	
	private int getcompressImageRate(InputStream is){
		options.inJustDecodeBounds=true;
		BitmapFactory.decodeStream(is, null, options);
		int hrate=0;
		int wrate=0;
		int rate=0;
		if(heigh>0){
			hrate=options.outHeight/heigh;
		}
		if(width>0){
			 wrate=options.outWidth/width;
		}
		
		// Takes the smaller of the two ratios, so the decoded image stays at least as large as the
		// view on both axes, and falls back to the width ratio when the height ratio is zero. For
		// example, an 800x600 image for a 200x100 view gives wrate 4 and hrate 6, so rate is 4.
		rate=(hrate>=wrate||hrate<=0)?wrate:hrate;
		// A ratio of zero or less comes from an image smaller than the view or an unknown view
		// size, and means decoding at full size; for example, a 150-wide image in a 200-wide view
		// gives 150/200 = 0, so rate becomes 1.
		rate=rate<=0?1:rate;
		return  rate;
	}
	
	private Drawable compressImage(InputStream is,int rate){
		// Must be reset to false, because the shared options still carry true from the bounds
		// pass, and with that flag set the decoder returns no pixels.
		options.inJustDecodeBounds=false;
		options.inSampleSize=rate;
		Drawable drawable=  Drawable.createFromResourceStream(null, null,is, "src",options); 
		return drawable;
	}
	
	/**
	 * Must be called before start, since localPicInfo reaches appContext through getFilePath.
	 */
	public void setuleappcontext(App app)
	{
		this.appContext=app;
	}
	
	private File getFilePath(){
		File filePath;
		// Uses the external cache when an SD card is present, and the internal cache otherwise.
		if(appContext.dev.isSdPresent()){
			filePath=appContext.dev.getExternalcachepath();
		}else{
			filePath=appContext.dev.getInternalcachepath();
		}
		return filePath;
	}
	
	private void localPicInfo()
	{
		// Only creates an empty ".xml" file, named from the URL, when none exists; a failed
		// creation is printed without stopping the download.
		String _fileName=FileUtility.createFileName(lastimageURL);
		File fileXML=new File(getFilePath(),_fileName+".xml");
		if(!fileXML.isFile()){
			try {
				fileXML.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}
		
		
	}
	
}
