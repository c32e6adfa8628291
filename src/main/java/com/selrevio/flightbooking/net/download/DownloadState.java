/*
 * Mutable record of one download: its request settings, response details, saved file path, and the
 * byte counts and state code that DownloadNotifier reads to drive its notifications. Most fields
 * are exposed through plain getters and setters. copy builds a separate instance, and setPath
 * works out whether the file lies under the SD card mount path.
 */
package com.selrevio.flightbooking.net.download;

public class DownloadState {
	//---------------新增任务信息--------------------------------
	private String orgURL = "";				//原始URL
	private String finnalURL = "";			//最终URL
	private String laststate = "";			//最后状态码
	private int trycount;					//尝试次数
	private int rtimeout;					//连接返回数据超时时间
	private int ctimeout;					//连接超时时间
	private int attamptsize;				//附件总长度
	private String contentType = ""; 		//返回的数据类型
	private String contentEncode = "";		//返回的数据编码
	private boolean fromcache;				//是否读取缓存
	private String filename = "";			//保存的文件名称
	private String _path = "";				//本地文件路径	
	private boolean _onsd;

	public String getOrgURL() {
		return orgURL;
	}
	
	//复制实例
	public DownloadState copy(){
		DownloadState ds=new DownloadState();
		ds._current=this._current;
		ds._total=this._total;
		ds.attamptsize=this.attamptsize;
		ds.contentEncode=this.contentEncode==null?"":new String(this.contentEncode);
		ds.contentType=this.contentType==null?"":new String(this.contentType);
		ds.ctimeout=this.ctimeout;
		ds.filename=this.filename==null?"":new String(this.filename);
		ds.finnalURL=this.finnalURL==null?"":new String(this.finnalURL);
		ds.fromcache=this.fromcache;
		ds.laststate=this.laststate==null?"":new String(this.laststate);
		ds.orgURL=this.orgURL==null?"":new String(this.orgURL);
		ds.rtimeout=this.rtimeout;
		ds.state=this.state;
		ds.trycount=this.trycount;
		ds._path=this._path==null?"":new String(this._path);	
		return ds;
	}

	public void setOrgURL(String orgURL) {
		this.orgURL = orgURL;
	}

	public int getTrycount() {
		return trycount;
	}

	public void setTrycount(int trycount) {
		this.trycount = trycount;
	}

	public String getFinnalURL() {
		return finnalURL;
	}

	public void setFinnalURL(String finnalURL) {
		this.finnalURL = finnalURL;
	}

	public String getLaststate() {
		return laststate;
	}

	public void setLaststate(String laststate) {
		this.laststate = laststate;
	}

	public int getRtimeout() {
		return rtimeout;
	}

	public void setRtimeout(int rtimeout) {
		this.rtimeout = rtimeout;
	}

	public int getCtimeout() {
		return ctimeout;
	}

	public void setCtimeout(int ctimeout) {
		this.ctimeout = ctimeout;
	}

	public int getAttamptsize() {
		return attamptsize;
	}

	public void setAttamptsize(int attamptsize) {
		this.attamptsize = attamptsize;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentEncode() {
		return contentEncode;
	}

	public void setContentEncode(String contentEncode) {
		this.contentEncode = contentEncode;
	}

	public boolean isFromcache() {
		return fromcache;
	}

	public void setFromcache(boolean fromcache) {
		this.fromcache = fromcache;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	//-----------------------原始信息-------------------------------
	public static final int TASK_STATE_ALREADYCREATED = -2;
	/**
	 * Negative codes are not matched in DownloadNotifier.onState, which sends them to onerror
	 * along with any other unlisted code.
	 */
	public static final int TASK_STATE_OUTOFMAXSIZE = -1;
	public static final int TASK_STATE_READY = 0;
	public static final int TASK_STATE_START = 1;
	public static final int TASK_STATE_INPROCESS = 2;
	public static final int TASK_STATE_COMPLETE = 3;
	/**
	 * _total and _current are package-private, so copy can read them directly. DownloadNotifier
	 * divides _current*100 by _total, so _total must be set nonzero before progress is reported.
	 */
	long _total = 0; // 附件总长度
	long _current = 0; // 附件当前下载大小
	/**
	 * New instances start in TASK_STATE_READY until setState changes the code.
	 */
	int state = TASK_STATE_READY;

	public DownloadState() {
	}

	public DownloadState(long total, long current) {
		_total = total;
		_current = current;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getTotal() {
		return _total;
	}

	public void setTotal(long total) {
		this._total = total;
	}

	public long getCurrent() {
		return _current;
	}

	public void setCurrent(long current) {
		this._current = current;
	}

	@Override
	public String toString() {
		// Only the byte counts appear; the notifier's Handler logs this string for every message
		// it handles.
		return "DownloadState,total:" + _total + ",current:" + _current;
	}

	public String getPath() {
		return _path;
	}

	public void setPath(String path) {
		_path = path;
		// Matches '/mnt/sdcard' anywhere in the path, so '/mnt/sdcard/dl/a.apk' gives true and
		// '/data/dl/a.apk' gives false. The path must be non-null, because calling indexOf on null
		// throws NullPointerException.
		_onsd=_path.indexOf("/mnt/sdcard") >= 0; //已经保存到SDCARD中
	}
	
	public boolean isonsd(){
		return _onsd;
	}

}
