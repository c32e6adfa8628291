/*
 * Downloads one URL over HTTP on a worker thread into a file cache and reports progress to an
 * Android Handler. The constructor rejects invalid or already-queued URLs, takes one of two shared
 * slots and registers the task as the cache provider's progress listener. run() calls DoRequest,
 * where Read connects, derives a file name from the URL and either reuses a cached file or streams
 * the body, gunzipped when gzip, into the provider before looking it up again. Each report is a
 * DownloadState copy with an integer state code, and run then frees the slot and the URL entry.
 */
package com.selrevio.flightbooking.net.download;

import android.os.Handler;
import android.os.Message;

import com.selrevio.flightbooking.file.FileUtility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

/**
 * 下载任务类
 */
public class DownloadTask implements FilePermanentCacheProvider.onProgressListener,Runnable {
	
	/**
	 * Checked by increase(), so a third concurrent constructor call throws until a running task
	 * finishes.
	 */
	private final static int TOTAL_INPROCESS = 2;

	/**
	 * Keyed by url.hashCode(), so two different URLs with equal hash codes count as the same
	 * queued task; all access goes through the static synchronized helpers below.
	 */
	private final static  HashMap<Integer,Object> tasks = new  HashMap<Integer,Object>();
	/**
	 * 下载进度更新Handler
	 */
	private Handler downloadhandler;
	/**
	 * 正在进行的下载任务数
	 */
	private static int inprocesscount = 0;

	/**
	 * Start of the current throttle window used by timespan2sec.
	 */
	private Date pretimeDate =new Date();

	/**
	 * Floors at zero so an unmatched call cannot drive the count negative.
	 */
	private synchronized static void decrease() {
		if (inprocesscount>0) {
			inprocesscount--;
		}
	}

	/**
	 * Check and increment happen under one class lock, so two constructors cannot both take the
	 * last free slot.
	 */
	private synchronized static boolean increase() {
		if (inprocesscount<TOTAL_INPROCESS) {
			 inprocesscount++;
			return true;
		}
		else {
			return false;
		}
	}
	public synchronized static boolean alreadycreated(String url) {
		return tasks.containsKey(url.hashCode());
	}
	private synchronized static void removeurl(String url) {
		if (tasks.containsKey(url.hashCode())) {
			tasks.remove(url.hashCode());
		}
	}
	private synchronized static void addurl(String url) {
		tasks.put(url.hashCode(),url);
	}
	private IFileCache _cacheprovider = null;
	public String orgURL;
	public File file;
	public int trycount;
	public String finnalURL;
	public String laststate;
	public int rtimeout;
	public int ctimeout;
	public int attamptsize;
	public String contentType;
	public String contentEncode;
	private String filename;
	public boolean ffromcache;

