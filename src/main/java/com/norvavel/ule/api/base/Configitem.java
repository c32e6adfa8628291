/*
 * Carries the settings for one HTTP request: server, path, method, post and query parameters,
 * timeouts and caller info. ConstructURL joins the protocol, server, path and query into the
 * request address. The constructors fill every caller field except Device, which stays null.
 */
package com.norvavel.ule.api.base;

import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

/**
 * 基本配置项
 * 
 */
public class Configitem {
	
	
	/**
	 * Buffer size, timeouts and try count start from the static defaults below, and each instance
	 * can override them.
	 */
	public  int BUFFER_IO_SIZE = HTTP_BUFFER_IO_SIZE;
	/**
	 * 连接服务超时
	 */
	public  int C_TIMEOUT = HTTP_C_TIMEOUT;
	
	
	/**
	 * 读取服务超时
	 */
	public  int R_TIMEOUT = HTTP_R_TIMEOUT;
	
	public  int TRY_OUT = HTTP_TRY_OUT;
	
	/**
	 * 重试次数
	 */
	public int TRY_OUT_http = 2;

	
	/**
	 * 传送协议 http://
	 */
	public String PROTOCOL = "http://";
	
	/**
	 * 传送协议 https://
	 */
	public String PROTOCOL_HTTPS = "https://";
	
	
	/**
	 * 代理服务
	 */
	public String PROXY ="10.0.0.172";
	
	/**
	 * 传送方法，GET  POST（默认）
	 */
	public  String Method = HTTP_METHOD_POST;
	public  String URL = "";
	/**
	 * post参数
	 */
	public String PostParams ="";
	
	/**
	 * 查询参数
	 */
	public String QueryParams ="";
	
	
	public String cacheParam ="";//是否缓存
	
	
	public AppInfo App =null;
	
	public DeviceInfo Device =null;
	
	public UserInfo User =null;
	
	public String Server;
	
	/**
	 * HTTP_BUFFER_IO_SIZE 为 2048 字节固定值
	 */
	public static final int HTTP_BUFFER_IO_SIZE = 2048;
	
	/**
	 * HTTP_C_TIMEOUT 为 150000 ms = 150 s 固定值
	 */
	public static final int HTTP_C_TIMEOUT = 150000; // ms
	
	/**
	 * HTTP_R_TIMEOUT 为 150000 ms = 150 s 固定值
	 */
	public static final int HTTP_R_TIMEOUT = 150000; // ms
	
	public static final int HTTP_TRY_OUT = 0;
	
	/**
	 * HTTP_METHOD_GET  为 "GET" 访问方式
	 */
	public static final String HTTP_METHOD_GET = "GET";
	
	/**
	 * HTTP_METHOD_POST  为 "POST" 访问方式 为默认
	 */
	public static final String HTTP_METHOD_POST = "POST";
	
	
	
	
	
	
	public String ConstructURL(){
		StringBuilder sb = new StringBuilder();
		sb.append(this.PROTOCOL.trim())
		  .append(this.Server.trim())
		  .append(this.URL.trim())
		  .append(this.QueryParams.trim());
		return sb.toString();
	}
	
	/**
	 * Same join, but uses the given protocol, such as PROTOCOL_HTTPS, in place of the field.
	 */
	public String ConstructURL(String PROTOCOL){
		StringBuilder sb = new StringBuilder();
		sb.append(PROTOCOL.trim())
		  .append(this.Server.trim())
		  .append(this.URL.trim())
		  .append(this.QueryParams.trim());
		return sb.toString();
	}
	
	
	public Configitem(String server,String url,
			 String method,
			 String postparams,
			 String queryparams,
			 AppInfo app,
			 UserInfo user){
		this.Server = server;
		this.URL = url;
		this.Method = method;
		this.PostParams = postparams;
		this.QueryParams = queryparams;
		this.App = app;
		this.User = user;
	}
	
	/**
	 * Defaults the method to POST.
	 */
	public Configitem(String server,String url,
			 String postparams,
			 String queryparams,
			 AppInfo app,
			 UserInfo user){
		this(server, url,HTTP_METHOD_POST, postparams, queryparams, app, user);
	}

}