	/**
	 * Returns null both when no provider is set and when the provider has no file for the key.
	 */
	private File LoadCatche(String url) {
		if(_cacheprovider!=null)
		{
			return (File)_cacheprovider.get(url);
		}
		return null;
	}
	private void addCatche(String url,InputStream is){
		if(_cacheprovider!=null)
		{
			 _cacheprovider.put(url, is);
		}
	}
	/**
	 * The slot and the URL entry are released after every request, successful or not, so the same
	 * URL can be queued again afterwards.
	 */
	@Override
	public void run() {
		try {
			DoRequest();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		decrease();
		removeurl(orgURL);
	}
	/**
	 * Success sends one state-3 message with total and current both equal to attamptsize; failure
	 * sends state -1 with current 0.
	 */
	public void DoRequest() throws InterruptedException {
		if (dorequestcore()) {
			sendMessage();
		} else {
			updateProgress(attamptsize,0,-1);
		}
	}
	protected boolean dorequestcore() {
		HttpURLConnection urlc = null;
		boolean ret = false;
		finnalURL = "";
		try {
			finnalURL = orgURL;
			URL url = new URL(orgURL);
			// 获得HttpURLConnection连接对象
			urlc = (HttpURLConnection) url.openConnection();
			// Asks for an unencoded body; Read still unzips if the server answers with gzip
			// anyway.
			urlc.setRequestProperty("Accept-Encoding", "identity");
			ret = Read(urlc);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			laststate = "Error,invialed URL,"+e.getMessage()+finnalURL;
			ret = false;
		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
			laststate = "Error,"+e.getMessage()+","+finnalURL;
			ret = false;
		}
		catch (IOException e) {
			e.printStackTrace();
			laststate = "Error,"+e.getMessage()+","+finnalURL;
			ret = false;
		} catch (Exception e) {
			e.printStackTrace();
			laststate = "Error,"+e.getMessage()+","+finnalURL;
			ret = false;
		}
		finally {
			if(urlc!=null)
			{
				// Runs on every path, including after caught errors.
				urlc.disconnect();
			}
		}
		return ret;
	}
	public void sendMessage() {
		if (downloadhandler != null) {
			sendMessageCore(downloadhandler);
		}
	}
	private DownloadState _state = new DownloadState();
	/**
	 * Overwrites the one shared _state, which onprogress later reads for the last reported size,
	 * and hands out a copy so queued messages keep their own values; null strings become "".
	 */
	private DownloadState getStateObject(long total,long cur,int State)
	{
		_state.setState(State);
		_state.setTotal(total);
		_state.setCurrent(cur);
		_state.setOrgURL(orgURL==null?"":orgURL);
		_state.setTrycount(trycount);
		_state.setFinnalURL(finnalURL==null?"":finnalURL);
		_state.setLaststate(laststate==null?"":laststate);
		_state.setRtimeout(rtimeout);
		_state.setCtimeout(ctimeout);
		_state.setAttamptsize(attamptsize);
		_state.setContentType(contentType==null?"":contentType);
		_state.setContentEncode(contentEncode==null?"":contentEncode);
		_state.setFilename(filename==null?"":filename);
		_state.setPath(file==null?"":file.getPath());
		DownloadState temp =_state.copy();  	
		return temp;
	}
	protected void sendMessageCore(Handler mhandler) {
		if (downloadhandler != null) {
			Message msg = downloadhandler.obtainMessage(0,getStateObject(attamptsize,attamptsize,3));
			downloadhandler.sendMessage(msg);
		}
	}

	/**
	 * The cache key comes only from FileUtility.createFileName(orgURL) and is kept in the filename
	 * field for later lookups and state reports.
	 */
	private String getDownloadFilename(HttpURLConnection uc)
	{
		uc.getHeaderField("Content-Disposition");
		filename  = FileUtility.createFileName(orgURL);
		return filename;
	}
	/**
	 * 连接并读取下载内容，写入缓存
	 * 
	 * @param conn
	 * @return 是否已得到缓存文件
	 * @throws Exception
	 */
	private boolean Read(HttpURLConnection conn) throws Exception {
		InputStream inputStream = null;
		GZIPInputStream in = null;

		// Timeouts are applied before connect so they cover both the connect and every read.
		conn.setReadTimeout(rtimeout);
		conn.setConnectTimeout(ctimeout);
		try {
			conn.connect();
			Thread.sleep(1);
			getDownloadFilename(conn);
			// getContentLength gives -1 when the server sends no length, and that -1 then flows
			// into every progress report and the onprogress threshold.
			attamptsize = conn.getContentLength();
			contentType = conn.getContentType();
			contentEncode = conn.getContentEncoding();
			// A cache hit skips reading the body entirely.
			file = LoadCatche(filename);
			if (file==null) {
				inputStream =conn.getInputStream();
				if (contentEncode!=null&&contentEncode.equals("gzip")) {
					in = new GZIPInputStream(new BufferedInputStream(inputStream, 1024));
					// Blocks until the provider has copied the whole stream; its onStart and
					// onprogress callbacks run on this same thread.
					addCatche(filename, in);
				}else {
					addCatche(filename, inputStream);
				}
				// put returns nothing, so success is detected by finding the file again; null here
				// means the write failed.
				file = LoadCatche(filename);
			} else {
				// A cached file is reported as state 2, with its own length as current when that
				// differs from the server's length.
				if (file.length()==attamptsize) {
					updateProgress(attamptsize,attamptsize,2);
				}else {
					updateProgress(attamptsize,file.length(),2);
				}
			}
			laststate=file!=null?"loaded,cached!":"loading failed";
		} catch (SocketTimeoutException ce) {
			ce.printStackTrace();
			// Grows the connect timeout for this object, e.g. ctimeout 5000 and rtimeout 10000
			// become 15000.
			ctimeout += rtimeout;
			file = null;
			laststate = "Error,connect timeout";
		}
		catch(MalformedURLException e) {
			e.printStackTrace();
			file = null;
			laststate = "Error,invialed URL"+finnalURL;
		} 
		catch(OutOfMemoryError oome) {
			oome.printStackTrace();
			file = null;
			laststate = "Error,"+oome.getMessage()+"URL:"+finnalURL;
		} 
		catch (Exception e1) {
			e1.printStackTrace();
			file = null;
			laststate = "Error,Unkown,URL:"+finnalURL;
		}finally {
			try {
				if (in!= null) {
					in.close();
				}
				if (inputStream!= null) {
					inputStream.close();
				}
			} catch (IOException e) {
			}
		}
		// Success means a cached file reference was obtained, whether reused or newly written.
		return file!=null;		
	}
	private void updateProgress(long total,long cur,int State) {
		if (downloadhandler!=null) {
			Message msg = downloadhandler.obtainMessage(0,getStateObject(total,cur,State));
			downloadhandler.sendMessage(msg);
		}
	}
	/**
	 * The handler is stored before the checks so rejections can report state -2 (duplicate) or -1
	 * (no free slot) before throwing; an invalid URL throws with no report.
	 */
	public DownloadTask(FilePermanentCacheProvider cacher, String url
			,Handler downloadhd) throws Exception {
		
		if(FileUtility.checkurl(url))
		{
			downloadhandler = downloadhd;
			if (alreadycreated(url)) {
				updateProgress(0,0,-2);
				throw new Exception("TASK_STATE_ALREADYCREATED,task already in queue for URL:"+url);
			}
			if (!increase()) {
				updateProgress(0,0,-1);
				throw new Exception("ERROR:TASK_STATE_OUTOFMAXSIZE,out of allowed max count of download tasks :"+TOTAL_INPROCESS);
			}
			orgURL = url;
			addurl(orgURL);
			_cacheprovider = cacher;
			// The provider keeps a single listener, so its callbacks go to whichever task
			// registered last.
			_cacheprovider.setonProgressListener(this);
			updateProgress(0,0,0);
		}
		else
		{
			throw new Exception("invalied url :"+url);
		}
	}
	/**
	 * Restarts the window once more than 2000 ms have passed and returns whether more than 2 ms
	 * passed since the window start, e.g. 1500 ms gives true without a restart.
	 */
	private boolean timespan2sec(){
		Date cut = new Date();
		long s = cut.getTime()-pretimeDate.getTime();
		if(s>2000)
		{
			pretimeDate = cut;
		}
		return s>2;
	}
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("orgURL:").append(orgURL).append("\n");
		sb.append("trycount:").append(trycount).append("\n");
		sb.append("finnalURL:").append(finnalURL).append("\n");
		sb.append("laststate:").append(laststate).append("\n");
		sb.append("rtimeout:").append(rtimeout).append("\n");
		sb.append("ctimeout:").append(ctimeout).append("\n");
		sb.append("attamptsize:").append(attamptsize).append("\n");
		sb.append("contentType:").append(contentType).append("\n");
		sb.append("contentEncode:").append(contentEncode).append("\n");
		sb.append("filename:").append(filename).append("\n");
		return sb.toString();
	}
	@Override
	public void onStart(String path) {
		// Sends state 1 with current 0 once writing to the file begins.
		_state.setPath(path);
		updateProgress(attamptsize,0,1);
	}
	@Override
	public void onprogress(long size) {
		boolean c = timespan2sec();
		// Reports when growth since the last reported size reaches a fiftieth of the expected size
		// and the timer check passes, or when the full size is reached; e.g. 100000 bytes expected
		// gives 2000-byte steps.
		if ((size-_state.getCurrent())>=attamptsize/50&&c||size==attamptsize) {
			updateProgress(attamptsize,size,2);
		}
	}
	@Override
	public void onError() {
	}
}
